/*
 * Base binding for a processing screen. It exposes one title TextView and holds a
 * PaymentProcessingViewModel that subclasses assign through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.processing.PaymentProcessingViewModel;

public abstract class ProcessingBaseBinding extends ViewDataBinding {
  public final TextView titleText;

  protected PaymentProcessingViewModel viewModel;

  protected ProcessingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setViewModel(PaymentProcessingViewModel viewModel);
}
