package callback;

/**
 * The click listener the data-binding compiler writes for a layout's click expressions: a binding creates one per
 * clickable view with a source id and receives each click back with that id, so one method routes every click.
 * The bindings of this app take it through either of two handler interfaces.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickHandler mHandler;
    final Listener mListener;
    final int mSourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        mHandler = handler;
        mListener = null;
        mSourceId = sourceId;
    }

    public ClickCallback(Listener listener, int sourceId) {
        mHandler = null;
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        if (mHandler != null) {
            mHandler.onClick(mSourceId, callbackArg_0);
        } else {
            mListener.handleClick(mSourceId, callbackArg_0);
        }
    }

    public interface ClickHandler {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }

    public interface Listener {
        void handleClick(int sourceId, android.view.View callbackArg_0);
    }
}
