/*
 * Binds a tutorial screen around one text view. The view gets the page count, its visibility
 * follows the last-page flag, and its taps go to the listener's confirm method. Each setter sets
 * its own dirty bit (0x1 last page, 0x2 listener, 0x4 page count), and 0x8 marks a full pass.
 * executeBindings touches only the properties whose bits are set. The pager, indicator and inner
 * container are found by view id and handed to the base class, and this binding does no work on
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import callback.ClickHandler;

import com.ixlero.app.paymentsetup.readmetutorial.ReadmeTutorialBaseFragment;
import com.tomatobean.mvvmext.bindingadapter.ViewBindingAdapterKt;

import com.ixlero.app.R;

import me.relex.circleindicator.CircleIndicator;

public class ReadmeTutorialBinding extends ReadmeTutorialBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 2 to 4 of the five-slot array; slots 0 and 1 are the root container and
        // the text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    private final FrameLayout mContainer2;
    private final TextView mText;
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public ReadmeTutorialBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 falls inside the 0x8, 0x9 and 0xc masks, so the first pass applies every binding.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 11, 19 and 25 match the ids each setter passes to notifyPropertyChanged.
        if (11 == variableId) {
            setPageCount((Integer) variable);
        } else if (19 == variableId) {
            setIsLastPage((Boolean) variable);
        } else if (25 == variableId) {
            setListener((ReadmeTutorialBaseFragment.ReadmeDialogClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageCount(Integer pageCount) {
        this.mPageCount = pageCount;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setIsLastPage(Boolean isLastPage) {
        this.mIsLastPage = isLastPage;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setListener(ReadmeTutorialBaseFragment.ReadmeDialogClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Every tap calls onConfirmClick, whatever the sourceId.
        ReadmeTutorialBaseFragment.ReadmeDialogClickListener listener = mListener;
        if (listener != null) {
            listener.onConfirmClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLastPage = this.mIsLastPage;
        Integer pageCount = this.mPageCount;

        boolean isLastPageBoolean = false;
        int pageCountInt = 0;

        // 0x9 is last page or full pass; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x9L) != 0) {
            isLastPageBoolean = ViewDataBinding.safeUnbox(isLastPage);
        }
        // 0xc is page count or full pass; a null Integer unboxes to 0. Example: setPageCount alone
        // sets 0x4, so only the text is updated while visibility and the click listener stay as
        // they were.
        if ((dirtyFlags & 0xcL) != 0) {
            pageCountInt = ViewDataBinding.safeUnbox(pageCount);
        }
        // A listener change sets only 0x2, which no mask here tests, so the callback is attached
        // once on the full pass.
        if ((dirtyFlags & 0x8L) != 0) {
            mText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            mText.setText(pageCountInt);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapterKt.setVisible(mText, isLastPageBoolean);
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

    private ReadmeTutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the pager, 4 the id-found container and 3 the indicator.
        super(bindingComponent, root, 0
                , (ViewPager) bindings[2]
                , (FrameLayout) bindings[4]
                , (CircleIndicator) bindings[3]
        );
        this.mContainer2 = (FrameLayout) bindings[0];
        this.mContainer2.setTag(null);
        this.mText = (TextView) bindings[1];
        this.mText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

}
