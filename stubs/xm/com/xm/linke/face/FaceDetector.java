// Stand-in for the XM camera SDK: frame conversion and face detection (no detection engine: finds no face).
package com.xm.linke.face;

public class FaceDetector {
    /** Converts a planar YUV420 (I420) frame into ARGB pixels. */
    public static void decodeYUV420P(int[] rgb, byte[] yuv, int width, int height) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int uv = (y / 2) * (width / 2) + x / 2;
                int yy = (yuv[y * width + x] & 0xff) - 16;
                int u = (yuv[frameSize + uv] & 0xff) - 128;
                int v = (yuv[frameSize + frameSize / 4 + uv] & 0xff) - 128;
                int c = 1192 * Math.max(yy, 0);
                int r = clamp(c + 1634 * v);
                int g = clamp(c - 833 * v - 400 * u);
                int b = clamp(c + 2066 * u);
                rgb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value >> 10, 0), 255);
    }

    /** No face model is run, so no face is found. */
    public static FaceFeature[] faceDetectV2(int[] rgb, int width, int height, String modelPath) {
        return new FaceFeature[0];
    }
}
