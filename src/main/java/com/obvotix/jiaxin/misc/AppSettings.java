/*
 * Holds the image folder path: an images subfolder of the app's external files directory, computed
 * once when the class loads.
 */
package com.obvotix.jiaxin.misc;

import com.mn.tiger.app.TGApplicationProxy;

import java.io.File;

public class AppSettings {
    /**
     * 图片目录
     */
    public static final String IMAGE_FOLDER =
            new File(TGApplicationProxy.getApplication().getExternalFilesDir(null), "images").getPath();
}
