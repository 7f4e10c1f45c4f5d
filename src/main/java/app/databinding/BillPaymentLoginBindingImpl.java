/*
 * Concrete binding for the login layout: views are resolved from a 13-slot array, six click
 * callbacks send taps to the login click listener, and two inverse watchers copy typed text back
 * into the view model's username and password LiveData. executeBindings reads the model, registers
 * up to four LiveData sources under local ids 0 to 3, and pushes their values into the login
 * button's enabled state, both inputs and the subtitle's visibility. A LiveData change arrives
 * through onFieldChange, which sets that source's dirty bit so the next pass reapplies only its
 * value. Until setViewModel is called, every value falls back to false or null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixlero.app.billpayment.login.BillPaymentLoginFragment;
import com.ixlero.app.billpayment.login.BillPaymentLoginViewModel;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickCallback;
import com.ixlero.app.R;

public class BillPaymentLoginBindingImpl extends BillPaymentLoginBinding implements ClickCallback.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to slots 9 to 12 (footer, register, help, title); mapBindings resolves
     * the other slots itself.
     */
    private static final SparseIntArray sViewsWithIds;
    private final OnClickListener clickCallback1;
    private final OnClickListener clickCallback2;
    private final OnClickListener clickCallback3;
    private final OnClickListener clickCallback4;
    private final OnClickListener clickCallback5;
    private final OnClickListener clickCallback6;
    /**
     * Bits: 1 loginButtonEnabled, 2 loginEnabled, 4 password, 8 username, 16 click listener, 32
     * view model, 64 full rebind. Mask 97 is 64|32|1, so a value is recomputed when its own bit,
     * the model or a full rebind is dirty; masks 98, 100 and 104 follow the same pattern.
     */
    private long dirtyFlags;
    /**
     * Copies the password field's text into the model's password LiveData, and does nothing while
     * the model or that LiveData is null.
     */
    private InverseBindingListener passwordWatcher;
    private final ConstraintLayout rootLayout;
    private InverseBindingListener usernameWatcher;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.loginFooterText, 9);
        sViewsWithIds.put(R.id.loginRegisterText, 10);
        sViewsWithIds.put(R.id.loginHelpText, 11);
        sViewsWithIds.put(R.id.loginTitleText, 12);
    }

    public BillPaymentLoginBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private BillPaymentLoginBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes 4 as the number of observed local ids (0 to 3). Slots: 1 close, 4 login button, 5
        // container, 3 username, 2 password, 12 title, 8 subtitle, 7 error, 6 forgot, 11 help, 10
        // register, 9 footer; slot 0 is the root.
        super(dataBindingComponent, view, 4, (ImageButton) objArr[1], (Button) objArr[4], (ConstraintLayout) objArr[5], (EditText) objArr[3], (EditText) objArr[2], (TextView) objArr[12], (TextView) objArr[8], (TextView) objArr[7], (TextView) objArr[6], (TextView) objArr[11], (TextView) objArr[10], (TextView) objArr[9]);
        this.passwordWatcher = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(BillPaymentLoginBindingImpl.this.passwordInput);
                BillPaymentLoginViewModel billPaymentLoginViewModel = BillPaymentLoginBindingImpl.this.model;
                if (billPaymentLoginViewModel != null) {
                    MutableLiveData<String> password = billPaymentLoginViewModel.getPassword();
                    if (password != null) {
                        // Setting the value notifies the LiveData registered as id 2, which marks
                        // bit 4 and rewrites the input; TextViewBindingAdapter.setText skips text
                        // that already matches, so the round trip stops there.
                        password.setValue(textString);
                    }
                }
            }
        };
        this.usernameWatcher = new InverseBindingListener() {
            @Override  // androidx.databinding.InverseBindingListener
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(BillPaymentLoginBindingImpl.this.usernameInput);
                BillPaymentLoginViewModel billPaymentLoginViewModel = BillPaymentLoginBindingImpl.this.model;
                if (billPaymentLoginViewModel != null) {
                    MutableLiveData<String> username = billPaymentLoginViewModel.getUsername();
                    if (username != null) {
                        // Same round trip as the password watcher, through local id 3 and bit 8.
                        username.setValue(textString);
                    }
                }
            }
        };
        // All bits set as a placeholder; invalidateAll at the end of the constructor replaces this
        // with 64.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.closeButton.setTag(null);
        this.loginButton.setTag(null);
        this.loginContainer.setTag(null);
        this.usernameInput.setTag(null);
        this.passwordInput.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.errorText.setTag(null);
        this.forgotText.setTag(null);
        setRootTag(view);
        // Callback ids match onClick's cases: 1 close, 2 login button, 3 container, 4 forgot, 5
        // error, 6 subtitle.
        this.clickCallback6 = new ClickCallback(this, 6);
        this.clickCallback4 = new ClickCallback(this, 4);
        this.clickCallback2 = new ClickCallback(this, 2);
        this.clickCallback3 = new ClickCallback(this, 3);
        this.clickCallback5 = new ClickCallback(this, 5);
        this.clickCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    /**
     * Handles local id 0, the loginButtonEnabled LiveData; field id 0 is what a LiveData change
     * reports, and any other id is ignored.
     */
    private boolean onChangeEnabledLiveData(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Handles local id 2, the password LiveData, by marking bit 4.
     */
    private boolean onChangeErrorLiveData(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Handles local id 3, the username LiveData, by marking bit 8.
     */
    private boolean onChangePasswordLiveData(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Handles local id 1, the loginEnabled LiveData, by marking bit 2.
     */
    private boolean onChangeUsernameLiveData(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        boolean z;
        boolean z2;
        String str;
        String str2;
        // Take and clear the bits under the lock so that changes arriving during this pass mark
        // bits for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once for the whole pass; a null model makes every value below fall back to false or
        // null.
        BillPaymentLoginViewModel billPaymentLoginViewModel = this.model;
        // 111 covers bits 1, 2, 4, 8, 32 and 64; a pass with only bit 16 dirty skips everything
        // below.
        if ((j & 111) != 0) {
            if ((j & 97) != 0) {
                LiveData<Boolean> loginButtonEnabled = billPaymentLoginViewModel != null ? billPaymentLoginViewModel.getLoginButtonEnabled() : null;
                // Moves the observer on id 0 to this LiveData, dropping the one from a previous
                // model; passing null just unregisters.
                updateLiveDataRegistration(0, loginButtonEnabled);
                // safeUnbox turns a null value into false, so the button stays disabled until the
                // LiveData holds true.
                z = ViewDataBinding.safeUnbox(loginButtonEnabled != null ? loginButtonEnabled.getValue() : null);
            } else {
                z = false;
            }
            // Example: loginEnabled changes, onFieldChange marks bit 2 and j is 2; j & 111 and j &
            // 98 are non-zero but 97, 100 and 104 are not, so only the subtitle visibility is
            // reapplied.
            if ((j & 98) != 0) {
                LiveData<Boolean> loginEnabled = billPaymentLoginViewModel != null ? billPaymentLoginViewModel.getLoginEnabled() : null;
                updateLiveDataRegistration(1, loginEnabled);
                z2 = ViewDataBinding.safeUnbox(loginEnabled != null ? loginEnabled.getValue() : null);
            } else {
                z2 = false;
            }
            if ((j & 100) != 0) {
                LiveData<String> password = billPaymentLoginViewModel != null ? billPaymentLoginViewModel.getPassword() : null;
                updateLiveDataRegistration(2, password);
                str = password != null ? (String) password.getValue() : null;
            } else {
                str = null;
            }
            if ((j & 104) != 0) {
                LiveData<String> username = billPaymentLoginViewModel != null ? billPaymentLoginViewModel.getUsername() : null;
                updateLiveDataRegistration(3, username);
                str2 = username != null ? (String) username.getValue() : null;
            } else {
                str2 = null;
            }
        } else {
            // Reached only when no bit in 111 is set, and then none of the blocks below that use
            // these values runs either.
            z = false;
            z2 = false;
            str = null;
            str2 = null;
        }
        // Bit 64 only: click callbacks and text watchers are attached once per full rebind, not on
        // every model or listener change.
        if ((64 & j) != 0) {
            this.closeButton.setOnClickListener(this.clickCallback1);
            this.loginButton.setOnClickListener(this.clickCallback2);
            this.loginContainer.setOnClickListener(this.clickCallback3);
            // Only the inverse listener is passed, so edits flow back to the model through
            // usernameWatcher.
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, this.usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordWatcher);
            this.subtitleText.setOnClickListener(this.clickCallback6);
            this.errorText.setOnClickListener(this.clickCallback5);
            this.forgotText.setOnClickListener(this.clickCallback4);
        }
        if ((j & 97) != 0) {
            // The enabled state is set directly and again through bindEnabled with the same value.
            this.loginButton.setEnabled(z);
            ButtonBindingAdapterKt.bindEnabled(this.loginButton, z);
        }
        // 104 is 64|32|8, so the username text is rewritten on a full rebind, a new model or a
        // username change.
        if ((104 & j) != 0) {
            TextViewBindingAdapter.setText(this.usernameInput, str2);
        }
        if ((j & 100) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, str);
        }
        // Subtitle visibility follows loginEnabled through bindVisible.
        if ((j & 98) != 0) {
            ViewBindingAdapterKt.bindVisible(this.subtitleText, z2);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 64 alone is enough because every mask in
            // executeBindings includes it.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            // Routes by local id: 0 to onChangeEnabledLiveData, 1 to onChangeUsernameLiveData, 2
            // to onChangeErrorLiveData, 3 to onChangePasswordLiveData; any other id returns false
            // and causes no rebind.
            return i != 1 ? i != 2 ? i != 3 ? false : onChangePasswordLiveData((MutableLiveData) obj, i2) : onChangeErrorLiveData((MutableLiveData) obj, i2) : onChangeUsernameLiveData((LiveData) obj, i2);
        }
        return onChangeEnabledLiveData((LiveData) obj, i2);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the click listener's variable id and 28 the view model's; unknown ids return false.
        if (2 == variableId) {
            setClickListener((BillPaymentLoginFragment.BillPaymentLoginClickListener) variable);
        } else if (28 == variableId) {
            setViewModel((BillPaymentLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override  // app.databinding.BillPaymentLoginBinding
    public void setClickListener(BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener) {
        this.clickListener = billPaymentLoginClickListener;
        synchronized (this) {
            // Bit 16 is in no mask in executeBindings, so this rebind applies nothing; onClick
            // picks up the new listener on the next tap.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override  // app.databinding.BillPaymentLoginBinding
    public void setViewModel(BillPaymentLoginViewModel billPaymentLoginViewModel) {
        this.model = billPaymentLoginViewModel;
        synchronized (this) {
            // Bit 32 is in every value mask, so the next pass re-reads and re-registers all four
            // LiveData sources from the new model.
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override  // app.callback.ClickCallback.Listener
    public final void onClick(int i, View view) {
        // Id 1 (close button) calls onBackClicked, 2 (login button) onHelpClicked, 3 (container)
        // onBiometricClicked, 4 (forgot text) onPrivacyClicked, 5 (error text) onTermsClicked and
        // 6 (subtitle) showConfirmDialog; a null listener drops the tap.
        switch (i) {
            case 1:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener2 = this.clickListener;
                if (billPaymentLoginClickListener2 != null) {
                    billPaymentLoginClickListener2.onBackClicked();
                    return;
                }
                return;
            case 2:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener3 = this.clickListener;
                if (billPaymentLoginClickListener3 != null) {
                    billPaymentLoginClickListener3.onHelpClicked();
                    return;
                }
                return;
            case 3:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener4 = this.clickListener;
                if (billPaymentLoginClickListener4 != null) {
                    billPaymentLoginClickListener4.onBiometricClicked();
                    return;
                }
                return;
            case 4:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener5 = this.clickListener;
                if (billPaymentLoginClickListener5 != null) {
                    billPaymentLoginClickListener5.onPrivacyClicked();
                    return;
                }
                return;
            case 5:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener6 = this.clickListener;
                if (billPaymentLoginClickListener6 != null) {
                    billPaymentLoginClickListener6.onTermsClicked();
                    return;
                }
                return;
            case 6:
                BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener7 = this.clickListener;
                if (billPaymentLoginClickListener7 != null) {
                    billPaymentLoginClickListener7.showConfirmDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
