/*
 * Declares the pager, container and page indicator views of a tutorial layout together with three
 * bound variables: page count, last-page flag and a confirm listener. A concrete binding supplies
 * the views through the constructor and implements the setters, which assign these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixlero.app.paymentsetup.readmetutorial.ReadmeTutorialBaseFragment;

import me.relex.circleindicator.CircleIndicator;

public abstract class ReadmeTutorialBaseBinding extends ViewDataBinding {

    public final ViewPager mPager;
    public final FrameLayout mContainer;
    public final CircleIndicator mIndicator;
    /**
     * Boxed, so an unset value is null; ReadmeTutorialBinding unboxes a null to 0 or false.
     */
    protected Integer mPageCount;
    protected Boolean mIsLastPage;
    /**
     * Read when a tap arrives rather than during binding.
     */
    protected ReadmeTutorialBaseFragment.ReadmeDialogClickListener mListener;

    protected ReadmeTutorialBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ViewPager pager
            , FrameLayout container
            , CircleIndicator indicator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mPager = pager;
        this.mContainer = container;
        this.mIndicator = indicator;
    }

    public abstract void setPageCount(Integer
                                              pageCount);

    public abstract void setIsLastPage(Boolean isLastPage);

    public abstract void setListener(ReadmeTutorialBaseFragment.ReadmeDialogClickListener
                                             listener);

}
