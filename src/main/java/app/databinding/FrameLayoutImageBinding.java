/*
 * Wraps a layout whose root frame holds a content frame and an image, exposing those views as
 * final fields. inflate always inflates detached, adds the view to the parent only when asked,
 * then hands the new root to bind. bind casts the root, looks up the two children by id and builds
 * the holder; if either child is absent it throws a NullPointerException whose message joins a
 * NativeStrings entry with the resource name of the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlero.app.R;
import app.text.NativeStrings;
import androidx.viewbinding.ViewBindings;

/**
 * FrameLayoutImageBinding
 */
public final class FrameLayoutImageBinding {
    /**
     * Same object as container, since bind passes the root view for both.
     */
    private final FrameLayout rootView;

    /**
     * container
     */
    public final FrameLayout container;

    /**
     * contentLayout
     */
    public final FrameLayout contentLayout;

    /**
     * imageView
     */
    public final ImageView imageView;

    private FrameLayoutImageBinding(FrameLayout rootView, FrameLayout container,
                                    FrameLayout contentLayout, ImageView imageView) {
        this.rootView = rootView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    /**
     * Return the root {@link android.view.View} object.
     *
     * @return Returns the root view.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param layoutInflater layoutInflater
     * @param parentNode     parentNode
     * @param attachToRoot   attachToRoot
     * @return new instance of FrameLayoutImageBinding
     */
    public static FrameLayoutImageBinding inflate(LayoutInflater layoutInflater,
                                                  ViewGroup parentNode, boolean attachToRoot) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, so bind always gets that root; when attachToRoot is true, parentNode
        // must be non-null or addView throws.
        View root = layoutInflater.inflate(R.layout.frame_layout_image, parentNode, false);
        if (attachToRoot) {
            parentNode.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the child views of the given root {@link android.view.View}.
     *
     * @param childView {@link android.view.View} object
     * @return new instance of {@link FrameLayoutImageBinding}.
     */
    public static FrameLayoutImageBinding bind(View childView) {
        // The cast needs the layout root to be a FrameLayout, otherwise bind fails with
        // ClassCastException before any lookup.
        FrameLayout container = (FrameLayout) childView;

        // The content frame is checked first; if it is missing, the image is never looked up and
        // only frame_content is reported.
        FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(childView, R.id.frame_content);
        if (contentLayout != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(childView, R.id.frame_image);
            if (imageView != null) {
                return new FrameLayoutImageBinding((FrameLayout) childView, container, contentLayout,
                        imageView);
            }

            // Reached when the content frame exists but the image does not, so the message names
            // frame_image.
            String missingId = childView.getResources().getResourceName(R.id.frame_image);
            throw new NullPointerException(NativeStrings.getString(8083).concat(missingId));
        }

        // Reached only when the content frame is missing.
        String missingId = childView.getResources().getResourceName(R.id.frame_content);
        throw new NullPointerException(NativeStrings.getString(8083).concat(missingId));
    }
}
