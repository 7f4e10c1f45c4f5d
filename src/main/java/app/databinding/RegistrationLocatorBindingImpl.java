/*
 * Binds a locator screen with an image and an action text to one click listener. setListener
 * stores the listener and sets bit 0x1, while invalidateAll sets 0x2; only 0x2 makes
 * executeBindings attach the two click handlers and apply the text style. Because onClick reads
 * the listener field at click time, a new listener takes effect without any view work. No
 * observable data is tracked, so onFieldChange always declines.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;
import callback.ClickHandler;
import com.ixlero.app.registrationlocator.RegistrationLocatorFragment;

public class RegistrationLocatorBindingImpl extends RegistrationLocatorBinding implements ClickHandler.ClickCallback {

    /**
     * sViewsWithIds
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * sIncludes
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * dirtyFlags
     */
    private long dirtyFlags;

    /**
     * rootLayout
     */
    private final FrameLayout rootLayout;

    /**
     * imageView
     */
    private final ImageView imageView;

    /**
     * actionTextView
     */
    private final TextView actionTextView;

    /**
     * firstClickListener
     */
    private final View.OnClickListener firstClickListener;

    /**
     * secondClickListener
     */
    private final View.OnClickListener secondClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * RegistrationLocatorBindingImpl
     *
     * @param bindingComponent binding component
     * @param root             root
     */
    public RegistrationLocatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: 0 the root frame, 1 the image, 2 the action text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces the full refresh; the 0x1 set by setListener triggers a rebind pass that
            // changes no view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        // With zero observable fields registered, there is never a change to route.
        return false;
    }

    @Override
    public void setListener(RegistrationLocatorFragment.OnViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View v) {
        // Id 1 comes from firstClickListener on imageView and calls onLocate; id 2 from
        // secondClickListener on actionTextView calls onShowRegions; a null listener makes the
        // click do nothing.
        switch (id) {
            case 2:
                RegistrationLocatorFragment.OnViewClickListener onViewClickListener = RegistrationLocatorBindingImpl.this.listener;
                if (onViewClickListener != null) {
                    onViewClickListener.onShowRegions();
                }
                break;
            case 1:
                RegistrationLocatorFragment.OnViewClickListener listener2 = RegistrationLocatorBindingImpl.this.listener;
                if (listener2 != null) {
                    listener2.onLocate();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        int actionTextStyle;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The style is resolved only on a full refresh; the 0 otherwise is never applied because
        // the next block has the same guard.
        if ((j & 0x2L) != 0) {
            actionTextStyle = R.style.action_text;
        } else {
            actionTextStyle = 0;
        }
        if ((j & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.firstClickListener);
            this.actionTextView.setOnClickListener(this.secondClickListener);
            // The one-argument setTextAppearance needs API 23, so on older devices the action_text
            // style is not applied here.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.actionTextView.setTextAppearance(actionTextStyle);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * <p>Constructor for RegistrationLocatorBindingImpl.</p>
     *
     * @param bindingComponent {@link androidx.databinding.DataBindingComponent} object.
     * @param root             {@link android.view.View} object.
     * @param bindings         {@link java.lang.Object} object.
     */
    private RegistrationLocatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 marks everything dirty until invalidateAll sets 0x2.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.actionTextView = (TextView) bindings[2];
        this.actionTextView.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 must match the cases in onClick.
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the same id setListener passes to notifyPropertyChanged; other ids return false.
        if (13 == variableId) {
            setListener((RegistrationLocatorFragment.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
