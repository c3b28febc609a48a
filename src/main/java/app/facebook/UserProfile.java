/*
 * Both fields stay null until assigned, and Gson omits null fields by default.
 */
package app.facebook;

/**
 * The Facebook profile fields sent as fb_private (serialised by Gson in FacebookProfileCallback).
 */
public final class UserProfile {
    public String email;
    public String picture;
}
