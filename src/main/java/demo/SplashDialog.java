/*
 * Builds its only view in the constructor, so the dialog can be shown as soon as it exists;
 * showSplash just calls show. Because it cannot be cancelled, the code that shows it must also
 * dismiss it.
 */
package demo;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Full-screen splash shown over MainActivity while the SDK starts; it shows the app icon on a
 * black background.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(MainActivity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(activity);
        view.setBackgroundColor(Color.BLACK);
        // CENTER draws the icon at its own size without scaling, in the middle of the black
        // screen.
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(activity.getApplicationInfo().icon);
        setContentView(view);
        // Back presses do not close it; only a dismiss() call from code removes the splash.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
