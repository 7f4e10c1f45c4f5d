/*
 * Binds an action bar layout. Setting the click listener or the display model ORs in a dirty bit
 * and requests a rebind. executeBindings later turns the model into the left icon drawable, the
 * right icon's visibility and the title text. Clicks on the two icons arrive through ClickHandler
 * objects tagged 1 and 2. onClick reads the current listener and model at click time, so a new
 * listener works without any rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.general.ActionBarDisplayModel;
import com.ixlero.app.general.ActionBarFragment;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

import callback.ClickHandler;
import com.ixlero.app.R;

public class ActionBarBindingImpl extends ActionBarBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a listener change, bit 2 a model change, and bit 4 a full invalidation that also
     * wires the click listeners and the title color.
     */
    private long mDirtyFlags;
    private final FrameLayout root;
    private final View.OnClickListener rightClickListener;
    private final View.OnClickListener leftClickListener;

    public ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags instead of ORing them. Because the model mask 6
            // includes bit 4, the next pass redoes the one-time setup and the model values
            // together.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside the display model show only after
        // setDisplayModel is called again.
        return false;
    }

    @Override
    public void setClickListener(ActionBarFragment.ActionBarClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDisplayModel(ActionBarDisplayModel model) {
        this.displayModel = model;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewIndex, View view) {
        ActionBarDisplayModel actionBarDisplayModel;
        ActionBarFragment.ActionBarClickListener actionBarClickListener;
        // Index 1 is the left icon and index 2 the right icon, matching the ClickHandler tags
        // built in the constructor. Any other index does nothing.
        if (viewIndex != 1) {
            if (viewIndex == 2 && (actionBarClickListener = this.clickListener) != null) {
                actionBarClickListener.onShareClicked();
            }
        } else {
            actionBarDisplayModel = this.displayModel;
            ActionBarFragment.ActionBarClickListener clickListener = this.clickListener;
            // The back callback needs both a listener and a model, and it passes the model's
            // back-button flag. For example, while no model is set, left-icon clicks are dropped.
            if (clickListener != null && actionBarDisplayModel != null) {
                clickListener.onBackClicked(actionBarDisplayModel.getShowBackButton());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ActionBarDisplayModel model = this.displayModel;
        // Mask 6 covers a model change or a full invalidation. The first pass after construction
        // therefore computes these values even while the model is still null.
        long modelDirty = dirtyFlags & 6;
        int titleText = 0;
        Drawable drawable = null;
        boolean showBackButton = false;
        boolean showShareButton = false;
        Integer titleRes = null;
        if (modelDirty != 0) {
            // With a null model the defaults stand: the default left icon, the share flag false,
            // and a null title resource that safeUnbox turns into 0.
            if (model != null) {
                showBackButton = model.getShowBackButton();
                showShareButton = model.getShowShareButton();
                titleRes = model.getTitleRes();
            }
            if (modelDirty != 0) {
                if (showBackButton) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.leftIcon.getContext(), showBackButton ? R.drawable.leftIconBack : R.drawable.leftIconDefault);
            titleText = ViewDataBinding.safeUnbox(titleRes);
        }
        // This block runs only on a full invalidation, so listeners and the title color are not
        // reapplied on every model change.
        if ((4 & dirtyFlags) != 0) {
            this.leftIcon.setOnClickListener(leftClickListener);
            this.rightIcon.setOnClickListener(rightClickListener);
            TextView textView = this.title;
            textView.setTextColor(ViewDataBinding.getColorFromResource(textView, R.color.titleText));
        }
        // A listener change alone (bit 1) fails this test, so it updates no views.
        if ((dirtyFlags & 6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, drawable);
            ViewBindingAdapterKt.setVisible(this.rightIcon, showShareButton);
            this.title.setText(titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, 0, (ImageView) objArr[1], (ImageView) objArr[3], (TextView) objArr[2]);
        // Starting at -1 and then calling invalidateAll leaves only bit 4 set, which schedules the
        // first full binding.
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, 1 the left icon, 2 the title and 3 the right icon, as the casts in
        // the super call show.
        this.root = (FrameLayout) objArr[0];
        this.root.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The numbers given to ClickHandler are the indexes that onClick switches on.
        this.rightClickListener = new ClickHandler(this, 2);
        this.leftClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts oIncludes = null;
        sIncludes = oIncludes;
        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 6 are the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false to tell the caller the variable was not taken.
        if (1 == variableId) {
            setClickListener((ActionBarFragment.ActionBarClickListener) variable);
        } else if (6 == variableId) {
            setDisplayModel((ActionBarDisplayModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
