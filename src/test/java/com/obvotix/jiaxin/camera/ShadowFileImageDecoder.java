/*
 * Adds to Robolectric's ImageDecoder shadow a handler for the file-descriptor form of nCreate,
 * active from SDK 31 on, which delegates to the stream form.
 */
package com.obvotix.jiaxin.camera;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's ImageDecoder shadow lacks the file form of nCreate that SDK 35 uses (so
 * MediaStore.Images.Media.insertImage(path) fails on the JVM): decode the file as a stream.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // The length argument is not used. The descriptor is wrapped in a stream and read through
        // a 16384-byte (16 * 1024) buffer by the inherited stream form of nCreate.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
