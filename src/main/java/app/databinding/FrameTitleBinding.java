/*
 * Abstract data-binding base holding two frames, an icon and a title view, all fixed at
 * construction. It also holds a nullable page index that subclasses read when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FrameTitleBinding extends ViewDataBinding {
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final ImageView imageIcon;
    /**
     * MiniCardBinding reads this value and shows it as a number in the title.
     */
    protected Integer pageIndex;
    public final TextView titleView;

    protected FrameTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameFirst, FrameLayout frameSecond, ImageView imageIcon, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.imageIcon = imageIcon;
        this.titleView = titleView;
    }
}
