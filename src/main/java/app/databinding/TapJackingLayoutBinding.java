/*
 * Wraps a layout whose root is a TapJackingHandlingFrameLayout holding a content frame and a
 * bottom frame. The one-argument inflate delegates with no parent; the three-argument form
 * inflates detached, adds to the parent when asked and hands the root to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first missing one, with a message
 * built from a NativeStrings entry.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlero.app.R;
import com.ixlero.ppscore.ui.TapJackingHandlingFrameLayout;
import app.text.NativeStrings;
import androidx.viewbinding.ViewBindings;

/**
 * TapJackingLayoutBinding
 */
public final class TapJackingLayoutBinding {
    /**
     * Same object as tapJackingLayout, since bind passes the root for both.
     */
    private final TapJackingHandlingFrameLayout rootView;

    /**
     * contentLayout
     */
    public final FrameLayout contentLayout;

    /**
     * tapJackingLayout
     */
    public final TapJackingHandlingFrameLayout tapJackingLayout;

    /**
     * bottomLayout
     */
    public final FrameLayout bottomLayout;

    private TapJackingLayoutBinding(TapJackingHandlingFrameLayout rootView, FrameLayout contentLayout,
                                    TapJackingHandlingFrameLayout tapJackingLayout, FrameLayout bottomLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tapJackingLayout = tapJackingLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * getRoot
     *
     * @return TapJackingHandlingFrameLayout
     */
    public TapJackingHandlingFrameLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return TapJackingLayoutBinding
     */
    public static TapJackingLayoutBinding inflate(LayoutInflater inflater) {
        // The returned view has no parent and must be added by the caller.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param parent   parent
     * @param attached attached
     * @return TapJackingLayoutBinding
     */
    public static TapJackingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attached) {
        // Inflating detached returns the layout's own root; parent may be null only when attached
        // is false, or addView throws.
        View root = inflater.inflate(R.layout.tap_jacking_layout, parent, false);
        if (attached) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return TapJackingLayoutBinding
     */
    public static TapJackingLayoutBinding bind(View rootView) {
        int id;
        // The content frame is checked first; if it is missing, the bottom frame is never looked
        // up.
        FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout != null) {
            // The root must be a TapJackingHandlingFrameLayout, otherwise ClassCastException.
            TapJackingHandlingFrameLayout tapJackingLayout = (TapJackingHandlingFrameLayout) rootView;

            FrameLayout bottomLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
            if (bottomLayout != null) {
                return new TapJackingLayoutBinding((TapJackingHandlingFrameLayout) rootView, contentLayout, tapJackingLayout, bottomLayout);
            }
            // id records which child was missing so the single throw below names it.
            id = R.id.bottom_layout;
        } else {
            id = R.id.content_layout;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the missing id is appended to a string fetched from NativeStrings
        // by number.
        throw new NullPointerException(NativeStrings.getString(8185).concat(missingId));
    }
}
