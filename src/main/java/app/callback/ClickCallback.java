package app.callback;

import android.view.View;

/**
 * Click listener of the binding classes: hands each click to the binding
 * together with the number the binding gave the clicked view.
 */
public final class ClickCallback implements View.OnClickListener {

    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    public interface Listener {
        void onClick(int sourceId, View view);
    }
}
