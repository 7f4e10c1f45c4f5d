/*
 * Concrete detail-page binding. mapBindings fills a 4-slot view array, with tagged views at 0–2
 * and detailWebView found by id at 3, and the constructor hands the title, web and footer views to
 * MoreDetailBinding2. setModel sets bit 0x1 and invalidateAll sets 0x2. executeBindings copies and
 * clears those bits, sets the title from the model's subtitle resource on either bit, and applies
 * the fixed styles and colors only on 0x2. The web view is held here but never written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.more.detail.MoreDetailDisplayModel;
import com.ixlero.app.R;

public class MoreDetailBindingImpl2 extends MoreDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 3 is the only view found by id; the constructor passes it on as webView.
        sViewsWithIds.put(R.id.detailWebView, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MoreDetailBindingImpl2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MoreDetailBindingImpl2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (WebView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 also matches the 0x3 mask, so the first bind sets the title as well as the
            // styles.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public void setModel(@Nullable final MoreDetailDisplayModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 6 is the one setVariable routes to setModel.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,final Object object,final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelSubTitleTitleTextValue = 0;
        int boxPurchaseTitleTextAppearance = 0;
        int boxCaption2TextAppearance = 0;
        MoreDetailDisplayModel localData;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        localData = model;
        // The model is null until setModel runs, so an earlier bind passes subtitle id 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (localData != null) {
                viewModelSubTitleTitleTextValue = localData.getSubTitleRes(); // Sub Title
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // android:textAppearance from local variable value.
            boxPurchaseTitleTextAppearance = R.style.detailTitleText;
            boxCaption2TextAppearance = R.style.detailBodyText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(viewModelSubTitleTitleTextValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // setTextAppearance(int) needs API 23
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.titleText.setTextAppearance(boxPurchaseTitleTextAppearance);
                this.footerText.setTextAppearance(boxCaption2TextAppearance);
            }
            // Colors are set on every API level and after setTextAppearance, so a color inside
            // those styles does not replace them.
            this.titleText.setTextColor(ViewDataBinding.getColorFromResource(this.titleText, R.color.selectedText));
            this.footerText.setTextColor(ViewDataBinding.getColorFromResource(this.footerText, R.color.secondaryText));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; any other id returns false and leaves the model unchanged.
        if (6 == variableId) {
            setModel((MoreDetailDisplayModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
