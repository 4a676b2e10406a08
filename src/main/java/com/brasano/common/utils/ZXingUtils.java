/*
 * Encodes text as a QR code bitmap: ZXing builds a module matrix at the final pixel size, each
 * cell becomes one black or white pixel, and an optional logo is scaled into the centre square on
 * top.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class ZXingUtils {

    /**
     * 生成二维码 of 200dp square, black on white, with the logo (when given) drawn in the middle at
     * a fifth of the width. High error correction keeps the code readable under the logo.
     */
    public static Bitmap createQRCode(Context context, String content, Bitmap logo) throws WriterException {
        // At density 3 this is 600 px, so the bitmap is 600 by 600.
        int size = SystemUtils.dp2px(context, 200f);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets content outside ASCII, such as Chinese text, be encoded and read back.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module around the code, narrower than ZXing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major order, y times size plus x, matches the stride of size passed to
                // setPixels below.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

        if (logo != null) {
            // With size 600, logoSize is 120 and left is 240, so the logo fills the square from
            // 240 to 360 on both axes; the null source rect draws the whole logo scaled into it.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
