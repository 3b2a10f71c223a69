package com.flurry.sdk.marketing;

import java.util.List;

/**
 * Matches messages whose JSON form holds a value at path, value itself when it is set, and hands
 * each match to its handler.
 */
public class MessageFilter<T> {

    public interface Handler<T> {
        void handle(T message);
    }

    final List<String> path;
    final String value;
    final Handler<T> handler;

    public MessageFilter(List<String> path, String value, Handler<T> handler) {
        this.path = path;
        this.value = value;
        this.handler = handler;
    }
}
