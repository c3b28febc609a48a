/*
 * cancel and onCallback run the same code unless an implementer overrides cancel.
 */
package app.pelletro;

/**
 * Hook kept on XBTSdkWebViewDialog for the page that opened it. Implementers act in onCallback;
 * CloseWebViewTask calls cancel when the web dialog is closed, which runs the same callback.
 */
public interface FileChooser {
    void onCallback();

    default void cancel() {
        onCallback();
    }
}
