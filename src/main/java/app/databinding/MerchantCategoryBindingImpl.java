/*
 * Binds the merchant category layout. On the first pass, executeBindings styles the search
 * EditText and installs an after-text-changed callback. Each text change then goes through
 * _internalCallbackAfterTextChanged to whatever text watcher is set at that moment. No observable
 * data is watched, so onFieldChange returns false and only two flags exist: the watcher variable
 * and the one-time setup.
 */
package app.databinding;

import com.ixlero.app.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class MerchantCategoryBindingImpl extends MerchantCategoryBinding implements callback.TextChangeHandler.TextChangeCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The list is found by id at index 2, while the root and search field come from binding
        // tags at indices 0 and 1.
        sViewsWithIds.put(R.id.merchant_category_list, 2);
    }

    private final LinearLayout rootLayary;

    private final EditText searchEdit;

    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged searchWatcher;

    private long mDirtyFlags = -1L;

    public MerchantCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MerchantCategoryBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, consistent with an onFieldChange that ignores every call.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayary = (LinearLayout) bindings[0];
        this.rootLayary.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[1];
        this.searchEdit.setTag(null);
        setRootTag(root);

        // Source id 1 is passed along, but _internalCallbackAfterTextChanged ignores it because
        // there is a single watcher.
        this.searchWatcher = new callback.TextChangeHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 is the only bit executeBindings tests, so this is what triggers the styling
            // pass.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setTextWatcher((com.ixlero.app.merchantlist.category.MerchantCategoryFragment.TextWatcher) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextWatcher(com.ixlero.app.merchantlist.category.MerchantCategoryFragment.TextWatcher TextWatcher) {
        this.mTextWatcher = TextWatcher;
        synchronized (this) {
            // Flag 0x1 matches nothing in executeBindings. The watcher is read at callback time,
            // so a new one takes effect on the next edit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor = 0;

        if ((dirtyFlags & 0x2L) != 0) {

                // setTextAppearance(int) needs API 23
                if (getBuildSdkInt() >= 23) this.searchEdit.setTextAppearance(R.style.search_edit_text);
                // Runs on every API level, after the API 23+ appearance call, so this resource
                // color replaces any color the style sets; the same value colors both text and
                // hint.
                androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor = getColorFromResource(this.searchEdit, R.color.search_text_color);
                this.searchEdit.setTextColor(androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor);
                this.searchEdit.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor);
                // Only the after-text-changed slot is filled, pointing at searchWatcher; installed
                // once because the watcher object never changes.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, searchWatcher, null);
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Read once per edit; while no watcher is set, edits are dropped.
        com.ixlero.app.merchantlist.category.MerchantCategoryFragment.TextWatcher textWatcher = mTextWatcher;
        // textWatcher != null
        boolean textWatcherJavaLangObjectNull = false;



        textWatcherJavaLangObjectNull = (textWatcher) != (null);
        if (textWatcherJavaLangObjectNull) {




            textWatcher.afterTextChanged(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): textWatcher
        flag 1 (0x2L): null
    flag mapping end*/
}
