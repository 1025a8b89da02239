package com.mivorio.dev666270.app663430;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Receives an image that ImageLoader loaded, and shows it on its view only while the view's tag
 * still names that asset: a recycled view carries another tag, or none once it shows a cached one.
 */
public class ImageViewBitmapCallback {
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;

    public ImageViewBitmapCallback(ImageView view, String assetPath) {
        // Weak, so a queued load does not keep a closed screen's view in memory.
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
    }

    public void onDrawableLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // assetPath is the receiver, so a view with no tag or a non-string tag fails the match.
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
