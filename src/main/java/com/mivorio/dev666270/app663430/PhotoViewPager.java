package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {
    /** The page view being handled; cleared when another page is selected. */
    public View activeView;

    /**
     * The two-argument constructor lets the layout inflater build the pager from XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
