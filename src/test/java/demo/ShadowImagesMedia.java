/*
 * A shadow for MediaStore.Images.Media.getBitmap that opens the URI through the given content
 * resolver and decodes that stream into the bitmap it returns.
 */
package demo;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * MediaStore.Images.Media.getBitmap as Android has it: it decodes what the content resolver opens, so an image
 * cache file not yet written throws and the SDK fetches the image from its URL on the stand-in. Robolectric's own
 * shadow makes up a bitmap for any URI, so those images would never be fetched (J33, J35).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // An IOException from opening the stream is not caught and leaves getBitmap.
        // Try-with-resources closes the stream once decoding ends.
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
