// Stand-in for the Facebook Android SDK (com.facebook.FacebookException). Not the real library.
package com.facebook;

public class FacebookException extends RuntimeException {
}
