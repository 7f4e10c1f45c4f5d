package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text watcher of the binding classes: hands the text after each change to the binding
 * together with the number the binding gave the edited view.
 */
public final class AfterTextChangedHandler implements TextViewBindingAdapter.AfterTextChanged {

    private final AfterTextChangedCallback callback;
    private final int sourceId;

    public AfterTextChangedHandler(AfterTextChangedCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.afterTextChanged(sourceId, s);
    }

    public interface AfterTextChangedCallback {
        void afterTextChanged(int sourceId, Editable s);
    }
}
