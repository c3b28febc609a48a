/*
 * A Runnable whose run does nothing, for use where a task object is required.
 */
package app.listener;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
        // no op
    }
}
