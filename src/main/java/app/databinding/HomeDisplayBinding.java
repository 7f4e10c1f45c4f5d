/*
 * Holds the located views of the home screen layout and two variables bound to it, a display model
 * and a click listener. The setters are left abstract, so a subclass decides how storing a value
 * updates the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.home.HomeActivity;
import com.ixlero.app.home.HomeDisplayModel;

public abstract class HomeDisplayBinding extends ViewDataBinding {
    /**
     * Set by the subclass setter and read when bindings execute; null is allowed.
     */
    @Nullable
    protected HomeDisplayModel displayModel;

    @Nullable
    protected HomeActivity.OnViewClickListener clickListener;

    // views
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final BottomTabBinding header;
    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Stores views already found in the inflated layout. containerLayout and contentLayout share a
     * type, so swapping them at the call site would still compile. localFieldCount goes to the
     * base class unchanged.
     */
    protected HomeDisplayBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull FrameLayout containerLayout
            , @NonNull BottomTabBinding header
            , @NonNull FrameLayout contentLayout
            ) {
        super(bindingComponent, root, localFieldCount);
        // initialize variables
        this.containerLayout = containerLayout;
        this.header = header;
        this.contentLayout = contentLayout;
    }


    /*
     * Variable DisplayModel
     */
    
    public abstract void setDisplayModel(@Nullable HomeDisplayModel DisplayModel);

    
    /*
     * Variable ClickListener
     */
    
    public abstract void setClickListener(@Nullable HomeActivity.OnViewClickListener ClickListener);
}
