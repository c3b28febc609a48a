/*
 * Loads a bitmap for a URL on a background thread and shows it in an image view held weakly.
 * doInBackground names a cache file in cacheDir after the hex MD5 of the URL. It returns the
 * cached image if MediaStore can read that file; otherwise it recreates the file empty, downloads
 * the image in up to three attempts and writes it back as PNG. onPostExecute then sets the result
 * on the view if the view is still reachable.
 */
package imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alritor.dialog.view.NetImageView;
import com.alritor.utils.XBTLogUtil;
import com.alritor.utils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final String cacheDir;
    /**
     * Weak reference, so the pending task does not keep the view alive; the image is dropped if
     * the view has been collected.
     */
    public final WeakReference<ImageView> viewRef;

    public ImageLoadTask(String cacheDir, NetImageView imageView) {
        this.cacheDir = cacheDir;
        this.viewRef = new WeakReference<>(imageView);
    }

    @Override
    public final Bitmap doInBackground(String[] urls) {
        // Only the first argument is used, so execute must be given at least one URL.
        String imageUrl = urls[0];

        // 创建目标文件夹
        File targetDir = new File(cacheDir);
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                XBTLogUtil.e("文件夹创建失败：" + cacheDir);
            }
        }
        // 使用 MD5 生成文件名
        String fileName;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] digest = mDigest.digest(imageUrl.getBytes());
            StringBuilder hexString = new StringBuilder();
            // Each digest byte is masked to 0-255 and padded to two hex digits, giving a
            // 32-character name. Example: byte 10 becomes "0a" and byte -1 becomes "ff".
            for (byte b : digest) {
                String format = Integer.toHexString(0x000000FF & b);
                if (format.length() == 1) {
                    format = "0" + format;
                }
                hexString.append(format);
            }
            fileName = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            fileName = "";
        }

        File targetFile = new File(targetDir, fileName);

        try {
            Uri uri = Uri.fromFile(targetFile);
            // A read that throws IOException is ignored, and control falls through to the download
            // path.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(x.app().getApplicationContext().getContentResolver(), uri);
            if (bitmap != null) {
                XBTLogUtil.d("缓存图片已存在：" + targetFile.getAbsolutePath());
                return bitmap;
            }
        } catch (IOException ignored) {
        }
        String filePath = targetFile.getAbsolutePath();
        BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixel data.
        sBitmapOptions.inJustDecodeBounds = true;
        // 如果目标文件存在，直接返回
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, sBitmapOptions);
        if (!sBitmapOptions.mCancel && sBitmapOptions.outWidth != -1
                && sBitmapOptions.outHeight != -1) {
            bitmap = null;
        }
        if (bitmap != null) {
            XBTLogUtil.d("图片已存在：" + targetFile.getAbsolutePath());
            return bitmap;
        } else {
            // The existing file is deleted and recreated empty before downloading. Failures at
            // either step are only logged, and the download still proceeds.
            if (targetFile.exists()) {
                if (!targetFile.delete()) {
                    XBTLogUtil.e("文件删除失败：" + targetFile.getAbsolutePath());
                }
            }

            try {
                if (!targetFile.createNewFile()) {
                    XBTLogUtil.e("文件创建失败：" + targetFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                XBTLogUtil.e("文件创建失败：" + targetFile.getAbsolutePath());
            }
        }

        // Three attempts in total. A non-200 response uses one attempt and retries at once; an
        // IOException uses one and waits a second first.
        int maxRetries = 3;
        while (maxRetries > 0) {
            try {
                // 创建URL对象
                URL url = new URL(imageUrl);
                // 打开连接
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // 检查响应码
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // 获取输入流
                    InputStream inputStream = connection.getInputStream();
                    // A 200 response ends the loop even if decoding yields null; in that case null
                    // is returned and nothing is written.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    if (bitmap != null) {
                        // 保存位图到目标文件
                        OutputStream outputStream = new FileOutputStream(targetFile);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    }
                    return bitmap;
                }
                // 非 200 响应同样计入重试次数
                maxRetries--;
                if (maxRetries == 0) {
                    XBTLogUtil.e("图片下载失败：" + imageUrl);
                }
            } catch (IOException e) {
                e.printStackTrace();
                maxRetries--;
                try {
                    // 睡眠一段时间，以便重试
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                if (maxRetries == 0) {
                    XBTLogUtil.e("图片下载失败：" + imageUrl);
                }
            }
        }
        // Reached only after all three attempts have failed.
        return null;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // 将下载到的图片显示到控件上
        super.onPostExecute(bitmap);
        if (bitmap != null && viewRef.get() != null) {
            viewRef.get().setImageBitmap(bitmap);
        }
    }

}
