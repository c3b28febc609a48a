/*
 * Shows an image loaded from a URL. setImageUrl cancels any earlier load task on this view that is
 * not yet cancelled, then starts a new ImageLoadTask. The task is given this view and an
 * imageCache folder under the directory that getCacheDir chooses, so each call starts one fresh
 * load.
 */
package com.alritor.dialog.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alritor.utils.x;

import imagecache.ImageLoadTask;

import java.io.File;

public class NetImageView extends ImageView {

    public ImageLoadTask imageTask;

    public NetImageView(Context context,
                        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static File getCacheDir() {
        File cachePath;
        // Uses the external app cache when storage is mounted or is not removable; otherwise it
        // uses the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = x.app().getExternalCacheDir();
        } else {
            cachePath = x.app().getCacheDir();
        }
        return cachePath;
    }

    public void setImageUrl(String imageUrl) {
        // Keeps a view that is being recycled from starting a second load alongside an older one.
        if (imageTask != null && !imageTask.isCancelled()) {
            imageTask.cancel(false);
        }
        final String cacheDir = "imageCache";
        File cachePath = new File(getCacheDir(), cacheDir);
        imageTask = new ImageLoadTask(cachePath.getAbsolutePath(), this);
        imageTask.execute(imageUrl);//开始加载图片并暂存在缓存中
    }
}
