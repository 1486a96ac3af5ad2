/*
 * Copies every file under the face_model asset folder into a given directory, skipping files that
 * already exist there.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 人脸检测模型：从 assets 的 face_model 目录复制到 SD 卡
 */
public class FaceModelUtils {
    private static final String ASSET_DIR = "face_model";

    /**
     * 复制已有的模型文件（没有则不复制），返回模型目录
     */
    public static String moveAssertFaceModelToSDCard(Context context, String dir) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                for (String name : names) {
                    File file = new File(dir, name);
                    // An existing file of the same name is kept as is, so repeated calls copy only
                    // what is missing.
                    if (file.exists()) {
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        // A partly written file is removed before rethrowing, so the next call
                        // sees it as missing and copies it again. The rethrow also ends the loop,
                        // so files later in the list are not tried.
                        file.delete();
                        throw e;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The directory is returned even if copying failed part way.
        return dir;
    }
}
