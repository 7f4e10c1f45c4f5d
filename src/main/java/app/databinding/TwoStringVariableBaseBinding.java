/*
 * Declares two String bound variables with abstract setters; TextQuadBinding stores them here and
 * shows first in its body view and second in its footer view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoStringVariableBaseBinding extends ViewDataBinding {

    protected String mSecond;
    protected String mFirst;

    protected TwoStringVariableBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSecond(String second);

    public abstract void setFirst(String first);

}
