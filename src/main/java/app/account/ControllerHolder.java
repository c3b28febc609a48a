/*
 * Wraps one PlatformManager reference, fixed at construction.
 */
package app.account;

public final class ControllerHolder {
    public final PlatformManager controller;

    public ControllerHolder(PlatformManager controller) {
        this.controller = controller;
    }
}
