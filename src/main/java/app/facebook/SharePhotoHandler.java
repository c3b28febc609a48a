/*
 * An Android Handler created inside every FacebookManager. On a message whose what is 1, it builds
 * photo share content holding a single SharePhoto.
 */
package app.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public final class SharePhotoHandler extends Handler {
    public final FacebookManager manager;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so FacebookManager
     * must be constructed on a thread that has one, such as the main thread.
     */
    public SharePhotoHandler(FacebookManager manager) {
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message message) {
        // Messages with any other what value fall through and are ignored.
        switch (message.what) {
            case 1:
                SharePhoto.Builder builder = new SharePhoto.Builder();
                Bitmap bitmap = null;
                SharePhoto sharePhoto = builder.setBitmap(bitmap).build();
                ArrayList<SharePhoto> sharePhotos = new ArrayList<>();
                sharePhotos.add(sharePhoto);
                SharePhotoContent content = new SharePhotoContent.Builder().setPhotos(sharePhotos).build();
                if (content != null) {
                    throw null;
                }
        }
    }
}
