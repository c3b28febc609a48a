/*
 * Applies downloaded announcement images on the handler's thread. A worker stores a bitmap on the
 * activity, then sends an empty message, and this callback reads that field when the message
 * arrives and sets it as a background. The message code picks the target: 0 for the web content
 * view and 1 for the root layout.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfAnnouncement;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

public final class AnnouncementImageHandler implements Handler.Callback {
    public final XBTActivityOfAnnouncement activity;

    public AnnouncementImageHandler(XBTActivityOfAnnouncement activity) {
        this.activity = activity;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // Code 0 follows a store to the background bitmap. A null bitmap, as when decoding
            // failed, leaves the view as it was.
            case 0:
                Bitmap bitmap = this.activity.backgroundBitmap;
                if (bitmap != null && !bitmap.equals("")) {
                    BitmapDrawable drawable = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), this.activity.backgroundBitmap);
                    XBTLogUtil.d("XBAnnouncementActivity, mainHandler bmp: " + this.activity.backgroundBitmap);
                    // The web view's own color is cleared to transparent first so it does not
                    // cover the drawable behind its content.
                    this.activity.contentWebView.setBackgroundColor(Color.TRANSPARENT);
                    this.activity.contentWebView.setBackground(drawable);
                }
                break;
            // Code 1 follows a store to the title bitmap and changes only the root layout's
            // background.
            case 1:
                Bitmap bitmap2 = this.activity.titleBitmap;
                if (bitmap2 != null && !bitmap2.equals("")) {
                    BitmapDrawable drawable2 = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), this.activity.titleBitmap);
                    XBTLogUtil.d("XBAnnouncementActivity, mainHandler bmpRoot: " + this.activity.titleBitmap);
                    this.activity.rootLayout.setBackground(drawable2);
                }
                break;
        }
        // Every message counts as handled, including unknown codes, which pass through the switch
        // with no effect.
        return true;
    }
}
