package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text watcher of the binding classes: hands the text after each change to the binding
 * together with the number the binding gave the edited view.
 */
public final class TextChangeHandler implements TextViewBindingAdapter.AfterTextChanged {

    private final TextChangeCallback callback;
    private final int sourceId;

    public TextChangeHandler(TextChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback._internalCallbackAfterTextChanged(sourceId, s);
    }

    public interface TextChangeCallback {
        void _internalCallbackAfterTextChanged(int sourceId, Editable s);
    }
}
