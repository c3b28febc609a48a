/*
 * A lazy singleton with no fields. getInstance is synchronized, so concurrent first calls create
 * only one instance.
 */
package app.pelletro;

/**
 * Process-wide holder for the age-appropriate window; callers fetch it before they read the age
 * settings and post ShowFloatViewTask or RemoveFloatViewTask.
 */
public final class InstanceHolder {
    private static InstanceHolder instance;

    private InstanceHolder() {
    }

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
