/*
 * A Robolectric shadow that makes both decodeFile overloads really read the file. The one-argument
 * form forwards with null options, and the two-argument form streams the file into decodeStream. A
 * file that cannot be opened makes decodeFile return null.
 */
package demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * BitmapFactory.decodeFile as Android has it: it decodes what the file holds, so a missing or empty image cache
 * file gives null (and bounds of -1) and the SDK fetches the image from its URL on the stand-in. Robolectric's own
 * shadow makes up a 100 px bitmap for any path (J33).
 */
@Implements(BitmapFactory.class)
public class ShadowBitmapFiles extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(pathName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // Options are null when called from the one-argument form. When options are given,
            // their size fields get -1 so a caller reading the bounds sees that decoding failed.
            if (options != null) {
                options.outWidth = -1;
                options.outHeight = -1;
            }
            return null;
        }
    }
}
