/*
 * Names of the folders inside the app's storage path; the constant names are used as folder names,
 * so renaming one moves its folder.
 */
package cn.welnetor.android.util;

/**
 * Folders under the app's storage path (AppUtils.getStoragePath).
 */
public enum StorageDir {
	DCIM, Download, Music, Pictures
}
