/*
 * Stand-in for the analytics tracker: it records and sends nothing.
 */
package com.mivorio.dev666270.app663430;

public final class AppTracker {
    public static final class Holder {
        public static final AppTracker INSTANCE = new AppTracker();
    }

    private AppTracker() {
    }
}
