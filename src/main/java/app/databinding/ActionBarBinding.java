/*
 * Abstract data-binding base for an action bar with a left icon, a right icon and a title. It
 * holds the click listener and display model that a concrete binding stores through the two
 * abstract setters and applies to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.general.ActionBarDisplayModel;
import com.ixlero.app.general.ActionBarFragment;

public abstract class ActionBarBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    protected ActionBarFragment.ActionBarClickListener clickListener;
    protected ActionBarDisplayModel displayModel;
    public final ImageView rightIcon;
    public final TextView title;

    public abstract void setClickListener(ActionBarFragment.ActionBarClickListener listener);

    public abstract void setDisplayModel(ActionBarDisplayModel model);

    /**
     * The three view references are set once here. Both bound variables start null and change only
     * through the setters.
     */
    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftIcon, ImageView rightIcon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.title = title;
    }
}
