/*
 * Sizes an ImageView so its drawable keeps its intrinsic aspect ratio. The constructor reads mode
 * flags, an ancestor id and two ratios from XML attributes. During measurement it first computes
 * the space available inside the padding. It then may shrink that space to a fraction of a named
 * ancestor's size, and finally turns it into exact measure specs for the width, the height or
 * both. When no ratio can be computed, measuring falls back to the default ImageView behaviour.
 */
package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean useWidthRatio, useHeightRatio;
    private final double widthRatio, heightRatio;
    private final int parentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);
        int options = typedArray.getInt(R.styleable.AspectRatioImageView_aspectRatioOptions, 0);
        // Bit 1 of the options turns on width-driven sizing and bit 2 height-driven sizing; a
        // value of 3 turns on both, which fits the drawable inside both bounds.
        useWidthRatio = ((options & 1) == 1);
        useHeightRatio = ((options & 2) == 2);
        // -1 means no ancestor was given, and the ancestor cap below is then skipped.
        parentId = typedArray.getResourceId(R.styleable.AspectRatioImageView_aspectRatioAncestor, -1);
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatioWidth, 1.0f);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatioHeight, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Available space excludes padding; padding is added back after scaling. An unspecified
        // dimension sets no bound.
        double wantedParentWidth = parentWidthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : parentWidth - paddingWidth;
        double wantedParentHeight = parentHeightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : parentHeight - paddingHeight;

        // Walks up the hierarchy to the first ancestor whose id matches; when both ratios are 1.0
        // the cap is skipped entirely.
        if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View p = getParent() instanceof View ? (View) getParent() : null;
            while (p != null) {
                if (p.getId() == parentId) {
                    ViewGroup.LayoutParams params = p.getLayoutParams();
                    if (params != null) {
                        double heightCap = 0, widthCap = 0;
                        // A positive layout size, meaning a fixed size, is preferred; MATCH_PARENT
                        // and WRAP_CONTENT are negative, so the ancestor's last measured size is
                        // used instead. E.g. a fixed width of 600 with ratio 0.5 and padding 20
                        // gives a cap of 280.
                        if (params.width > 0) {
                            widthCap = params.width * widthRatio - paddingWidth;
                        } else {
                            widthCap = p.getMeasuredWidth() * widthRatio - paddingWidth;
                        }
                        if (params.height > 0) {
                            heightCap = params.height * heightRatio - paddingHeight;
                        } else {
                            heightCap = p.getMeasuredHeight() * heightRatio - paddingHeight;
                        }
                        // A cap can only lower the available space, and it is ignored when zero or
                        // negative, e.g. when the ancestor still has a measured size of 0.
                        wantedParentHeight = (heightCap > 0 && wantedParentHeight > heightCap ? heightCap : wantedParentHeight);
                        wantedParentWidth = (widthCap > 0 && wantedParentWidth > widthCap ? widthCap : wantedParentWidth);
                    }
                    break;
                }
                p = p.getParent() instanceof View ? (View) p.getParent() : null;
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (useWidthRatio && useHeightRatio) {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();

                // Both bounds must be finite, so an UNSPECIFIED dimension falls back to default
                // measuring.
                if (iw > 0 && ih > 0 && !Double.isInfinite(Math.min(wantedParentWidth, wantedParentHeight))) {
                    // The smaller scale factor keeps the drawable inside both bounds. E.g. a
                    // 200x100 drawable with 400x300 available gives scales 2.0 and 3.0, so 2.0 is
                    // used: 400x200 plus padding.
                    double ratio = Math.min(Math.abs(wantedParentWidth / iw), Math.abs(wantedParentHeight / ih));
                    int width = ((int) ((iw * ratio) + 0.5)) + paddingWidth;
                    int height = ((int) ((ih * ratio) + 0.5)) + paddingHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useWidthRatio) {
                double dw = d.getIntrinsicWidth();
                if (dw > 0 && !Double.isInfinite(wantedParentWidth)) {
                    double dh = d.getIntrinsicHeight();
                    // Height follows the available width, rounded to the nearest pixel, while the
                    // width spec passes through unchanged. E.g. width 300 with a 200x100 drawable
                    // gives 150 plus vertical padding.
                    int height = ((int) ((((wantedParentWidth * dh) / dw) + 0.5))) + paddingHeight;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useHeightRatio) {
                double dh = d.getIntrinsicHeight();
                if (dh > 0 && !Double.isInfinite(wantedParentHeight)) {
                    double dw = d.getIntrinsicWidth();
                    // Mirrors the width case: the width follows the available height, and the
                    // height spec stays as given.
                    int width = ((int) ((((wantedParentHeight * dw) / dh) + 0.5))) + paddingWidth;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
