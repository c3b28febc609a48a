/*
 * An empty interface that carries no callback methods.
 */
package listeners;

public interface ForgetAccountListener {
}
