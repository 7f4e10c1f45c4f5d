/*
 * Holds the merchant category screen's RecyclerView and the text watcher variable that a subclass
 * connects to the search field. The constructor passes the binding component, root and local-field
 * count to ViewDataBinding and stores the list view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlero.app.merchantlist.category.MerchantCategoryFragment;

public abstract class MerchantCategoryBinding extends ViewDataBinding {

    protected MerchantCategoryFragment.TextWatcher mTextWatcher;

    public final RecyclerView recyclerView;

    protected MerchantCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
    }

    public abstract void setTextWatcher(MerchantCategoryFragment.TextWatcher textWatcher);
}
