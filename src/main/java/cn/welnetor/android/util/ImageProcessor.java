/*
 * Decodes images downsampled toward the screen size, recompresses them into new files, and merges
 * two images side by side into one in-memory stream. Decoding goes through SampleSizeDecoder,
 * which takes its sample size from computeSampleSize; that method also caps the size by
 * getScreenSize. Screen size is read from BCApplication's current activity, so one must exist.
 * combineImages copies each input stream to a temporary file before decoding it, and every call
 * shares the static backgroundColor and fileCounter.
 */
package cn.welnetor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.welnetor.android.BCApplication;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.pinyin.PathUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理器，主要功能为： 根据屏幕尺寸动态缩放大图片 图片存储、处理
 * 
 */
public class ImageProcessor {
	/**
	 * Zero clears the merged canvas to transparent; any other value fills the canvas behind both
	 * images.
	 */
	public static int backgroundColor = 0;
	/**
	 * Suffix for temp file names so that files made in the same second differ; it wraps to 0 once
	 * it passes 100.
	 */
	private static int fileCounter = 0;

	static class SampleSizeDecoder extends BaseImageDecoder {
		public SampleSizeDecoder(boolean loggingEnabled) {
			super(loggingEnabled);
		}

		/**
		 * Stores the sample size in the options object held by decodingInfo and returns that same
		 * object, so the decode that follows uses it.
		 */
		@Override
		protected BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize,
				ImageDecodingInfo decodingInfo) {
			int sampleSize = computeSampleSize(imageSize,
					decodingInfo.getTargetSize());
			BitmapFactory.Options decodingOptions = decodingInfo.getDecodingOptions();
			decodingOptions.inSampleSize = sampleSize;
			return decodingOptions;
		}

		/**
		 * Reads only size and rotation from the stream and runs the same option preparation as a
		 * real decode. It returns that inSampleSize, or -1 when reading throws an IOException.
		 */
		public int readSampleSize(ImageDecodingInfo decodingInfo) {
			InputStream imageStream = null;
			try {
				imageStream = getImageStream(decodingInfo);

				ImageFileInfo imageInfo = defineImageSizeAndRotation(
						imageStream, decodingInfo);
				BitmapFactory.Options decodingOptions = prepareDecodingOptions(
						imageInfo.imageSize, decodingInfo);
				Log.d(TAG, "ImageSize=" + imageInfo.imageSize
						+ ",inSampleSize=" + decodingOptions.inSampleSize);
				return decodingOptions.inSampleSize;
			} catch (IOException e) {
				Log.d(TAG, "test", e);
			} finally {
				if (imageStream != null) {
					IoUtils.closeSilently(imageStream);
				}
			}
			return -1;
		}
	}

	private static final String TAG = ImageProcessor.class.getSimpleName();

	/**
	 * Each non-null stream is closed by decodeStreamViaTempFile. Null is returned when both
	 * streams are null, because the canvas size is then zero.
	 */
	public static InputStream combineImages(InputStream left, InputStream right)
			throws IOException {
		Bitmap leftBitmap = null, rightBitmap = null, bitmap = null;
		ImageSize leftImageSize = null, rightImageSize = null;
		ByteArrayOutputStream baos = null;
		InputStream result = null;
		try {
			if (left != null) {
				leftBitmap = decodeStreamViaTempFile(left);
				leftImageSize = new ImageSize(leftBitmap.getWidth(),
						leftBitmap.getHeight());
			}
			if (right != null) {
				rightBitmap = decodeStreamViaTempFile(right);
				rightImageSize = new ImageSize(rightBitmap.getWidth(),
						rightBitmap.getHeight());
			}

			// Width is twice the widest image and height is the tallest, so either image fits in
			// one half: a left 400x300 and a right 300x500 give 800x500.
			int targetWidth = 0;
			int targetHeight = 0;
			if (leftBitmap != null) {
				targetWidth = leftBitmap.getWidth() * 2;
				targetHeight = leftBitmap.getHeight();
			}
			if (rightBitmap != null) {
				int newWidth = rightBitmap.getWidth() * 2;
				int newHeight = rightBitmap.getHeight();
				if (newWidth > targetWidth) {
					targetWidth = newWidth;
				}
				if (newHeight > targetHeight) {
					targetHeight = newHeight;
				}
			}
			
			// A canvas wider than the screen shrinks on both axes by one ratio. On a 720 px
			// screen, 800x500 has scale 1.11 and becomes 720x450, so each half is 360x450.
			int screenWidth = ImageProcessor.getScreenSize().getWidth();
			float scale = targetWidth * 1.0f/ screenWidth;
			if(1f < scale){
				targetWidth = screenWidth;
				targetHeight = (int) (targetHeight / scale);
			}
			ImageSize targetSize = new ImageSize(targetWidth, targetHeight);
			int w = targetSize.getWidth();
			int h = targetSize.getHeight();
			if (1 > w || 1 > h) {
				return result;
			}
			ImageSize itemImageSize = new ImageSize(w / 2, h);

			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			if (backgroundColor == 0) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			} else {
				canvas.drawColor(backgroundColor);
			}
			// The left image hugs the right edge of its half and the right image hugs the left
			// edge of its own, so they meet at the centre.
			if (leftBitmap != null) {
				canvas.drawBitmap(leftBitmap, new Rect(0, 0,
						leftBitmap.getWidth(), leftBitmap.getHeight()),
						computeDrawRect(leftImageSize, itemImageSize, false),
						null);
			}
			if (rightBitmap != null) {
				Rect src = new Rect(0, 0, rightBitmap.getWidth(),
						rightBitmap.getHeight());
				Rect r2 = computeDrawRect(rightImageSize, itemImageSize, true);
				// computeDrawRect gives coordinates within one half; adding the half width moves
				// the rect into the right half.
				r2.left += itemImageSize.getWidth();
				r2.right += itemImageSize.getWidth();
				canvas.drawBitmap(rightBitmap, src, r2, null);
			}
			baos = new ByteArrayOutputStream();
			// A single image is saved as PNG, which keeps any transparency such as a cleared empty
			// half; only a pair is saved as JPEG.
			if (leftBitmap != null && rightBitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			}
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					baos.toByteArray());
			result = inputStream;
			return result;
		} finally {
			// The bytes are already copied into the returned stream, so the bitmaps can be
			// recycled here on every exit.
			if (leftBitmap != null) {
				leftBitmap.recycle();
			}
			if (rightBitmap != null) {
				rightBitmap.recycle();
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
			System.gc();
			if (baos != null) {
				baos.close();
			}
		}
	}

	/**
	 * The output name is the StorageDir.Pictures path plus the current time to the second, with
	 * .png for PNG sources and .jpg otherwise. Two calls in the same second therefore share a
	 * name.
	 */
	public static String compressToNewFile(String filePath, int quality)
			throws IOException {
		ImageSize targetSize = ImageProcessor.getScreenSize();
		String newFileName = String.valueOf(AppUtils.getStoragePath(StorageDir.Pictures, true))
				+ DateUtils.formatNow("'DE'_yyMMdd_HHmmss")
				+ ("png".equalsIgnoreCase(PathUtils.getFileExtension(filePath)) ? ".png"
						: ".jpg");
		return compressImageToFile(filePath, quality, targetSize, newFileName);
	}

	/**
	 * The format follows the source extension, not newFilePath, and PNG ignores quality. The
	 * bitmap is recycled even if compression throws.
	 */
	public static String compressImageToFile(String imagePath, int quality,
			ImageSize targetSize, String newFilePath) throws IOException {
		Bitmap bmp = ImageProcessor.decodeSampledBitmap(imagePath, targetSize);
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		if ("png".equalsIgnoreCase(PathUtils.getFileExtension(imagePath))) {
			format = Bitmap.CompressFormat.PNG;
		}
		BufferedOutputStream os = new BufferedOutputStream(
				new FileOutputStream(newFilePath), 32768);
		try {
			bmp.compress(format, quality, os);
		} finally {
			IoUtils.closeSilently(os);
			bmp.recycle();
		}
		return newFilePath;
	}

	/**
	 * Decodes the copied file downsampled to the screen size and deletes it whether or not
	 * decoding succeeds. The input stream is always closed, so callers give it up.
	 */
	private static Bitmap decodeStreamViaTempFile(InputStream in)
			throws IOException {
		String baseDirPath = String.valueOf(AppUtils.getStoragePath(StorageDir.Pictures, true));
		String imageDirPath = baseDirPath + DateUtils.formatNow("'Comb'_MMddHHmmss_") + fileCounter++;
		if(100 < fileCounter){
			fileCounter = 0;
		}
		File tempInfo = new File(imageDirPath);
		String filePath = tempInfo.getAbsolutePath();

		try {
			FileOutputStream fos = new FileOutputStream(tempInfo);
			BufferedOutputStream os = new BufferedOutputStream(fos, 32768);
			try {
				IoUtils.copyStream(in, os, null, 32768);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			IoUtils.closeSilently(in);
		}

		try {
			Bitmap bmp = decodeSampledBitmap(filePath, getScreenSize());
			return bmp;
		} finally {
			tempInfo.delete();
		}
	}

	/**
	 * Computes the rect inside the target area that the image is drawn into.
	 * 
	 * @param source
	 *            The ImageSize of the image to be draw.
	 * @param target
	 *            The ImageSize of the target area.
	 * @param isRight
	 *            true to align the image to the left edge of the target,
	 *            false to align it to the right edge.
	 * @return The destination rect in target coordinates.
	 */
	private static Rect computeDrawRect(ImageSize source, ImageSize target,
			boolean isRight) {
		int left = 0, top = 0;
		int right = target.getWidth(), bottom = target.getHeight();
		float scale = ImageSizeUtils.computeImageScale(source, target,
				ViewScaleType.FIT_INSIDE, false);
		int scaledWidth = (int) (scale * source.getWidth());
		int scaledHeight = (int) (scale * source.getHeight());

		// An axis is aligned only where the scaled image is smaller than the target; otherwise the
		// rect spans that axis. A 360x450 target with a 300x270 scaled image and isRight false
		// gives left 60, right 360, top 90, bottom 360.
		if (scaledWidth < target.getWidth()) {
			if (isRight) {
				left = 0;
				right = scaledWidth;
			} else {
				left = target.getWidth() - scaledWidth;
				right = target.getWidth();
			}
		}

		if (scaledHeight < target.getHeight()) {
			top = (target.getHeight() - scaledHeight) / 2;
			bottom = top + scaledHeight;
		}
		return new Rect(left, top, right, bottom);
	}

	/**
	 * Grows the divisor until half the source size fits the target, then until the full size fits
	 * the screen's longer side, capped at 2048. Example: a 4000x3000 image with target and screen
	 * 1080x1920. The halves, 2000x1500, fit at 2, but 4000/2 exceeds 1920, so 3 is returned.
	 */
	public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize) {
		int width = srcSize.getWidth();
		int height = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		int initialSize = 1;
		int divider = 2;
		int shortest = width / divider;
		int longest = height / divider;
		while ((shortest / initialSize) > targetWidth
				|| (longest / initialSize) > targetHeight) {
			initialSize++;
		}
		int scale = Math.max(initialSize, 1);
		
		ImageSize screenSize = getScreenSize();
		int limit = Math.min(
				Math.max(screenSize.getWidth(), screenSize.getHeight()), 2048);
		while(limit < (width / scale) || limit < (height / scale)){
			scale++;
		}
		return scale;
	}
	
	/**
	 * Uses the same decoding info as decodeSampledBitmap, but reads only the sample size; -1 means
	 * the file could not be read.
	 */
	public static int computeSampleSizeForPath(String filePath,
			ImageSize targetImageSize) {
		String imageUri = ImageDownloader.Scheme.FILE.wrap(filePath);
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();
		ImageDecodingInfo imageDecodingInfo = new ImageDecodingInfo(filePath,
				imageUri, imageUri, targetImageSize, ViewScaleType.FIT_INSIDE,
				new BaseImageDownloader(BCApplication.getInstance()
						.getCurrentActivity()), options);
		SampleSizeDecoder decoder = new SampleSizeDecoder(true);
		int sampleSize = decoder.readSampleSize(imageDecodingInfo);
		return sampleSize;
	}

	/**
	 * 获取屏幕尺寸，宽度超过1600像素时按0.8缩小
	 * 
	 */
	public static ImageSize getScreenSize() {
		DisplayMetrics display = BCApplication.getInstance()
				.getCurrentActivity().getResources().getDisplayMetrics();
		int width = display.widthPixels;
		int height = display.heightPixels;
		float ratio = 0.8f;
		// For example, 2560x1440 becomes 2048x1152; both axes shrink, so the aspect ratio roughly
		// holds.
		if (width > 1600) {
			width = (int) (width * ratio);
			height = (int) (height * ratio);
		}
		return new ImageSize(width, height);
	}

	/**
	 * Wraps the file path as a file URI and reads it through a BaseImageDownloader tied to the
	 * current activity, then decodes it to fit inside targetImageSize.
	 */
	public static Bitmap decodeSampledBitmap(String filePath,
			ImageSize targetImageSize) throws IOException {
		String imageUri = ImageDownloader.Scheme.FILE.wrap(filePath);
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();
		ImageDecodingInfo imageDecodingInfo = new ImageDecodingInfo(filePath,
				imageUri, imageUri, targetImageSize, ViewScaleType.FIT_INSIDE,
				new BaseImageDownloader(BCApplication.getInstance()
						.getCurrentActivity()), options);
		SampleSizeDecoder decoder = new SampleSizeDecoder(true);
		Bitmap bmp = decoder.decode(imageDecodingInfo);
		return bmp;
	}
}
