/*
 * Decodes the image file at a path into a full-size Bitmap using default decode options.
 */
package com.obvotix.jiaxin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * 读取本地图片文件，无法解码时返回 null
     */
    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
}
