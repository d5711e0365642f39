/*
 * Holds two values, set by the constructor and read back through getFirst and getSecond; nothing
 * here changes them afterwards.
 */
package com.galmetor.tools;

/**
 * Two values carried together.
 */
public class Pair<A, B> {

    private A first;
    private B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
