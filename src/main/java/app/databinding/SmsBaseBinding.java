/*
 * Base binding for the SMS code screen. It exposes the confirm and resend buttons, the code input
 * and the error text. It also holds four variables (display model, click listener, text watcher
 * and view model) that the abstract setters assign in subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.sms.PaymentSMSDisplayModel;
import com.ixlero.app.payment.sms.PaymentSMSFragment;
import com.ixlero.app.payment.sms.PaymentSMSViewModel;

public abstract class SmsBaseBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final EditText codeInput;

  public final TextView errorText;

  public final Button resendButton;

  protected PaymentSMSDisplayModel displayModel;

  protected PaymentSMSFragment.PaymentSMSClickListener clickListener;

  protected PaymentSMSFragment.TextWatcher textWatcher;

  protected PaymentSMSViewModel viewModel;

  /**
   * The parameters come in the order confirm, resend, code input, error text, which differs from
   * the field order, so callers must pass the views in this order.
   */
  protected SmsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button resendButton, EditText codeInput, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.codeInput = codeInput;
    this.errorText = errorText;
    this.resendButton = resendButton;
  }

  public abstract void setDisplayModel(PaymentSMSDisplayModel displayModel);

  public abstract void setClickListener(PaymentSMSFragment.PaymentSMSClickListener clickListener);

  public abstract void setTextWatcher(PaymentSMSFragment.TextWatcher textWatcher);

  public abstract void setViewModel(PaymentSMSViewModel viewModel);
}
