package com.mivorio.dev666270.app663430;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. The caption state is kept in
 * the arguments, so a page restored by the pager keeps it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. The bundle survives recreation of the fragment, while the fields below do
     * not.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ContentHelper contentHelper;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ContentHelper contentHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Kept in a field rather than the bundle, so it is lost on recreation. onCreateView then
        // makes a new one.
        fragment.contentHelper = contentHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A page that the pager restores after the activity's recreation comes without a helper.
        if (contentHelper == null) {
            contentHelper = ContentHelper.create(getActivity());
        }
        contentHelper.loadPhoto(args.getString(ASSET_PATH), photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        // Forced, because the bundle already holds this state, and an unforced call would return
        // before setting the visibility.
        setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), true);
        return view;
    }

    /**
     * Shows or hides the caption. Without force, only a change of state is applied.
     */
    public void setCaptionsVisible(boolean visible, boolean force) {
        Bundle args = getArguments();
        // Compared against the bundle rather than the view, so the bundle is the single record of
        // the state.
        if (!force && args.getBoolean(CAPTIONS_VISIBLE) == visible) {
            return;
        }
        // Written before the view check, so a call made before onCreateView still applies once the
        // page is built.
        args.putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
