/*
 * newInstance packs the page's strings and caption state into the arguments Bundle and hands over
 * the ImageCache directly; onCreateView builds the views from those arguments and loads the photo
 * through the cache. setCaptionsVisible writes the arguments first, then updates the panel if the
 * view exists, and onDestroyView drops the panel so a page without a view is only updated through
 * its arguments.
 */
package com.mivorio.dev684329.app720609;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo with its title and caption. A long press on the photo
 * opens the viewer activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // A plain field, not an argument: it is lost when the fragment is recreated from saved
        // state.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // GONE, not INVISIBLE, so a hidden panel takes no space.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A fragment restored by its manager was not given the cache: it takes the shared one.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        final ImageView photo = view.findViewById(R.id.photo);
        final String path = args.getString(ARG_PATH);
        // The tag is set before the lookup so ImageLoadTask, on a miss, can tell this view still
        // wants this path.
        photo.setTag(path);
        final BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Served from the cache, so the tag is cleared just as ImageLoadTask clears it after
            // its own load.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a page whose view is not built yet, or is rebuilt, shows the
     * latest state.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // The Bundle given in newInstance is updated in place; a view built later reads the new
        // value in onCreateView.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                // The visibility is set before the fade starts; without animate the change is
                // instant.
                final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(200);
                captionPanel.startAnimation(fade);
            }
        }
    }
}
