/*
 * Drives the in-app browser toolbar from a display model: the title text, plus back and next icons
 * whose drawable and clickability follow the model's back and forward state. Setters store a
 * variable, set a dirty bit and request a rebind; executeBindings copies and clears the bits and
 * updates only the views whose mask matches. Clicks reach onClick through three ClickHandler
 * instances, and onClick reads the current listener at click time. The bits are 0x1 for the
 * display model, 0x2 for the listener and 0x4 for a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import com.ixlero.app.R;

import com.ixlero.app.home.inappbrowser.InAppBrowserActivity;
import com.ixlero.app.home.inappbrowser.InAppBrowserDisplayModel;

public class InAppBrowserBindingImpl extends InAppBrowserBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. web_view is found by id into slot 5, while slots 0 to 4
        // come from the layout's bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 5);
    }

    // views
    @NonNull
    private final TextView titleView;
    @NonNull
    private final ImageView leftIcon;
    @NonNull
    private final ImageView rightIcon;
    @NonNull
    private final ImageView closeIcon;
    // listeners
    private final View.OnClickListener callbackBack;
    private final View.OnClickListener callbackRefresh;
    private final View.OnClickListener callbackClose;
    private long mDirtyFlags = -1L;

    public InAppBrowserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root layout, 1 title, 2 left icon, 3 right icon, 4 close icon, 5 web view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InAppBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a local field count of 0 no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (WebView) bindings[5]
                );
        // initialize variables
        this.titleView = (TextView) bindings[1];
        // Clears the tag mapBindings used to find this view.
        this.titleView.setTag(null);
        this.leftIcon = (ImageView) bindings[2];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[3];
        this.rightIcon.setTag(null);
        this.closeIcon = (ImageView) bindings[4];
        this.closeIcon.setTag(null);
        this.rootLayout.setTag(null);
        // set root
        setRootTag(root);
        // handle callbacks
        this.callbackBack = new ClickHandler(this, 3);
        this.callbackRefresh = new ClickHandler(this, 1);
        this.callbackClose = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside mask 0x5, so a full invalidation refreshes the model-driven views
                // as well as the one-time title color and left icon listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /*
     * Variable DisplayModel
     */
    
    @Override
    public void setDisplayModel(@Nullable InAppBrowserDisplayModel DisplayModel) {
        this.displayModel = DisplayModel;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    
    /*
     * Variable ClickListener
     */
    
    @Override
    public void setClickListener(@Nullable InAppBrowserActivity.OnViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        // update flag
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings. The listener is read inside onClick,
            // so a new one takes effect on the next click without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    
    /*
     * GeneratedCallback
     */
    @Override
    public final void onClick(int callbackId, View view) {
        // An unknown callback id falls through the switch and does nothing.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                @Nullable InAppBrowserActivity.OnViewClickListener clickListener = this.clickListener;
                // clickListener null check
                if (clickListener != null) {
                    clickListener.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                @Nullable InAppBrowserActivity.OnViewClickListener clickListener = this.clickListener;
                // clickListener null check
                if (clickListener != null) {
                    clickListener.onBack();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                @Nullable InAppBrowserActivity.OnViewClickListener clickListener = this.clickListener;
                // clickListener null check
                if (clickListener != null) {
                    clickListener.onForward();
                }
                break;
            }
        }
    }

    /*
     * Executing Bindings
     */
    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits set by a setter during this
            // pass are kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // variables
        @Nullable InAppBrowserDisplayModel displayModel = this.displayModel;
        
        // concrete sub variables
        boolean enableBack = false;
        boolean enableNext = false;
        Drawable displayModelIsAllocateBrowserActionDrawable0 = null;
        Drawable displayModelIsAllocateBrowserActionDrawable1 = null;
        String title = null;
        // Runs when the model changed (0x1) or everything was invalidated (0x4). A null model
        // leaves both flags false and the title null, so both icons get their disabled drawables
        // and become unclickable.
        if ((dirtyFlags & 0x5L) != 0) {
            if (displayModel != null) {
                enableBack = displayModel.getCanBack();
                enableNext = displayModel.getCanForward();
                title = displayModel.getTitle();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (enableBack) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (enableNext) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Drawables are resolved with each icon's own context through AppCompatResources.
            // Example: canBack true and canForward false give the right icon ic_back_enabled and
            // the close icon ic_next_disabled.
            displayModelIsAllocateBrowserActionDrawable0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rightIcon.getContext(), enableBack ? R.drawable.ic_back_enabled : R.drawable.ic_back_disabled);
            displayModelIsAllocateBrowserActionDrawable1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.closeIcon.getContext(), enableNext ? R.drawable.ic_next_enabled : R.drawable.ic_next_disabled);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, displayModelIsAllocateBrowserActionDrawable0);
            // setOnClick sets the listener and makes the view clickable only when the flag is
            // true, so the right icon fires onBack only while enableBack holds.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.rightIcon, this.callbackClose, enableBack);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.closeIcon, displayModelIsAllocateBrowserActionDrawable1);
            // The close icon likewise fires onForward only while enableNext is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.closeIcon, this.callbackBack, enableNext);
        }
        // Bit 0x4 is set only by invalidateAll, so the title color and the left icon's onClose
        // listener are applied after construction and after each full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleView.setTextColor(ViewDataBinding.getColorFromResource(this.titleView, R.color.toolbar_title));
            this.leftIcon.setOnClickListener(this.callbackRefresh);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6 and 13 match the ids the setters pass to notifyPropertyChanged; unknown ids return
        // false.
        if (6 == variableId) {
            setDisplayModel((InAppBrowserDisplayModel) variable);
        } else if (13 == variableId) {
            setClickListener((InAppBrowserActivity.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
