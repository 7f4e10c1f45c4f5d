/*
 * Holds the more screen's eight menu row layouts, along with a display model and a click listener
 * that a subclass binds. The constructor passes the binding component, root and local-field count
 * to ViewDataBinding and stores each row unchanged. The two abstract setters are how callers
 * supply the model and the listener. Unlike the other bindings here, the two variable fields carry
 * no m prefix, so subclasses refer to viewModel and clickListener directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.more.MoreDisplayModel;
import com.ixlero.app.more.MoreFragment;

public abstract class MoreBinding extends ViewDataBinding {

    protected MoreDisplayModel viewModel;

    protected MoreFragment.OnViewClickListener clickListener;

    public final LinearLayout accountItem;

    public final LinearLayout cardItem;

    public final LinearLayout helpItem;

    public final LinearLayout settingsItem;

    public final LinearLayout logoutItem;

    public final LinearLayout aboutItem;

    public final LinearLayout privacyItem;

    public final LinearLayout languageItem;

    protected MoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          LinearLayout accountItem, LinearLayout cardItem, LinearLayout helpItem,
                          LinearLayout settingsItem, LinearLayout logoutItem,
                          LinearLayout aboutItem, LinearLayout privacyItem,
                          LinearLayout languageItem) {
        super(_bindingComponent, _root, _localFieldCount);

        this.accountItem = accountItem;
        this.cardItem = cardItem;
        this.helpItem = helpItem;
        this.settingsItem = settingsItem;
        this.logoutItem = logoutItem;
        this.aboutItem = aboutItem;
        this.privacyItem = privacyItem;
        this.languageItem = languageItem;
    }

    public abstract void setViewModel(MoreDisplayModel viewModel);

    public abstract void setClickListener(MoreFragment.OnViewClickListener clickListener);
}
