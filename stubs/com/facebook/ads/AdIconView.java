// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): a view that an
// ad layout holds and registerViewForInteraction fills.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
