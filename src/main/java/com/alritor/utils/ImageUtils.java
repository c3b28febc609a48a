/*
 * Loads a bitmap for a URL off the UI thread and shows it in an ImageView. doInBackground names a
 * cache file after the MD5 hex of the URL inside the given folder and tries it first through the
 * media content resolver, then by direct decoding. Failing both, it downloads the image with up to
 * three attempts and saves it as PNG. onPostExecute runs on the UI thread and sets the bitmap only
 * while the view is still reachable. The URL is the first execute argument.
 */
package com.alritor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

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

public class ImageUtils extends AsyncTask<String, Void, Bitmap> {
    /**
     * Held weakly so a running task does not keep the view, and through it its screen, in memory.
     */
    private WeakReference<ImageView> weakReference;
    private String mFolder;//文件夹路径

    public ImageUtils(String folder, ImageView imageView) {
        mFolder = folder;
        this.weakReference = new WeakReference<>(imageView);
    }

    /**
     * 判断是否是图片
     *
     * @param fileStr
     * @return
     */
    private Bitmap isImage(String fileStr) {
        // The first pass reads only the bounds; an outWidth or outHeight of -1 means the file is
        // missing or does not decode as an image, so null is returned before the full decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 将options的inJustDecodeBounds设为true,在 实例化bitmap时把获取到的值赋给options，可以避免内存分配过大
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileStr, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }
        return BitmapFactory.decodeFile(fileStr);
    }

    /**
     * md5 摘要
     *
     * @param text
     * @return
     */
    public String md5(String text) {
        // Each digest byte is masked to 0..255 and written as two hex digits: byte 0x0A gives "0a"
        // and byte -1 gives "ff", so the result has 32 characters. The text is encoded with the
        // platform default charset; an empty string is returned if MD5 is unavailable.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aResult : result) {
                int val = aResult & 0xff;
                String str = Integer.toHexString(val);
                if (str.length() == 1) {
                    sb.append("0").append(str);
                } else {
                    sb.append(str);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Bitmap doInBackground(String... params) {
        // Only the first parameter is used; further parameters are ignored.
        String httpUrl = params[0];
        File folderFile = new File(mFolder);
        if (!folderFile.exists()) {
            // A failed mkdirs is only logged; the later file creation then fails and logs as well.
            Boolean mkdirs = folderFile.mkdirs();
            if (!mkdirs) {
                XBTLogUtil.e("文件夹创建失败：" + mFolder);
            }
        }
        // The same URL always maps to the same file name, which makes that file the cache.
        File file = new File(folderFile, md5(httpUrl));
        //通过uri缓存读取bitmap ，获取不到就通过文件读取
        try {
            // A missing or unreadable file raises IOException, which is swallowed so the direct
            // decode below gets a chance.
            Uri uri = Uri.fromFile(file);
            Bitmap bitmap = MediaStore.Images.Media
                    .getBitmap(x.app().getApplicationContext().getContentResolver(), uri);
            if (bitmap != null) {
                XBTLogUtil.d("缓存图片已存在：" + file.getAbsolutePath());
                return bitmap;
            }
        } catch (IOException e) {
        }
        Bitmap fileBitmap = isImage(file.getAbsolutePath());
        if (fileBitmap != null) {
            XBTLogUtil.d("图片已存在：" + file.getAbsolutePath());
            return fileBitmap;
        }
        // A file that exists but does not decode is deleted and recreated empty before
        // downloading.
        if (file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                XBTLogUtil.e("文件删除失败：" + file.getAbsolutePath());
            }

        }
        try {
            boolean newFile = file.createNewFile();
            if (!newFile) {
                XBTLogUtil.e("文件创建失败：" + file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            XBTLogUtil.e("文件创建失败：" + file.getAbsolutePath());
        }
        // i counts the attempts left, starting at 3. An I/O error waits one second before the next
        // try, while a non-200 response retries at once; two timeouts followed by a 200 return the
        // bitmap on the third try.
        int i = 3;
        while (i > 0) {
            HttpURLConnection ucon = null;
            try {
                ucon = (HttpURLConnection) new URL(httpUrl).openConnection();
                int responseCode = ucon.getResponseCode();
                // A 200 ends the loop even if the body does not decode, returning null; only a
                // decoded bitmap is saved to the cache file.
                if (responseCode == 200) {
                    InputStream inputStream = ucon.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    if (bitmap != null) {
                        OutputStream outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    }
                    return bitmap;
                }
                // 非200响应同样计入重试次数
                i--;
                if (i == 0) {
                    XBTLogUtil.e("图片下载失败：" + httpUrl);
                }
            } catch (IOException e) {
                e.printStackTrace();
                i--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (i == 0) {
                    XBTLogUtil.e("图片下载失败：" + httpUrl);
                }
            } finally {
                // Runs on every path, including the return inside the try, so each attempt's
                // connection is released.
                if (ucon != null) {
                    ucon.disconnect();
                }
            }
        }

        // Reached after three failed attempts; onPostExecute then leaves the view unchanged.
        return null;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            if (weakReference.get() != null)
                weakReference.get().setImageBitmap(result);
        }
    }
}
