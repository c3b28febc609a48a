// Stand-in for Google Play services (com.google.android.gms.common.api): not the real library.
// Status codes carried by an ApiException.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int NETWORK_ERROR = 7;
    public static final int DEVELOPER_ERROR = 10;
    /** The user closed the sign-in screen without choosing an account. */
    public static final int CANCELED = 16;
}
