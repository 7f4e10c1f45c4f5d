/*
 * Shows one string in a text view inside a linear layout. setText stores the value in the
 * inherited mText field, sets dirty bit 0x1 and requests a rebind. The full-pass bit 0x2, set by
 * invalidateAll from the constructor, applies the body text appearance and the secondary text
 * colour; later passes change only the text.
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

public class SingleTextBinding extends StringVariableBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mContainer;
    /**
     * Distinct from the inherited mText, which holds the string shown in this view.
     */
    private final TextView mText2;
    private long mDirtyFlags = -1L;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(String text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 23 is the id setVariable maps to setText.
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
        String text = this.mText;

        int mTextAppearance = 0;

        // The style id is looked up only on the full pass; otherwise it stays 0 and is not used.
        if ((dirtyFlags & 2L) != 0) {
            mTextAppearance = R.style.body;
        }

        // 0x3 covers a new text or the full pass, so the first pass applies the text even if
        // setText was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mText2, text);
        }
        if ((dirtyFlags & 2L) != 0) {
            // setTextAppearance(int) needs API 23; older devices get only the colour.
            if (getBuildSdkInt() >= 23) {
                mText2.setTextAppearance(mTextAppearance);
            }
            mText2.setTextColor(getColorFromResource(mText2, R.color.secondaryText));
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

    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mText2 = (TextView) bindings[1];
        this.mText2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
