/*
 * Helpers for picking, capturing, cropping, decoding and saving images, and for building Universal
 * Image Loader display options. decodeSuitableBitmap reads the image bounds first. It then derives
 * a sample size from computeInSampleSize, using a pixel budget from getSuitableImageSize, which
 * follows the network tag held by BCApplication. The option builders share the default and loading
 * drawables from ResourceIds and differ in display shape and caching.
 */
package cn.welnetor.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.activities.CameraActivity;
import cn.welnetor.android.ResourceIds;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片处理工具类
 * 
 */
public class ImageUtils {
	private static final String className = ImageUtils.class.getName();

	/**
	 * Derives a sample size from a pixel budget and a minimum side length, where -1 disables
	 * either one. With only the budget set, the result is the rounded square root of image pixels
	 * over budget, raised to 2 when that gives 1 but a side exceeds 1440. With a 786432 budget,
	 * 4000x3000 gives 4 and 1500x1000 gives 1 and then 2. A 100x100 image gives 0, which
	 * BitmapFactory treats as 1.
	 */
	private static int computeInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		final double width = options.outWidth;
		final double height = options.outHeight;
		int sampleSize;
		if (maxNumOfPixels == -1) {
			sampleSize = 1;
		} else {
			sampleSize = (int) Math.round(Math.sqrt((width * height) / maxNumOfPixels));
		}
		int min;
		if (minSideLength == -1) {
			min = 128;
		} else {
			min = (int) Math.min(Math.floor(width / minSideLength),
					Math.floor(height / minSideLength));
		}
		// When min is below the pixel-based size, the pixel-based size is kept; otherwise a set
		// minimum side length makes min the result.
		if (min >= sampleSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				sampleSize = 1;
			} else if (minSideLength == -1) {
				if (sampleSize == 1.0) {
					if (width > 1440 || height > 1440) {
						sampleSize = 2;
					}
				}
			} else {
				sampleSize = min;
			}
		}
		return sampleSize;
	}

	/**
	 * 创建从相册选择图片的Intent
	 * 
	 */
	public static Intent createImagePickerIntent(Context context) {
		Intent albumIntent = new Intent();
		albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
		albumIntent.setType("image/*");
		// From API 19 on, ACTION_OPEN_DOCUMENT replaces ACTION_GET_CONTENT; CATEGORY_OPENABLE
		// limits results to URIs that can be opened as streams.
		if (Build.VERSION.SDK_INT < 19) {
			albumIntent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			albumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		// 返回一个可选的应用钳选对象列表
		Intent chooser = Intent.createChooser(albumIntent, null);
		return chooser;
	}

	/**
	 * 创建打开摄像机Intent
	 * 
	 */
	public static Intent createCameraIntent(Context context, File tempPicFile) {
		// CameraActivity receives the file's absolute path under the "Capture.file.path" extra, so
		// it must read that same key.
		Intent intent = new Intent(context, CameraActivity.class);
		intent.putExtra("Capture.file.path",
				tempPicFile.getAbsolutePath());
		return intent;
	}

	/**
	 * 创建图片裁剪的Intent
	 * 
	 */
	public static Intent createCropIntent(File dstFile, Uri originalUri,
			int resultCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// A resultCode of 1 crops dstFile in place; any other value crops originalUri. Either way,
		// the 320x320 square JPEG result goes to dstFile.
		if (resultCode == 1) {
			intent.setDataAndType(Uri.fromFile(dstFile), "image/*");
		} else {
			intent.setDataAndType(originalUri, "image/*"); // originalUri是已经选择的图片Uri
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320); // 输出图片大小
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("output", Uri.fromFile(dstFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}

	/**
	 * Returns null when the path is missing, is a directory, or decoding runs out of memory.
	 */
	public static Bitmap decodeSuitableBitmap(String filePath) {
		Bitmap suitableBitmap = null;
		File file = new File(filePath);
		if (file.exists() && !(new File(filePath).isDirectory())) {
			long fileSize = new File(filePath).length();
			ImageSize iz = ImageUtils.getSuitableImageSize();
			int minSideLength = -1;
			int maxNumOfPixels = iz.getWidth() * iz.getHeight();

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// Sampling applies whenever the bounds were read; otherwise the file decodes at
			// full size.
			if (options.outWidth > 0 && options.outHeight > 0) {
				options.inSampleSize = computeInSampleSize(options, minSideLength,
						maxNumOfPixels);
			} else {
				options.inSampleSize = 1;
			}

			Log.d(className, "SuitableSize:" + iz.getWidth() + "*"
					+iz.getHeight() + ",IMGSize:" + options.outWidth + "*"
					+ options.outHeight + ",sampleSize:"
					+ options.inSampleSize);

			options.inJustDecodeBounds = false;
			try {
				suitableBitmap = BitmapFactory.decodeFile(filePath, options);
			} catch (OutOfMemoryError e) {
				Log.d(className, "getSuitableBitmap", e);
			}
		}
		return suitableBitmap;
	}

	public static DisplayImageOptions getDefaultPictureOptions() {
		return createPictureOptions(ResourceIds.DrawableRes.icon_picture_default, true);
	}

	/**
	 * Corners are rounded with radius 10, and images are cached both in memory and on disk.
	 */
	public static DisplayImageOptions createRoundedOptions(int imageId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(imageId).showImageOnFail(imageId)
				.displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true)
				.cacheOnDisk(true).build();
		return options;
	}

	/**
	 * serviceUrl is handed to the downloader as its extra, and results are cached on disk only.
	 */
	public static DisplayImageOptions createDownloaderOptions(int defaultId,
			String serviceUrl) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defaultId)
				.showImageOnFail(defaultId)
				.showImageOnLoading(ResourceIds.DrawableRes.icon_picture_loading)
				.cacheInMemory(false).cacheOnDisk(true)
				.extraForDownloader(serviceUrl).build();
		return options;
	}

	/**
	 * ImageLoader创建选项
	 * 
	 * @param defaultId
	 *            图片为空或加载失败时显示的图片
	 * @param cacheInMemory
	 *            是否缓存到内存
	 */
	public static DisplayImageOptions createPictureOptions(int defaultId,
			boolean cacheInMemory) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defaultId)
				.showImageOnFail(defaultId)
				.showImageOnLoading(ResourceIds.DrawableRes.icon_picture_loading)
				.cacheInMemory(cacheInMemory).cacheOnDisk(true).build();
		return options;
	}

	/**
	 * 获得默认ImageLoader创建选项
	 * 
	 */
	public static DisplayImageOptions createDefaultPictureOptions(
			boolean cacheInMemory) {
		return createPictureOptions(ResourceIds.DrawableRes.icon_picture_default,
				cacheInMemory);
	}

	/**
	 * Replaces any existing regular file at bitName. A directory at that path is left in place, so
	 * opening the stream then fails with an IOException. A null bitmap leaves an empty file.
	 */
	public static void saveBitmap(Bitmap bitmap, String bitName,
			Bitmap.CompressFormat format, int quality) throws IOException {
		FileOutputStream fOut = null;
		try {
			File file = new File(bitName);
			if (file.exists() && !file.isDirectory()) {
				// 删除已有的文件
				file.delete();
			}
			file.createNewFile();
			fOut = new FileOutputStream(file);
			if (null != bitmap && null != fOut) {
				bitmap.compress(format, quality, fOut);
			}
		} finally {
			if (null != fOut) {
				fOut.close();
			}
		}
	}

	/**
	 * Compresses to JPEG at quality 90 in memory, so any alpha channel is lost.
	 */
	public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		return baos.toByteArray();
	}

	/**
	 * Same settings as createRoundedOptions, with the portrait drawable.
	 */
	public static DisplayImageOptions getPortraitOptions() {
		int imageId = ResourceIds.DrawableRes.icon_portrait;
		return new DisplayImageOptions.Builder().showImageForEmptyUri(imageId)
				.showImageOnFail(imageId)
				.displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public static DisplayImageOptions createCircleOptions(int imageId) {
		return new DisplayImageOptions.Builder().showImageForEmptyUri(imageId)
				.showImageOnFail(imageId).displayer(new CircleBitmapDisplayer())
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getPortraitCircleOptions() {
		int imageId = ResourceIds.DrawableRes.icon_portrait_circle;
		return new DisplayImageOptions.Builder().showImageForEmptyUri(imageId)
				.showImageOnFail(imageId).displayer(new CircleBitmapDisplayer())
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * 根据网络类型，获得一个合适的图片尺寸
	 * 
	 */
	public static ImageSize getSuitableImageSize() {
		ImageSize imagesize = new ImageSize(800, 600);
		if (BCApplication.defaultTag.equals("自动")) {
			NetworkUtils.refreshNetworkType(BCApplication.getInstance());
		}
		if (BCApplication.defaultTag.equals("Wifi")) {
			imagesize = new ImageSize(1024, 768);
		} else if (BCApplication.defaultTag.equals("3G")) {
			imagesize = new ImageSize(800, 600);
		} else if (BCApplication.defaultTag.equals("2G")) {
			imagesize = new ImageSize(400, 320);
		}
		return imagesize;
	}
	
	/**
	 * 获取一个合适的图片文件名称
	 * 
	 */
	public static String generateImageFileName() {
		// Names have second resolution, so calls within one second return the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return sdf.format(date) + ".jpg";
	}
}
