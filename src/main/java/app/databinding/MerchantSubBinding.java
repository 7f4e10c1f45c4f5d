/*
 * Holds the merchant sub-list screen's RecyclerView plus three variables a subclass binds: an
 * enabled flag, a keyword string and a search text watcher. The constructor passes the binding
 * component, root and local-field count to ViewDataBinding and stores the list view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlero.app.merchantlist.sub.MerchantSubFragment;

public abstract class MerchantSubBinding extends ViewDataBinding {

    protected Boolean mEnabled;

    protected String mKeyword;

    protected MerchantSubFragment.TextWatcher mTextWatcher;

    public final RecyclerView recyclerView;

    protected MerchantSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
    }

    public abstract void setEnabled(Boolean enabled);

    public abstract void setKeyword(String keyword);

    public abstract void setTextWatcher(MerchantSubFragment.TextWatcher textWatcher);
}
