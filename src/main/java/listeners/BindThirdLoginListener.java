/*
 * Declares no methods, so implementing it requires no code.
 */
package listeners;

public interface BindThirdLoginListener {
}
