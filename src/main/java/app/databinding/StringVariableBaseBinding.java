/*
 * Declares one String bound variable with an abstract setter; SingleTextBinding stores it in mText
 * and shows it in its text view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StringVariableBaseBinding extends ViewDataBinding {

    protected String mText;

    protected StringVariableBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setText(String text);

}
