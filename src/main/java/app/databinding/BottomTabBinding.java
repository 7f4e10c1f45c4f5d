package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.home.BottomTabModel;
import com.ixlero.app.home.HomeActivity;

/**
 * BottomTabBinding
 */
public abstract class BottomTabBinding extends ViewDataBinding {

    /**
     * homeTab
     */
    public final LinearLayout homeTab;

    /**
     * searchTab
     */
    public final LinearLayout searchTab;

    /**
     * ordersTab
     */
    public final LinearLayout ordersTab;

    /**
     * profileTab
     */
    public final LinearLayout profileTab;

    /**
     * moreTab
     */
    public final LinearLayout moreTab;

    /**
     * homeIcon
     */
    public final ImageView homeIcon;

    /**
     * searchIcon
     */
    public final ImageView searchIcon;

    /**
     * ordersIcon
     */
    public final ImageView ordersIcon;

    /**
     * profileIcon
     */
    public final ImageView profileIcon;

    /**
     * moreIcon
     */
    public final ImageView moreIcon;

    /**
     * homeLabel
     */
    public final TextView homeLabel;

    /**
     * searchLabel
     */
    public final TextView searchLabel;

    /**
     * ordersLabel
     */
    public final TextView ordersLabel;

    /**
     * profileLabel
     */
    public final TextView profileLabel;

    /**
     * moreLabel
     */
    public final TextView moreLabel;

    /**
     * model
     */
    protected BottomTabModel model;

    /**
     * listener
     */
    protected HomeActivity.OnViewClickListener listener;

    /**
     * BottomTabBinding
     * @param dataBindingComponent dataBindingComponent
     * @param root root
     * @param localFieldCount localFieldCount
     * @param homeTab homeTab
     * @param searchTab searchTab
     * @param ordersTab ordersTab
     * @param profileTab profileTab
     * @param moreTab moreTab
     * @param homeIcon homeIcon
     * @param searchIcon searchIcon
     * @param ordersIcon ordersIcon
     * @param profileIcon profileIcon
     * @param moreIcon moreIcon
     * @param homeLabel homeLabel
     * @param searchLabel searchLabel
     * @param ordersLabel ordersLabel
     * @param profileLabel profileLabel
     * @param moreLabel moreLabel
     */
    protected BottomTabBinding(Object dataBindingComponent, View root, int localFieldCount,
                               LinearLayout homeTab,
                               LinearLayout searchTab,
                               LinearLayout ordersTab,
                               LinearLayout profileTab,
                               LinearLayout moreTab,
                               ImageView homeIcon,
                               ImageView searchIcon, ImageView ordersIcon,
                               ImageView profileIcon,
                               ImageView moreIcon,
                               TextView homeLabel,
                               TextView searchLabel,
                               TextView ordersLabel, TextView profileLabel, TextView moreLabel) {
        // Superclass setup runs first. Each view field is final and set only here, so the
        // arguments fix which view every tab field points at for the binding's lifetime.
        super(dataBindingComponent, root, localFieldCount);
        // Arguments come in three groups (tabs, icons, labels), each in the order home, search,
        // orders, profile, more. Swapping two arguments of the same type still compiles but wires
        // the wrong view to a field.
        this.homeTab = homeTab;
        this.searchTab = searchTab;
        this.ordersTab = ordersTab;
        this.profileTab = profileTab;
        this.moreTab = moreTab;
        this.homeIcon = homeIcon;
        this.searchIcon = searchIcon;
        this.ordersIcon = ordersIcon;
        this.profileIcon = profileIcon;
        this.moreIcon = moreIcon;
        this.homeLabel = homeLabel;
        this.searchLabel = searchLabel;
        this.ordersLabel = ordersLabel;
        this.profileLabel = profileLabel;
        this.moreLabel = moreLabel;
    }

    /**
     * Sets model
     * @param modelValue modelValue
     */
    public abstract void setModel(BottomTabModel modelValue);

    /**
     * Sets listener
     * @param listenerValue listener
     */
    public abstract void setListener(HomeActivity.OnViewClickListener listenerValue);
}
