package com.mivorio.dev666270.app663430;

/**
 * The attribute sets that the app's own views read, declared in res/values/attrs.xml.
 */
public final class AppStyleables {
    public static final class Styleable {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
