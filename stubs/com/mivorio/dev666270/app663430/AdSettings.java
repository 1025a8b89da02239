/*
 * Stand-in for the ad network's settings: only the placement that the screens name.
 */
package com.mivorio.dev666270.app663430;

public final class AdSettings {
    public enum AdPlacement {
        CONTENT
    }
}
