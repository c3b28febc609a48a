/*
 * Single-method callback fired when the user accepts the terms shown in a terms dialog.
 */
package app.listener;

public interface AgreeCallback {
   void onAgree();
}
