/*
 * Binds the merchant sub-list layout to three plain variables: a keyword shown in the title, an
 * enabled flag that toggles title and divider visibility, and a search text watcher. Each setter
 * sets its own flag and requests a rebind. executeBindings snapshots the flags and reapplies only
 * what they cover, while the one-time setup flag styles the search field and title and installs
 * the after-text-changed callback. No LiveData is observed, so onFieldChange returns false.
 */
package app.databinding;

import com.ixlero.app.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class MerchantSubBindingImpl extends MerchantSubBinding implements callback.TextChangeHandler.TextChangeCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is found by id, at index 4; indices 0 to 3 are the tagged root, search
        // field, title and divider.
        sViewsWithIds.put(R.id.merchant_sub_list, 4);
    }

    private final LinearLayout rootLayary;

    private final EditText searchEdit;

    private final TextView titleText;

    private final View divider;

    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged searchWatcher;

    private long mDirtyFlags = -1L;

    public MerchantSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MerchantSubBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because every input here is a plain variable.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.rootLayary = (LinearLayout) bindings[0];
        this.rootLayary.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[1];
        this.searchEdit.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);

        this.searchWatcher = new callback.TextChangeHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask executeBindings tests (0x8, 0x9, 0xa), so this one bit
            // refreshes styling, keyword and visibility together.
            mDirtyFlags = 8L;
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
        if (20 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else if (21 == variableId) {
            setKeyword((java.lang.String) variable);
        } else if (22 == variableId) {
            setTextWatcher((com.ixlero.app.merchantlist.sub.MerchantSubFragment.TextWatcher) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            // Flag 0x2 reaches both visibility writes through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setKeyword(String Keyword) {
        this.mKeyword = Keyword;
        synchronized (this) {
            // Flag 0x1 refreshes only the title text through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTextWatcher(com.ixlero.app.merchantlist.sub.MerchantSubFragment.TextWatcher TextWatcher) {
        this.mTextWatcher = TextWatcher;
        synchronized (this) {
            // Flag 0x4 matches no mask; the watcher is read when text changes.
            mDirtyFlags |= 0x4L;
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
        java.lang.String keyword = mKeyword;
        int androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor1 = 0;
        boolean EnabledBoolean = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabledBoolean = false;
        java.lang.Boolean enabled = mEnabled;

        // A null enabled unboxes to false, so titleText gets false and divider gets true; enabled
        // true reverses the two.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                    EnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
                    // read !enabled
                    androidxDatabindingViewDataBindingSafeUnboxEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(!EnabledBoolean);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // setTextAppearance(int) needs API 23
                if (getBuildSdkInt() >= 23) this.searchEdit.setTextAppearance(R.style.search_edit_text);
                if (getBuildSdkInt() >= 23) this.titleText.setTextAppearance(R.style.sub_title_text);
                // Applied after the API 23+ appearance calls, so it overrides any color from those
                // styles. The search field uses one color for both text and hint.
                androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor = getColorFromResource(this.searchEdit, R.color.search_text_color);
                this.searchEdit.setTextColor(androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor);
                this.searchEdit.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, searchWatcher, null);
                androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor1 = getColorFromResource(this.titleText, R.color.sub_title_text_color);
                this.titleText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewTextColor1);
        }
        // A null keyword is passed straight to setText.
        if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, keyword);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // The two views always receive opposite booleans.
                com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt.setViewVisibility(this.titleText, EnabledBoolean);
                com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt.setViewVisibility(this.divider, androidxDatabindingViewDataBindingSafeUnboxEnabledBoolean);
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Read once per edit; while no watcher is set, edits are dropped.
        com.ixlero.app.merchantlist.sub.MerchantSubFragment.TextWatcher textWatcher = mTextWatcher;
        // textWatcher != null
        boolean textWatcherJavaLangObjectNull = false;



        textWatcherJavaLangObjectNull = (textWatcher) != (null);
        if (textWatcherJavaLangObjectNull) {




            textWatcher.afterTextChanged(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): keyword
        flag 1 (0x2L): enabled
        flag 2 (0x4L): textWatcher
        flag 3 (0x8L): null
    flag mapping end*/
}
