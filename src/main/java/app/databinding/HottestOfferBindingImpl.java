/*
 * Fills an offer card from a display model: title, tag text, price text and several visibilities
 * come from the model, and image clicks go to a plain View.OnClickListener. Setters record dirty
 * bits (0x1 model, 0x2 click listener, 0x4 full pass) and request a rebind. executeBindings then
 * recomputes only what those bits cover. Styles and text colours are applied only on the full pass
 * that the constructor triggers through invalidateAll. The click listener bit drives no view work,
 * since onClick reads the field at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ixlero.app.R;

import callback.ClickHandler;

import com.ixlero.app.hottestoffer.HottestOfferDisplayModel;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

public class HottestOfferBindingImpl extends HottestOfferBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mContainer;
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public HottestOfferBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-pass bit; it also matches the 0x5 mask, so model-derived values are
            // reapplied too.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(HottestOfferDisplayModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 10 and 12 are the ids setVariable maps to the model and the click listener.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so the null check and the call see the same listener even if
        // setClickListener runs meanwhile.
        View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HottestOfferDisplayModel model = this.model;

        String priceText = null;
        int subtitleTextAppearance = 0;
        int priceTextAppearance = 0;
        int titleTextAppearance = 0;
        boolean modelWatermarkVisible = false;
        String modelTag = null;
        String modelTitle = null;
        String modelSubtitle = null;
        boolean modelTncVisible = false;
        int modelHasSubtitle = 0;

        // Example: after setModel alone the flags are 0x1, so 0x1 & 5 enters this block while the
        // style work gated on 0x4 is skipped.
        if ((dirtyFlags & 5L) != 0) {
            // With a null model every value keeps its default: null texts, false flags, and the
            // price falls back to the default string.
            if (model != null) {
                modelWatermarkVisible = model.getShouldShowPlay();
                modelTag = model.getContent();
                modelTitle = model.getTitle();
                modelSubtitle = model.getTandcTitle();
                modelTncVisible = model.hasTandcLink();
            }

            modelHasSubtitle = modelSubtitle != null ? 1 : 0;
            if ((dirtyFlags & 5L) != 0) {
                long flag = modelHasSubtitle != 0 ? 16L : 8L;
                dirtyFlags |= flag;
            }

            // Example: a model whose getTandcTitle returns null gives modelHasSubtitle 0, so the
            // price view shows R.string.defaultPrice.
            if (modelHasSubtitle != 0) {
                priceText = modelSubtitle;
            } else {
                priceText = priceView.getResources().getString(R.string.defaultPrice);
            }
        }

        // Style resource ids are only needed on the full pass; otherwise they stay 0 and are not
        // used.
        if ((dirtyFlags & 4L) != 0) {
            subtitleTextAppearance = R.style.subtitle;
            priceTextAppearance = R.style.price;
            titleTextAppearance = R.style.title;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, modelTag);
            // ViewBindingAdapter.setOnClick also sets clickable from the flag, so the image reacts
            // to taps only when getShouldShowPlay is true.
            ViewBindingAdapter.setOnClick(imageView, mCallback, modelWatermarkVisible);
            ViewBindingAdapterKt.setViewVisibility(badgeView, modelWatermarkVisible);
            TextViewBindingAdapter.setText(priceView, priceText);
            ViewBindingAdapterKt.setViewVisibility(priceView, modelTncVisible);
            TextViewBindingAdapter.setText(titleView, modelTitle);
        }

        if ((dirtyFlags & 4L) != 0) {
            // setTextAppearance(int) exists only from API 23, so older devices get just the
            // colours set below.
            if (getBuildSdkInt() >= 23) {
                subtitleView.setTextAppearance(subtitleTextAppearance);
                priceView.setTextAppearance(priceTextAppearance);
                titleView.setTextAppearance(titleTextAppearance);
            }
            subtitleView.setTextColor(getColorFromResource(subtitleView, R.color.subtitle));
            priceView.setTextColor(getColorFromResource(priceView, R.color.price));
            titleView.setTextColor(getColorFromResource(titleView, R.color.title));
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

    private HottestOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 of the mapped array is the root FrameLayout, kept here rather than passed to the
        // superclass.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.subtitleView.setTag(null);
        this.imageView.setTag(null);
        this.badgeView.setTag(null);
        this.priceView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((HottestOfferDisplayModel) variable);
        } else if (12 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
