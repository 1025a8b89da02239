package com.mivorio.dev666270.app663430;

/**
 * The app's settings singleton, created on first use of its holder.
 */
public final class AppSettings {
    /**
     * The JVM builds INSTANCE only when Holder is first used.
     */
    public static final class Holder {
        public static final AppSettings INSTANCE = new AppSettings();
    }

    private AppSettings() {
    }
}
