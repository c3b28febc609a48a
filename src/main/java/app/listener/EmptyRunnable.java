/*
 * A Runnable whose run does nothing, for places that need a task but no work.
 */
package app.listener;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
