/*
 * Abstract data-binding base for a personalised-message dialog. It has recipient and message
 * inputs, positive and negative buttons and a container frame. It also holds a dialog click
 * listener that a concrete binding stores through setClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.paymentsetup.personalisedmessage.PersonalisedMsgDialogFragment;

public abstract class PersonalisedMsgBinding extends ViewDataBinding {
    protected PersonalisedMsgDialogFragment.PersonalisedMsgDialogClickListener clickListener;
    public final FrameLayout container;
    public final EditText messageInput;
    public final Button negativeButton;
    public final Button positiveButton;
    public final EditText recipientInput;

    public abstract void setClickListener(PersonalisedMsgDialogFragment.PersonalisedMsgDialogClickListener listener);

    /**
     * The parameter order (positive, negative, container, message, recipient) differs from the
     * field order, so subclasses must pass views in this sequence.
     */
    protected PersonalisedMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, Button positiveButton, Button negativeButton, FrameLayout container, EditText messageInput, EditText recipientInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.container = container;
        this.messageInput = messageInput;
        this.recipientInput = recipientInput;
    }
}
