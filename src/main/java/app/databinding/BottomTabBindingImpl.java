/*
 * Binds a five-tab bottom bar to a BottomTabModel. The model supplies the tab items, their label
 * string resource ids and the selected item. executeBindings derives each tab's icon, label text
 * and label color from whether that tab's item is the selected one. Setting the model or the
 * listener ORs in a dirty bit and requests a rebind. A full invalidation also wires the five click
 * handlers and sets the label line count and style. A tab click reaches onClick with a 1-based
 * index, and the matching item is read from the model's list at that moment and passed to the
 * listener.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.home.BottomTab;
import com.ixlero.app.home.BottomTabModel;
import com.ixlero.app.home.HomeActivity;

import callback.ClickHandler;
import com.ixlero.app.R;

import java.util.List;

public class BottomTabBindingImpl extends BottomTabBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 1: model changed, bit 2: listener changed, bit 4: initial binding.
    private long mDirtyFlags;
    private final LinearLayout root;
    /**
     * Each field's number is the tab position from 0 to 4. The ClickHandler index it carries is
     * that position plus 1, and onClick undoes the offset.
     */
    private final View.OnClickListener tab3ClickListener;
    private final View.OnClickListener tab4ClickListener;
    private final View.OnClickListener tab0ClickListener;
    private final View.OnClickListener tab1ClickListener;
    private final View.OnClickListener tab2ClickListener;

    public BottomTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are sixteen slots. Slot 0 is the root, and each of the five tabs takes three
        // consecutive slots (container, icon, label) starting at 1, 4, 7, 10 and 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites all flags with bit 4. Both rebind masks (4 and 5) include that bit,
            // so the next pass redoes the one-time setup and the tab visuals.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes to the model's lists or selection show
        // only after setModel is called again.
        return false;
    }

    @Override
    public void setModel(BottomTabModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setListener(HomeActivity.OnViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewIndex, View view) {
        // Case n forwards menu item n-1. For example, a click on the orders tab arrives as index 3
        // and sends list element 2. Nothing is sent unless the listener, the model and the list
        // are all non-null.
        switch (viewIndex) {
            case 1:
                BottomTabModel bottomTabModel = this.model;
                HomeActivity.OnViewClickListener onViewClickListener = this.listener;
                if (onViewClickListener != null && bottomTabModel != null) {
                    List list = bottomTabModel.getMenuItemList();
                    if (list != null) {
                        // getFromList returns null for an index past the end of the list. A list
                        // with fewer than five items therefore sends null for the missing tabs.
                        onViewClickListener.onBottomTabClick((BottomTab) ViewDataBinding.getFromList(list, 0));
                    }
                }
                break;
            case 2:
                BottomTabModel bottomTabModel2 = this.model;
                HomeActivity.OnViewClickListener onViewClickListener2 = this.listener;
                if (onViewClickListener2 != null && bottomTabModel2 != null) {
                    List list = bottomTabModel2.getMenuItemList();
                    if (list != null) {
                        onViewClickListener2.onBottomTabClick((BottomTab) ViewDataBinding.getFromList(list, 1));
                    }
                }
                break;
            case 3:
                BottomTabModel bottomTabModel3 = this.model;
                HomeActivity.OnViewClickListener onViewClickListener3 = this.listener;
                if (onViewClickListener3 != null && bottomTabModel3 != null) {
                    List list = bottomTabModel3.getMenuItemList();
                    if (list != null) {
                        onViewClickListener3.onBottomTabClick((BottomTab) ViewDataBinding.getFromList(list, 2));
                    }
                }
                break;
            case 4:
                BottomTabModel bottomTabModel4 = this.model;
                HomeActivity.OnViewClickListener onViewClickListener4 = this.listener;
                if (onViewClickListener4 != null && bottomTabModel4 != null) {
                    List list = bottomTabModel4.getMenuItemList();
                    if (list != null) {
                        onViewClickListener4.onBottomTabClick((BottomTab) ViewDataBinding.getFromList(list, 3));
                    }
                }
                break;
            case 5:
                BottomTabModel bottomTabModel5 = this.model;
                HomeActivity.OnViewClickListener onViewClickListener5 = this.listener;
                if (onViewClickListener5 != null && bottomTabModel5 != null) {
                    List list = bottomTabModel5.getMenuItemList();
                    if (list != null) {
                        onViewClickListener5.onBottomTabClick((BottomTab) ViewDataBinding.getFromList(list, 4));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BottomTabModel bottomTabModel = this.model;
        // The label style id is needed only on a full invalidation, which is the only time it is
        // applied below.
        int labelAppearance = (dirtyFlags & 4L) != 0L ? R.style.tabLabel : 0;
        // Mask 5 means a model change or a full invalidation. A listener change (bit 2) alone
        // skips all visual work.
        long modelDirty = dirtyFlags & 5L;
        Drawable homeDrawable;
        Drawable searchDrawable;
        Drawable ordersDrawable;
        Drawable profileDrawable;
        Drawable moreDrawable;
        int homeText;
        int searchText;
        int ordersText;
        int profileText;
        int moreText;
        int homeColor;
        int searchColor;
        int ordersColor;
        int profileColor;
        int moreColor;
        if (modelDirty != 0L) {
            List items;
            List labels;
            BottomTab selectedTab;
            if (bottomTabModel != null) {
                items = bottomTabModel.getMenuItemList();
                labels = bottomTabModel.getMenuItemLabel();
                selectedTab = bottomTabModel.getMenuItemSelect();
            } else {
                selectedTab = null;
                items = null;
                labels = null;
            }
            BottomTab homeItem;
            BottomTab searchItem;
            BottomTab ordersItem;
            BottomTab profileItem;
            BottomTab moreItem;
            // Item positions are fixed: 0 home, 1 search, 2 orders, 3 profile, 4 more. These match
            // the positions used in onClick.
            if (items != null) {
                homeItem = (BottomTab) ViewDataBinding.getFromList(items, 0);
                moreItem = (BottomTab) ViewDataBinding.getFromList(items, 4);
                profileItem = (BottomTab) ViewDataBinding.getFromList(items, 3);
                ordersItem = (BottomTab) ViewDataBinding.getFromList(items, 2);
                searchItem = (BottomTab) ViewDataBinding.getFromList(items, 1);
            } else {
                homeItem = null;
                moreItem = null;
                profileItem = null;
                ordersItem = null;
                searchItem = null;
            }
            Integer homeLabelRes;
            Integer searchLabelRes;
            Integer ordersLabelRes;
            Integer profileLabelRes;
            Integer moreLabelRes;
            // The labels list holds string resource ids in the same position order as the items.
            if (labels != null) {
                ordersLabelRes = (Integer) ViewDataBinding.getFromList(labels, 2);
                profileLabelRes = (Integer) ViewDataBinding.getFromList(labels, 3);
                moreLabelRes = (Integer) ViewDataBinding.getFromList(labels, 4);
                homeLabelRes = (Integer) ViewDataBinding.getFromList(labels, 0);
                searchLabelRes = (Integer) ViewDataBinding.getFromList(labels, 1);
            } else {
                ordersLabelRes = null;
                profileLabelRes = null;
                moreLabelRes = null;
                searchLabelRes = null;
                homeLabelRes = null;
            }
            // Selection is tested by reference, not equals(). A tab is highlighted only when its
            // item is the very object returned as the selected tab. When both are null, as with a
            // null model, or a short list with no selection, the test is true and that tab gets
            // the selected look.
            boolean homeSelected = selectedTab == homeItem;
            boolean moreSelected = selectedTab == moreItem;
            boolean profileSelected = selectedTab == profileItem;
            boolean ordersSelected = selectedTab == ordersItem;
            boolean searchSelected = selectedTab == searchItem;
            // safeUnbox turns a missing label id into 0.
            ordersText = ViewDataBinding.safeUnbox(ordersLabelRes);
            profileText = ViewDataBinding.safeUnbox(profileLabelRes);
            moreText = ViewDataBinding.safeUnbox(moreLabelRes);
            homeText = ViewDataBinding.safeUnbox(homeLabelRes);
            searchText = ViewDataBinding.safeUnbox(searchLabelRes);
            if (modelDirty != 0L) {
                dirtyFlags |= homeSelected ? 65600L : 32800L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= moreSelected ? 1052672L : 526336L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= profileSelected ? 4195328L : 2097664L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= ordersSelected ? 262160L : 131080L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= searchSelected ? 16640L : 8320L;
            }
            // A selected tab gets the accent color and its On drawable; any other tab gets the
            // inactive color and its Off drawable. For example, with distinct items and the search
            // item selected, only the search tab is drawn in the accent color.
            homeColor = ViewDataBinding.getColorFromResource(this.homeLabel, homeSelected ? R.color.accentText : R.color.inactiveText);
            homeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(homeSelected ? this.homeIcon.getContext() : this.homeIcon.getContext(), homeSelected ? R.drawable.homeTabOn : R.drawable.homeTabOff);
            moreColor = ViewDataBinding.getColorFromResource(this.moreLabel, moreSelected ? R.color.accentText : R.color.inactiveText);
            Context moreContext = moreSelected ? this.moreIcon.getContext() : this.moreIcon.getContext();
            moreDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(moreContext, moreSelected ? R.drawable.moreTabOn : R.drawable.moreTabOff);
            profileColor = ViewDataBinding.getColorFromResource(this.profileLabel, profileSelected ? R.color.accentText : R.color.inactiveText);
            profileDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.profileIcon.getContext(), profileSelected ? R.drawable.profileTabOn : R.drawable.profileTabOff);
            ordersDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ordersIcon.getContext(), ordersSelected ? R.drawable.ordersTabOn : R.drawable.ordersTabOff);
            ordersColor = ViewDataBinding.getColorFromResource(this.ordersLabel, ordersSelected ? R.color.accentText : R.color.inactiveText);
            searchColor = ViewDataBinding.getColorFromResource(this.searchLabel, searchSelected ? R.color.accentText : R.color.inactiveText);
            searchDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(searchSelected ? this.searchIcon.getContext() : this.searchIcon.getContext(), searchSelected ? R.drawable.searchTabOn : R.drawable.searchTabOff);
        } else {
            // These zero colors and null drawables are never applied. The block that uses them is
            // guarded by the same mask 5 that chose the branch above.
            searchColor = 0;
            profileText = 0;
            ordersText = 0;
            homeText = 0;
            profileColor = 0;
            searchText = 0;
            moreText = 0;
            homeColor = 0;
            moreColor = 0;
            ordersColor = 0;
            profileDrawable = null;
            searchDrawable = null;
            ordersDrawable = null;
            homeDrawable = null;
            moreDrawable = null;
        }
        // One-time setup: click handlers, label line count from an integer resource, and label
        // text appearance.
        if ((dirtyFlags & 4L) != 0L) {
            this.homeTab.setOnClickListener(this.tab0ClickListener);
            this.searchTab.setOnClickListener(this.tab1ClickListener);
            this.ordersTab.setOnClickListener(this.tab2ClickListener);
            this.profileTab.setOnClickListener(this.tab3ClickListener);
            this.moreTab.setOnClickListener(this.tab4ClickListener);
            this.homeLabel.setLines(this.homeLabel.getResources().getInteger(R.integer.tabLabelLines));
            this.searchLabel.setLines(this.searchLabel.getResources().getInteger(R.integer.tabLabelLines));
            this.ordersLabel.setLines(this.ordersLabel.getResources().getInteger(R.integer.tabLabelLines));
            this.profileLabel.setLines(this.profileLabel.getResources().getInteger(R.integer.tabLabelLines));
            this.moreLabel.setLines(this.moreLabel.getResources().getInteger(R.integer.tabLabelLines));
            // TextView.setTextAppearance(int) exists only from API 23, so older devices keep the
            // layout's own label style.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.homeLabel.setTextAppearance(labelAppearance);
                this.searchLabel.setTextAppearance(labelAppearance);
                this.ordersLabel.setTextAppearance(labelAppearance);
                this.profileLabel.setTextAppearance(labelAppearance);
                this.moreLabel.setTextAppearance(labelAppearance);
            }
        }
        // This runs after the setup block, so the per-tab text colors set here override any color
        // the label style applied.
        if ((dirtyFlags & 5L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.homeIcon, homeDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.searchIcon, searchDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ordersIcon, ordersDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.profileIcon, profileDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.moreIcon, moreDrawable);
            this.homeLabel.setText(homeText);
            this.homeLabel.setTextColor(homeColor);
            this.searchLabel.setText(searchText);
            this.searchLabel.setTextColor(searchColor);
            this.ordersLabel.setText(ordersText);
            this.ordersLabel.setTextColor(ordersColor);
            this.profileLabel.setText(profileText);
            this.profileLabel.setTextColor(profileColor);
            this.moreLabel.setText(moreText);
            this.moreLabel.setTextColor(moreColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, meaning a binding pass is still owed.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private BottomTabBindingImpl(androidx.databinding.DataBindingComponent parent, View root, Object[] objArr) {
        super(parent, root, 0, (LinearLayout) objArr[1], (LinearLayout) objArr[4], (LinearLayout) objArr[7], (LinearLayout) objArr[10], (LinearLayout) objArr[13], (ImageView) objArr[2], (ImageView) objArr[5], (ImageView) objArr[8], (ImageView) objArr[11], (ImageView) objArr[14], (TextView) objArr[3], (TextView) objArr[6], (TextView) objArr[9], (TextView) objArr[12], (TextView) objArr[15]);
        // Starting at -1 and then calling invalidateAll leaves only bit 4 set for the first pass.
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) objArr[0];
        this.root.setTag(null);
        this.homeTab.setTag(null);
        this.searchTab.setTag(null);
        this.ordersTab.setTag(null);
        this.profileTab.setTag(null);
        this.moreTab.setTag(null);
        this.homeIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.ordersIcon.setTag(null);
        this.profileIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.homeLabel.setTag(null);
        this.searchLabel.setTag(null);
        this.ordersLabel.setTag(null);
        this.profileLabel.setTag(null);
        this.moreLabel.setTag(null);
        setRootTag(root);
        // Tab n gets index n+1, matching the cases in onClick.
        this.tab3ClickListener = new ClickHandler(this, 4);
        this.tab4ClickListener = new ClickHandler(this, 5);
        this.tab0ClickListener = new ClickHandler(this, 1);
        this.tab1ClickListener = new ClickHandler(this, 2);
        this.tab2ClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts oIncludes = null;
        sIncludes = oIncludes;
        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6 and 13 match the ids that setModel and setListener pass to notifyPropertyChanged.
        // Other ids return false.
        if (6 == variableId) {
            setModel((BottomTabModel) variable);
        } else if (13 == variableId) {
            setListener((HomeActivity.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
