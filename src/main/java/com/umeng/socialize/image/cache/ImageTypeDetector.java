/*
 * Guesses an image format from the first two bytes of a byte array. It returns a name from TYPES,
 * or an empty string when nothing matches or reading fails.
 */
package com.umeng.socialize.image.cache;

import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件类型探测器
 */
public class ImageTypeDetector {
    /**
     * detect picks entries by index, so changing this order changes what it returns.
     */
    public static final String[] TYPES = new String[] { "jpeg", "gif", "png", "bmp", "pcx", "iff", "ras", "pbm", "pgm", "ppm", "psd", "swf" };

    /**
     * 根据文件头判断图片类型
     *
     * @return 文件类型，无法识别时返回空字符串
     */
    public static String detect(byte[] data) {
        InputStream inputStream = null;
        try {

            inputStream = new ByteArrayInputStream(data);
            // ByteArrayInputStream.read yields 0 to 255, or -1 past the end, so unsigned values
            // like 255 compare correctly. A one-byte array holding 10 gives read2 = -1 and matches
            // the pcx test. A null array throws inside the try, is logged, and yields "".
            int read1 = inputStream.read();
            int read2 = inputStream.read();
            // Check the signatures
            if (read1 == 'G' && read2 == 'I') {
                return TYPES[1];
            } else if (read1 == 137 && read2 == 'P') {
                return TYPES[2];
            } else if (read1 == 255 && read2 == 216) {
                return TYPES[0];
            } else if (read1 == 'B' && read2 == 'M') {
                return TYPES[3];
            } else if (read1 == 10 && read2 < 6) {
                return TYPES[4];
            } else if (read1 == 'F' && read2 == 'O') {
                return TYPES[5];
            } else if (read1 == 89 && read2 == 166) {
                return TYPES[6];
            } else if (read1 == 'P' && read2 >= 49 && read2 <= 54) {
                // Example: a second byte of '5' (53) gives k = 5 and (5 - 1) % 3 = 1, which
                // selects index 8, "pgm". The outer range test already keeps k within 1 to 6.
                int k = read2 - 48;
                if (k >= 1 && k <= 6) {
                    return TYPES[new int[] { 7, 8, 9 }[(k - 1) % 3]];
                }
            } else if (read1 == '8' && read2 == 'B') {
                return TYPES[10];
            } else if (read1 == 'F' && read2 == 'W') {
                return TYPES[11];
            }
        } catch (Exception e) {
            SLog.error(UmengText.IMAGE.DETECT_TYPE_FAILED, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SLog.error(UmengText.IMAGE.CLOSE_STREAM_ERROR, e);
                }
            }
        }
        // Reached when no signature matched, including an empty array, or after a caught
        // exception.
        return "";
    }
}
