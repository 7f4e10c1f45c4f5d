/*
 * Abstract binding for an action-bar layout. It exposes its frame container, an included
 * action-bar binding and an icon as public final fields. It also holds a display model and a click
 * listener, which concrete subclasses store through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.general.ActionBarDisplayModel;
import com.ixlero.app.general.ActionBarFragment;

public abstract class ActionBarLayoutBinding extends ViewDataBinding {
    protected ActionBarDisplayModel mActionBarModel;

    protected ActionBarFragment.ActionBarClickListener mClickListener;

    /**
     * The three views come from the subclass after it maps the layout. The local observable field
     * count is passed straight through to ViewDataBinding.
     */
    protected ActionBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull android.widget.FrameLayout container
        ,@NonNull app.databinding.ActionBarBinding includedBinding
        ,@NonNull android.widget.ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.includedBinding = includedBinding;
        this.icon = icon;
    }

    public final @NonNull android.widget.FrameLayout container;

    public final @NonNull app.databinding.ActionBarBinding includedBinding;

    public final @NonNull android.widget.ImageView icon;

    public abstract void setClickListener(@Nullable com.ixlero.app.general.ActionBarFragment.ActionBarClickListener Listener);

    public abstract void setModel(@Nullable com.ixlero.app.general.ActionBarDisplayModel DisplayModel);

}
