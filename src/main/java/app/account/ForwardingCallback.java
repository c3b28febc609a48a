package app.account;

import org.json.JSONObject;

import listeners.JsonResultListener;

/** {@link JsonResultListener} decorator that forwards every callback to a delegate. */
public final class ForwardingCallback implements JsonResultListener {
    public final JsonResultListener delegate;

    /**
     * delegate must be non-null; onFinished calls it without checking.
     */
    public ForwardingCallback(JsonResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFinished(int resultCode, JSONObject result) {
        this.delegate.onFinished(resultCode, result);
    }
}
