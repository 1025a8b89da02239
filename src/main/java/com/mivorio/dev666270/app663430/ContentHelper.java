package com.mivorio.dev666270.app663430;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the pages' photos from the app's assets through Glide, so GlideConfiguration applies.
 */
public class ContentHelper {
    /**
     * Glide.with(activity) ties each load to this activity's lifecycle.
     */
    private final Activity activity;

    private ContentHelper(Activity activity) {
        this.activity = activity;
    }

    public static ContentHelper create(Activity activity) {
        return new ContentHelper(activity);
    }

    public void loadPhoto(String assetPath, ImageView view) {
        Glide.with(activity).load(Uri.parse("file:///android_asset/" + assetPath)).into(view);
    }
}
