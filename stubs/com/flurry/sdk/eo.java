// Stand-in for the Flurry SDK (not served here): a task whose run() runs a().
package com.flurry.sdk;

public abstract class eo implements Runnable {
    public abstract void a();

    @Override
    public final void run() {
        a();
    }
}
