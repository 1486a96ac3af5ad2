/*
 * Encodes text as a black-and-white QR code Bitmap whose side is given in dp.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCode {
    /**
     * 生成二维码图片
     *
     * @param size 边长（dp）
     * @return 内容无法编码时返回 null
     */
    public static Bitmap createQRCode(Context context, int size, String text) {
        // The side length is converted to pixels first, so the bitmap keeps the same on-screen
        // size across densities.
        int px = DensityUtils.dp2px(context, size);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone keeps the border tight, and UTF-8 lets non-ASCII text be
        // encoded.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, px, px, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Fills pixels row by row: in a matrix 300 wide, module (2, 1) goes to index
                    // 1*300+2 = 302.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
