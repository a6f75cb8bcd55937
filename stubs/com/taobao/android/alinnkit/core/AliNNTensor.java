// Stands for AliNN's tensor (a native engine). Plain stand-in: holds float data of shape
// d1 x d2 x d3; a tensor from a YUV420SP frame is the luma scaled to the target size.
package com.taobao.android.alinnkit.core;

public class AliNNTensor {
    final float[] data;
    final int d1;
    final int d2;
    final int d3;

    AliNNTensor(float[] data, int d1, int d2, int d3) {
        this.data = data;
        this.d1 = d1;
        this.d2 = d2;
        this.d3 = d3;
    }

    public static AliNNTensor nativeCreateFromYUV420SP(byte[] yuv, int width, int height, int targetWidth,
                                                       int targetHeight) {
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height) {
            return null;
        }
        float[] out = new float[targetWidth * targetHeight];
        for (int y = 0; y < targetHeight; y++) {
            for (int x = 0; x < targetWidth; x++) {
                out[y * targetWidth + x] = yuv[(y * height / targetHeight) * width + x * width / targetWidth] & 0xff;
            }
        }
        return new AliNNTensor(out, 1, targetHeight, targetWidth);
    }

    public static AliNNTensor nativeCreateFromYUV420SPWithClipScaleAngle(int format, byte[] yuv, int srcWidth,
                                                                         int srcHeight, int clipWidth, int clipHeight,
                                                                         int targetWidth, int targetHeight,
                                                                         int angle) {
        return nativeCreateFromYUV420SP(yuv, srcWidth, srcHeight, targetWidth, targetHeight);
    }

    public int getD3() {
        return d3;
    }

    /** Copies the region starting at start (sizes -1 = to the end) of the flattened data into out. */
    public void getRegionData(int[] start, int[] size, float[] out) {
        int offset = (start[0] * d2 + start[1]) * d3 + start[2];
        int n = Math.min(out.length, data.length - offset);
        System.arraycopy(data, offset, out, 0, n);
    }

    public void release() {
    }
}
