/*
 * Binds a title TextView to the payment status string of the PaymentMainViewModel reached through
 * the processing view model. setViewModel marks the binding dirty and requests a rebind.
 * executeBindings then walks from the view model to its payment-status LiveData, registers an
 * observer on it as local field 0 and writes the formatted text. Later status changes reach
 * onFieldChange, which sets a dirty bit so the library rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixlero.app.payment.PaymentMainViewModel;
import com.ixlero.app.payment.processing.PaymentProcessingViewModel;
import com.tomatobean.mvvmext.bindingadapter.TextViewBindingAdapterKt;

import com.ixlero.app.R;

public class ProcessingTextBinding extends ProcessingBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is looked up by id; both slots (root and title) are found through layout tags.
    sViewsWithIds = null;
  }

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ProcessingTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
        sIncludes, sViewsWithIds));
  }

  private ProcessingTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        /* numBoundBindings */ 1,
        /* titleText */ (TextView) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The bits are 0x1 for a status LiveData change, 0x2 for a replaced view model and 0x4 for a
      // full invalidation. The single 0x7 mask in executeBindings covers all three.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object mLocalFieldObject, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelData((LiveData<String>) mLocalFieldObject, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelData(LiveData<String> viewModelData, int fieldId) {
    // Only fieldId 0, a value change of the LiveData, dirties the binding; other ids return false
    // and schedule nothing.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PaymentProcessingViewModel paymentProcessingViewModel) {
    this.viewModel = paymentProcessingViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    // 28 is the same variable id that setVariable accepts.
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (28 == variableId) {
      setViewModel((PaymentProcessingViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlagsLocal = 0;
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }

    final PaymentProcessingViewModel viewModelLocal = viewModel;
    String paymentStatus = null;
    PaymentMainViewModel viewModelPaymentMainViewModel = null;
    // Any of the three bits leads to the same reads, so each pass re-resolves the whole chain. A
    // null view model or main view model leaves the status null.
    if ((dirtyFlagsLocal & 0x7L) != 0) {
      if (viewModelLocal != null) {
        // read viewModel.paymentMainViewModel
        viewModelPaymentMainViewModel = viewModelLocal.getPaymentMainViewModel();
      }

      LiveData<String> paymentStatusLive;
      if (viewModelPaymentMainViewModel != null) {
        // read PaymentMainViewModel.paymentStatusLiveData
        paymentStatusLive = viewModelPaymentMainViewModel.getPaymentStatus();
      } else {
        paymentStatusLive = null;
      }
      // Registering under id 0 routes later changes to onChangeViewModelData. Passing null drops
      // the observer of an earlier LiveData, so a replaced view model stops sending updates.
      updateLiveDataRegistration(0, paymentStatusLive);
      if (paymentStatusLive != null) {
        // read PaymentMainViewModel.paymentStatusLiveData.getValue()
        paymentStatus = paymentStatusLive.getValue();
      }
    }
    // batch finished
    if ((dirtyFlagsLocal & 0x7L) != 0) {
      // The format string from resources and the status are passed to setFormattedText together.
      // The format string is passed even when the status is null.
      TextViewBindingAdapterKt.setFormattedText(this.titleText,
          this.titleText.getResources().getString(R.string.processingStatusFormat),
          paymentStatus);
    }
  }
}
