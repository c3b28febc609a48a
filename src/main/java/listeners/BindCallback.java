/*
 * An empty interface; implementers have no methods to provide.
 */
package listeners;

public interface BindCallback {
}
