package cn.welnetor.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.welnetor.android.BCApplication;

import java.io.File;

public class AppUtils {

	static String LOG_TAG = AppUtils.class.getSimpleName();

	/**
	 * @description Return PackageInfo 获取应用的信息
	 * @param context
	 *            应用句柄
	 * @return 应用信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		// Passes a fixed flag value to getPackageInfoWithFlags; the result is null if the package
		// lookup fails.
		return getPackageInfoWithFlags(context, 16384);
	}

	/**
	 * @description Return PackageInfo 获取应用的信息
	 * @param context
	 *            应用句柄
	 * @param flags
	 * @return 应用信息
	 */
	public static PackageInfo getPackageInfoWithFlags(Context context,
			int flags) {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		// Null when the package name is not found; callers must check for it.
		return pkgInfo;
	}

	/**
	 * 获取存储路径
	 *
	 * @param dir
	 * @param useCache
	 *            true for the cache directory, false for the files directory
	 */
	public static String getStoragePath(StorageDir dir, boolean useCache) {
		// Builds a path of the form <base>/<dir>/ with a trailing separator, so callers can append
		// a file name directly.
		StringBuilder path = new StringBuilder();
		Context appContext = BCApplication.getInstance().getApplicationContext();
		if (useCache) {
			// External storage is used whenever it is mounted; otherwise the internal cache or
			// files directory is used.
			if (isExternalStorageMounted()) {
				path.append(appContext.getExternalCacheDir());
			} else {
				path.append(appContext.getCacheDir());
			}
		} else {
			if (isExternalStorageMounted()) {
				path.append(appContext.getExternalFilesDir(null));
			} else {
				path.append(appContext.getFilesDir());
			}
		}
		path.append(File.separator);

		StringBuilder temp = new StringBuilder(path.toString());
		temp.append(dir.toString()).append(File.separator);
		File dirs = new File(temp.toString());
		// The result of mkdirs() is ignored, so the returned path may not exist if creation fails.
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		// return the full directory path
		return temp.toString();
	}

	/**
	 * @description 隐藏软键盘
	 * @param activity
	 *            根据activity获取输入法管理者
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() is null when nothing has focus; the NullPointerException is caught
			// and logged, so the call does nothing then.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * @description 显示软键盘
	 * @param context
	 *            根据context获取输入法管理者
	 * @param view
	 *            显示软键盘的View
	 */
	public static void showKeyboard(Context context, View view) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		} catch (Exception e) {
			Log.e("KWActivity", "showInputManager Catch error,skip it!", e);
		}
	}

	/**
	 * @description Causes a toast to be shown for a certain period of time.
	 * @param context
	 * @param text
	 *            The text to show. Can be formatted text.
	 */
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Check SD Card availability
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns true when a fragment with the tag exists, even if performCommit is false and nothing
	 * is removed.
	 */
	public static boolean removeFragment(FragmentManager fragManager,
			String tag, boolean performCommit) {
		Fragment frag = fragManager.findFragmentByTag(tag);
		if (frag == null) {
			return false;
		} else {
			if (performCommit) {
				FragmentTransaction transact = fragManager.beginTransaction();
				transact.remove(frag);
				// commit() throws if called after the activity state has been saved.
				transact.commit();
			}
			return true;
		}
	}

	/**
	 * Shows a toast for a long period of time.
	 * 
	 * @param context
	 * @param text
	 */
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static String getVersionName(Context context) {
		String result = "";
		try {
			PackageInfo info = getPackageInfoWithFlags(context, 0);
			// A null PackageInfo makes this throw; the catch then leaves the result as "".
			result = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * 获取屏幕尺寸
	 * 
	 * @param context
	 *            Activity上下文
	 * @return 屏幕尺寸
	 */
	public static Point getScreenSize(final Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		return new Point(w, h);
	}

	/**
	 * 
	 * 获取屏幕缩放比例
	 * 
	 * @param context
	 *            Activity上下文
	 * @return 屏幕高宽比
	 */
	public static float getScreenRatio(Context context) {
		Point p = getScreenSize(context);
		// Height over width, e.g. a 1080x1920 screen gives 1920/1080 ≈ 1.78. A zero width gives
		// Infinity or NaN, not an exception.
		return (float) p.y / p.x;
	}
}
