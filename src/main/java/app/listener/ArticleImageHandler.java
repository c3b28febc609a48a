/*
 * Sets the community article screen's backgrounds from bitmaps already stored on the activity once
 * a message reaches the handler. Message 0 puts the content background bitmap on the content
 * layout. Message 1 puts the other bitmap on the root layout. The sender must write the field
 * before sending, because this callback reads it only when it runs.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

public final class ArticleImageHandler implements Handler.Callback {
    public final XBTActivityOfCommunityArticle activity;

    public ArticleImageHandler(XBTActivityOfCommunityArticle activity) {
        this.activity = activity;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // The content layout is made transparent before the drawable is set so its old color
            // does not remain behind the image. A null bitmap skips the update.
            case 0:
                Bitmap bitmap = this.activity.contentBackgroundBitmap;
                if (bitmap != null && !bitmap.equals("")) {
                    BitmapDrawable drawable = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), this.activity.contentBackgroundBitmap);
                    XBTLogUtil.d("XBCommunityArticleActivity, mainHandler bmp: " + this.activity.contentBackgroundBitmap);
                    this.activity.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                    this.activity.contentLayout.setBackground(drawable);
                }
                break;
            // This code touches only the root layout. A null bitmap leaves it unchanged.
            case 1:
                Bitmap bitmap2 = this.activity.backgroundBitmap;
                if (bitmap2 != null && !bitmap2.equals("")) {
                    BitmapDrawable drawable2 = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), this.activity.backgroundBitmap);
                    XBTLogUtil.d("XBCommunityArticleActivity, mainHandler bmpRoot: " + this.activity.backgroundBitmap);
                    this.activity.rootLayout.setBackground(drawable2);
                }
                break;
        }
        // All codes are reported as handled, and unknown ones change nothing.
        return true;
    }
}
