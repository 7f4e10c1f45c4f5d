/*
 * Fills a title, body and footer text view from two strings: first goes to the body and second to
 * the footer, while the title view only receives style and colour. Dirty bits are 0x1 for second,
 * 0x2 for first and 0x4 for the full pass from invalidateAll. Each text view is updated only when
 * its own string or the full pass is dirty. Appearance and colours are set on the full pass alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixlero.app.R;

public class TextQuadBinding extends TwoStringVariableBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mContainer;
    private final TextView mTitleView;
    private final TextView mBodyView;
    private final TextView mFooterView;
    private long mDirtyFlags = -1L;

    public TextQuadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFirst(String first) {
        this.mFirst = first;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // 5 and 23 are the ids setVariable maps to first and second.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSecond(String second) {
        this.mSecond = second;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String second = this.mSecond;
        String first = this.mFirst;

        int footerTextAppearance = 0;
        int titleTextAppearance = 0;

        // Style ids are looked up only when 0x4 is set; otherwise they stay 0 and the block that
        // uses them is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            footerTextAppearance = R.style.footer;
            titleTextAppearance = R.style.label;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // setTextAppearance(int) needs API 23; below that only the colours are set.
            if (getBuildSdkInt() >= 23) {
                mBodyView.setTextAppearance(titleTextAppearance);
                mFooterView.setTextAppearance(footerTextAppearance);
                mTitleView.setTextAppearance(titleTextAppearance);
            }
            mBodyView.setTextColor(getColorFromResource(mBodyView, R.color.primaryText));
            mFooterView.setTextColor(getColorFromResource(mFooterView, R.color.secondaryText));
            mTitleView.setTextColor(getColorFromResource(mTitleView, R.color.primaryText));
        }
        // 0x6 is first or full pass. Example: setFirst alone leaves the flags at 0x2, so the body
        // updates while the footer, gated on 0x5, keeps its text.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(mBodyView, first);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(mFooterView, second);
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

    private TextQuadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The four mapped slots are the container, then the title, body and footer views.
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mBodyView = (TextView) bindings[2];
        this.mBodyView.setTag(null);
        this.mFooterView = (TextView) bindings[3];
        this.mFooterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setFirst((String) variable);
        } else if (23 == variableId) {
            setSecond((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
