/*
 * ActionCallback that adds no behaviour of its own; any methods come from the interface.
 */
package app.listener;

import listeners.ActionCallback;

public final class PlaceholderCallback implements ActionCallback{
}
