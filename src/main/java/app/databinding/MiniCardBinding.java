/*
 * Styles a card's title and subtitle and shows the inherited page index as the title text. Dirty
 * bit 2 marks a full invalidation, which applies text appearance and colors. The title text is
 * refreshed when either bit 1 or bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

public class MiniCardBinding extends FrameTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout root;
    private final TextView subtitleView;

    public MiniCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 2 satisfies both the style mask 2 and the title mask 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer num = pageIndex;
        int subtitleAppearance = (dirtyFlags & 2) != 0 ? R.style.cardSubtitle : 0;
        int titleAppearance = (dirtyFlags & 2) != 0 ? R.style.cardTitle : 0;
        // safeUnbox gives 0 for a null index, so the title reads "0" while no index is present. An
        // index of 3 shows "3".
        int titleText = (dirtyFlags & 3) != 0 ? safeUnbox(num) : 0;
        if ((dirtyFlags & 2) != 0) {
            // setTextAppearance(int) is available from API 23. It runs before the colors below, so
            // those colors override any color the styles set.
            if (getBuildSdkInt() >= 23) {
                subtitleView.setTextAppearance(subtitleAppearance);
                titleView.setTextAppearance(titleAppearance);
            }
            TextView textView = subtitleView;
            textView.setTextColor(getColorFromResource(textView, R.color.accentText));
            TextView textView2 = titleView;
            textView2.setTextColor(getColorFromResource(textView2, R.color.titleText));
        }
        if ((dirtyFlags & 3) != 0) {
            // String.valueOf is needed because setText(int) would treat the number as a string
            // resource id.
            titleView.setText(String.valueOf(titleText));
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

    private MiniCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // Slot 0 is the root, 1 the title, 2 the subtitle, 3 the second frame, 4 the icon and 5
        // the first frame.
        super(bindingComponent, root, 0, (FrameLayout) objArr[5], (FrameLayout) objArr[3], (ImageView) objArr[4], (TextView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.root = (FrameLayout) objArr[0];
        this.root.setTag(null);
        // The subtitle view is held only by this class, not by the base.
        this.subtitleView = (TextView) objArr[2];
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts oIncludes = null;
        sIncludes = oIncludes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 3 to 5 are the views located by view id.
        sparseIntArray.put(R.id.frameSecond, 3);
        sViewsWithIds.put(R.id.imageIcon, 4);
        sViewsWithIds.put(R.id.frameFirst, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }
}
