// Stand-in for the device's media scanner: a Robolectric shadow of MediaStore.scanFile, which the host calls when
// an app of SDK 16 hands the camera a file:// output. There is no media store here, so the file keeps its uri.
// Robolectric's own ShadowMediaStore stays for the rest of MediaStore.
package com.priravan.stub;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

@Implements(MediaStore.class)
public class ShadowMediaScanner extends ShadowMediaStore {

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file);
    }
}
