/*
 * Declares a String and two Boolean bound variables as protected fields, with abstract setters for
 * a concrete binding to implement; the boxed Booleans let an unset value stay null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanVariableBaseBinding extends ViewDataBinding {

    protected String mText;
    protected Boolean mFlagFirst;
    protected Boolean mFlagSecond;

    protected BooleanVariableBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setFlagFirst(Boolean flagFirst);

    public abstract void setFlagSecond(Boolean flagSecond);

    public abstract void setText(String text);

}
