/*
 * Binds a string and two Boolean variables to a row with a title text and a checkbox. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and updates only the views whose bits are set. Bit 0x1 is text, 0x2 is
 * flagSecond, 0x4 is flagFirst and 0x8 is a full refresh, which every update mask includes.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

public class CheckboxItemBinding extends BooleanVariableBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.TextView titleText;

    @NonNull
    private final android.widget.CheckBox checkBox;

    public CheckboxItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CheckboxItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Indexes 0 to 2 of the mapped array hold the root, the title and the checkbox; their tags
        // are cleared once the views have been located.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[2];
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, keeping only the full-refresh bit; every mask in
            // executeBindings includes 0x8, so all views are rebound.
            mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so only the setters
        // ever mark this binding dirty.
        return false;
    }

    @Override
    public void setFlagFirst(@Nullable java.lang.Boolean flagFirst) {
        this.mFlagFirst = flagFirst;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setFlagSecond(@Nullable java.lang.Boolean flagSecond) {
        this.mFlagSecond = flagSecond;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter running during the rebind
            // sets a fresh bit for another pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        java.lang.Boolean flagSecond = mFlagSecond;
        java.lang.Boolean flagFirst = mFlagFirst;
        boolean flagSecondBoolean = false;
        boolean flagFirstBooleanFalse = false;

        // 0xa means flagSecond or a full refresh; safeUnbox turns a null Boolean into false, so a
        // null flagSecond leaves the box unchecked.
        if ((dirtyFlags & 0xaL) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(flagSecond)
                flagSecondBoolean = androidx.databinding.ViewDataBinding.safeUnbox(flagSecond);
        }
        // 0xc means flagFirst or a full refresh. The value is negated, so a true flagFirst passes
        // false to setVisible and a null flagFirst passes true.
        if ((dirtyFlags & 0xcL) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(flagFirst)
                flagFirstBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(flagFirst);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(flagFirst)
            flagFirstBooleanFalse = !flagFirstBooleanFalse;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
        }
        // Only a full refresh sets the title color, since no variable affects it.
        if ((dirtyFlags & 0x8L) != 0) {

            android.widget.TextView textView = this.titleText;
            textView.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(textView, R.color.rateus_dialog_text_color));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, flagSecondBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt.setVisible(this.checkBox, flagFirstBooleanFalse);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7, 8 and 23 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and stores nothing, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (7 == variableId) {
            setFlagFirst((java.lang.Boolean) variable);
        } else if (8 == variableId) {
            setFlagSecond((java.lang.Boolean) variable);
        } else if (23 == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
