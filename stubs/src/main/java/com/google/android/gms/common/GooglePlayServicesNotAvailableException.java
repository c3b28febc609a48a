// Stand-in for Google Play services (com.google.android.gms.common): not the real library.
// Declared by AdvertisingIdClient.getAdvertisingIdInfo; the stand-in never throws it.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
