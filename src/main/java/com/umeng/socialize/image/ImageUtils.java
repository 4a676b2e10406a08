/*
 * Converts images between bitmaps, encoded byte arrays, files and app resources, and shrinks
 * encoded data to fit a byte limit. All decoding goes through BitmapFactory and all encoding
 * through Bitmap.compress. compressImageData chooses, from the UMImage's compress style, between
 * lowering encoder quality (compressToSize) and repeatedly scaling the bitmap down. File input is
 * read through the CacheFileManager singleton and, unless its detected type matches the second
 * entry of ImageTypeDetector.TYPES, is subsampled and re-encoded. Failures are logged through SLog
 * and become null, an empty array or DefaultClass.getBytes(), depending on the method.
 */
package com.umeng.socialize.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.umeng.socialize.image.cache.CacheFileManager;
import com.umeng.socialize.image.cache.CompressConfig;
import com.umeng.socialize.image.cache.ImageTypeDetector;
import com.umeng.socialize.image.cache.SdkInitializer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.net.utils.SocializeNetUtils;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片操作工具类，图片类型转换, 图片压缩
 * 
 */
public class ImageUtils {
	/**
	 * Returns null for a null or already recycled bitmap. If encoding throws, it returns
	 * DefaultClass.getBytes() instead.
	 */
	private static byte[] createBitmapBytes(Bitmap bmp,
			Bitmap.CompressFormat format) {
		if (bmp == null || bmp.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Raw pixel size is row bytes times height. For example, a 1000x1000 ARGB_8888 bitmap
			// has 4000 bytes per row, which gives 4,000,000 bytes, or 3906 KB.
			int byteCount = bmp.getRowBytes() * bmp.getHeight();
			float kb = byteCount / 1024;
			// Quality scales by compressLimit / kb, so a bitmap whose raw pixel size is twice the
			// limit is encoded at quality 50. byteCount is divided as an int, so the KB figure
			// drops any remainder.
			int quality = 100;
			if (kb > CompressConfig.compressLimit) {
				quality = (int) (CompressConfig.compressLimit / kb * 100);
			}
			bmp.compress(format, quality, out);
			return out.toByteArray();
		} catch (Exception e) {
			SLog.error(UmengText.IMAGE.BITMAP_TO_BYTES_ERROR, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					SLog.error(UmengText.IMAGE.CLOSE_STREAM_ERROR, e);
				}
			}
		}
		return DefaultClass.getBytes();
	}

	/**
	 * Makes a first pass with inJustDecodeBounds so that only the dimensions are read and no pixel
	 * memory is allocated.
	 */
	private static BitmapFactory.Options createSampleOptions(
			byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0,
				data.length, opts);
		int widthScale = (int) Math.ceil(opts.outWidth
				/ UMImage.MAX_WIDTH);
		int heightScale = (int) Math.ceil(opts.outHeight
				/ UMImage.MAX_HEIGHT);
		// When both scales exceed 1, the larger one is used. When only one axis is over its limit,
		// that axis must exceed 2 before sampling applies. For example, heightScale 3 with
		// widthScale 1 gives inSampleSize 3, but heightScale 2 with widthScale 1 leaves the
		// default.
		if (heightScale > 1 && widthScale > 1) {
			if (heightScale > widthScale) {
				opts.inSampleSize = heightScale;
			} else {
				opts.inSampleSize = widthScale;
			}
		} else if (heightScale > 2) {
			opts.inSampleSize = heightScale;
		} else if (widthScale > 2) {
			opts.inSampleSize = widthScale;
		}
		// Turned back off so that the caller's decode with these options returns real pixels.
		opts.inJustDecodeBounds = false;
		return opts;
	}

	public static byte[] compressImageData(UMImage image,
			int maxSize) {
		if (image == null) {
			return DefaultClass.getBytes();
		}

		// For file images the size checked is the file's length, but what is returned or
		// compressed is still getImageBytes().
		if (image.getImageBytes() == null || getImageDataSize(image) < maxSize) {
			return image.getImageBytes();
		}

		if (image.compressStyle == UMImage.CompressStyle.QUALITY) {
			return compressToSize(image.getImageBytes(), maxSize,
					image.compressFormat);
		} else {
			try {
				byte[] src = image.getImageBytes();

				if (src == null) {
					return new byte[1];
				}

				if (src.length <= 0) {
					return image.getImageBytes();
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(src,
						0, src.length);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write(src, 0, src.length);

				// The scale is the square root of the byte ratio, because bytes grow with area.
				// For example, src of 400 KB against a max of 100 KB gives ratio 4 and scale 2,
				// which halves width and height. The ratio is recomputed from each new encoding
				// until it fits.
				while (baos.toByteArray().length > maxSize) {
					double ratio = (1.0d * src.length) / maxSize;
					// sqrt:bytes是原来的几倍--》需要scale的值：bitmap的长宽要缩小多少倍
					double scale = Math.sqrt(ratio);
					int width = (int) (bitmap.getWidth() / scale);
					int height = (int) (bitmap.getHeight() / scale);
					bitmap = Bitmap.createScaledBitmap(bitmap,
							width, height, true);
					// Clearing is required: otherwise compress would append to the earlier bytes
					// and the size test would never pass.
					baos.reset(); // 重置baos即清空baos
					bitmap.compress(image.compressFormat, 100, baos);
					src = baos.toByteArray();
				}

				if (baos.toByteArray().length > maxSize) {
					return null;
				}
				return src;
			} catch (Throwable t) {
				SLog.error(t);
			}
			return DefaultClass.getBytes();
		}
	}

	public static byte[] downloadBytes(String url) {
		return SocializeNetUtils.downloadBytes(url);
	}

	/**
	 * Yields null both when the cache file cannot be created and when writing to it fails.
	 */
	public static File saveToTempFile(byte[] data) {
		try {
			return writeBytesToFile(data, CacheFileManager
					.getInstance().createCacheFile());
		} catch (IOException e) {
			SLog.error(UmengText.IMAGE.CACHE_FILE_ERROR, e);
			return null;
		}
	}

	private static File writeBytesToFile(byte[] data,
                                         File file) {
		FileOutputStream fout = null;
		BufferedOutputStream outbos = null;
		try {
			fout = new FileOutputStream(file);
			outbos = new BufferedOutputStream(fout);
			outbos.write(data);
		} catch (Exception e) {
			SLog.error(UmengText.IMAGE.WRITE_FILE_ERROR, e);
			// No file is handed on when writing it failed.
			return null;
		} finally {
			// Closing the buffered stream flushes it and also closes the FileOutputStream beneath
			// it.
			if (outbos != null) {
				try {
					outbos.close();
				} catch (IOException e) {
					SLog.error(UmengText.IMAGE.CLOSE_STREAM_ERROR, e);
				}
			}
		}
		return file;
	}

	/**
	 * bitmap转换为byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bmp,
			Bitmap.CompressFormat format) {
		return createBitmapBytes(bmp, format);
	}

	/**
	 * 将drawable转换为bitmap
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {

		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();
		// Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565 at 2 bytes per
		// pixel.
		Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);

		// Bounds must be set to the bitmap size, or the drawable draws into whatever bounds it
		// already had.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * resource to byte[]
	 */

	public static byte[] resourceToBytes(Context context, int resId,
			boolean isRes, Bitmap.CompressFormat format) {
		// With isRes false the resource is loaded as a Drawable and rendered to a bitmap. With
		// isRes true the raw resource stream is decoded as RGB_565. Both paths encode at quality
		// 100 in the given format.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		if (!isRes) {
			Resources resources = context.getResources();
			Drawable drawable;
			// API level 21 added the getDrawable overload that takes a theme; older levels only
			// have the single-argument form.
			if (Build.VERSION.SDK_INT >= 21) {
				drawable = resources.getDrawable(resId, null);
			} else {
				drawable = resources.getDrawable(resId);
			}
			Bitmap bmp = drawableToBitmap(drawable);
			bmp.compress(format, 100, baos);
			return baos.toByteArray();
		} else {
			byte[] bytes = new byte[0];
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				InputStream inputStream = context.getResources()
						.openRawResource(resId);
				Bitmap bmp = BitmapFactory.decodeStream(inputStream, null,
						options);
				inputStream.close();
				bmp.compress(format, 100, baos);
				bytes = baos.toByteArray();
			} catch (java.lang.Error | IOException e) {
				SLog.error(UmengText.IMAGE.RESOURCE_DECODE_ERROR, e);
			}

			return bytes;
		}

	}



	public static byte[] fileToBytes(File file,
			Bitmap.CompressFormat format) {
		return compressFile(file, format);
	}

	public static String detectImageType(byte[] data) {
		return ImageTypeDetector.detect(data);
	}

	/**
	 * 获得图片的数据长度
	 */
	public static int getImageDataSize(UMImage image) {
		// A null file or null byte array counts as size 0 through the helpers below.
		if (image.getImageStyle() == UMImage.FILE_IMAGE) {
			return fileLength(image.getImageFile());
		} else {
			return byteLength(image.getImageBytes());
		}
	}

	/**
	 * Returns null for a missing file or for bytes that SocializeUtils rejects as invalid.
	 */
	private static byte[] compressFile(File file,
			Bitmap.CompressFormat format) {
		if (file == null || !file.getAbsoluteFile().exists()) {
			return null;
		}
		byte[] bytes = CacheFileManager.getInstance()
				.readFileBytes(file);
		if (SocializeUtils.isValidBytes(bytes)) {
			String imageType = ImageTypeDetector.detect(bytes);
			if (ImageTypeDetector.TYPES[1]
					.equals(imageType)) {
				return bytes;
			} else {
				return compressBytes(bytes, format);
			}
		}
		return null;
	}

	private static byte[] compressBytes(byte[] bytes,
			Bitmap.CompressFormat format) {
		Bitmap bm = null;
		ByteArrayOutputStream baos = null;
		byte[] bitmapBytes = null;
		try {
			// Decodes with the subsampling computed from the image bounds, then re-encodes at full
			// quality. If the decode returns null, the result is an empty array. If an exception
			// is thrown, the result is null.
			BitmapFactory.Options opts = createSampleOptions(bytes);
			bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					opts);
			baos = new ByteArrayOutputStream();
			if (bm != null) {
				bm.compress(format, 100, baos);
				bm.recycle();
				System.gc();
			}
			bitmapBytes = baos.toByteArray();
		} catch (Exception e) {
			SLog.error(UmengText.IMAGE.COMPRESS_BYTES_ERROR, e);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					SLog.error(UmengText.IMAGE.CLOSE_STREAM_ERROR, e);
				}
			}
		}
		return bitmapBytes;
	}
	
	/**
	 * 压缩图片
	 * @param source 图片
	 * @param maxSize 压缩的最大尺寸
	 * @param format 输出图片格式
	 */
	public static byte[] compressToSize(byte[] source, int maxSize,
			Bitmap.CompressFormat format) {
		if (source == null || source.length < maxSize) {
			return source;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0,
				source.length);
		byte[] bitmapBytes = null;
		boolean compressSuccess = false;
		// Quality steps are 0.8^i times 100, truncated: 80, 64, 51, 40, 32, 26, 20, 16, 13, 10.
		// The loop stops at the first encoding below maxSize. If all ten fail, the last reset
		// leaves baos empty, so an empty array is returned and COMPRESS_EMPTY is logged.
		for (int i = 1; i <= 10 && !compressSuccess; i++) {
			double ratio = Math.pow(0.8, i);
			int quality = (int) (ratio * 100.0);
			bitmap.compress(format, quality, baos);
			if (baos.size() < maxSize) {
				compressSuccess = true;
			} else {
				baos.reset();
			}
		}
		bitmapBytes = baos.toByteArray();
		// The decoded bitmap is recycled here, so callers only ever receive bytes.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (bitmapBytes != null && bitmapBytes.length <= 0) {
			SLog.error(UmengText.IMAGE.COMPRESS_EMPTY);
		}
		return bitmapBytes;
	}

	private static int byteLength(byte[] data) {
		if (data != null) {
			return data.length;
		}
		return 0;
	}

	private static int fileLength(File file) {
		if (file != null) {
			// Uses available() on a freshly opened stream to read the file's byte count as an int.
			// Any failure is logged and results in 0.
			try (InputStream inputStream = new FileInputStream(file)) {
				return inputStream.available();
			} catch (Throwable e) {
				SLog.error(UmengText.IMAGE.FILE_SIZE_ERROR, e);
			}
		}
		return 0;
	}

	static {
		// Runs once when the class is loaded, before any of its static methods can execute.
		SdkInitializer.init();
	}
}
