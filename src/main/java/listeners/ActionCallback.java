/*
 * An empty interface with no methods to implement.
 */
package listeners;

public interface ActionCallback {
}
