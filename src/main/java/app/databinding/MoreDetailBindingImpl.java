/*
 * Concrete binding for the detail layout: it styles the title and colors both text views on a full
 * bind, and shows the model's subtitle resource. Bit 2 marks a full rebind and bit 1 a new model;
 * either one updates the subtitle, while only bit 2 reapplies style and colors. It observes
 * nothing, so changes inside the model appear only after setModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.more.detail.MoreDetailDisplayModel;

import com.ixlero.app.R;

public class MoreDetailBindingImpl extends MoreDetailBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the container, back button and web view ids to slots 3, 4 and 5; mapBindings resolves
     * the rest itself.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.detailContainer, 3);
        sViewsWithIds.put(R.id.detailBackButton, 4);
        sViewsWithIds.put(R.id.detailWebView, 5);
    }

    public MoreDetailBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private MoreDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots: 4 back button, 3 container, 5 web view, 2 title, 1 subtitle; slot 0 is the root.
        super(dataBindingComponent, view, 0, (ImageButton) objArr[4], (ConstraintLayout) objArr[3], (WebView) objArr[5], (TextView) objArr[2], (TextView) objArr[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MoreDetailDisplayModel moreDetailDisplayModel = this.model;
        // Stays 0 when neither bit is dirty or the model is null; example: setModel(model) gives j
        // = 1, so j & 3 is non-zero and the model's resource id is read.
        int subTitleRes = ((j & 3) == 0 || moreDetailDisplayModel == null) ? 0 : moreDetailDisplayModel.getSubTitleRes();
        // The style resource is looked up only on a full rebind.
        int i2 = (j & 2) != 0 ? R.style.detailTitle : 0;
        if ((j & 2) != 0) {
            // setTextAppearance(int) exists from API 23, so older builds skip the style but still
            // get the colors below.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.titleText.setTextAppearance(i2);
            }
            TextView textView = this.titleText;
            textView.setTextColor(ViewDataBinding.getColorFromResource(textView, R.color.detailTitle));
            TextView textView2 = this.subtitleText;
            textView2.setTextColor(ViewDataBinding.getColorFromResource(textView2, R.color.detailSubtitle));
        }
        // Runs for bit 1 or 2, so a new model or a full rebind both refresh the subtitle.
        if ((j & 3) != 0) {
            this.subtitleText.setText(subTitleRes);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 2 alone triggers every block, since mask 3 includes it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override  // app.databinding.MoreDetailBinding
    public void setModel(MoreDetailDisplayModel moreDetailDisplayModel) {
        this.model = moreDetailDisplayModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 6 is the model's variable id, the same one setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 6 returns false so the caller knows it was not handled.
        if (6 == variableId) {
            setModel((MoreDetailDisplayModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
