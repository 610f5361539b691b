package unnamed;

import android.view.View;

/**
 * The click listener that the bindings attach to their views: it hands the click, with the id the binding
 * gave it, back to the binding.
 */
public class ClickDispatcher implements View.OnClickListener {
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final Listener listener;
    private final ClickCallback callback;
    private final int sourceId;

    public ClickDispatcher(Listener listener, int sourceId) {
        this.listener = listener;
        this.callback = null;
        this.sourceId = sourceId;
    }

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.listener = null;
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(sourceId, view);
        } else {
            callback._internalCallbackOnClick(sourceId, view);
        }
    }
}
