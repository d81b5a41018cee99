/*
 * Downloads an application package into the app's download directory behind a cancellable progress
 * dialog, then launches the system installer. onPreExecute shows the dialog on the UI thread.
 * downloadApk streams the file in the background and publishes percentages to the progress bar.
 * handleResult then closes the dialog and installs. The cancelled flag is shared between the
 * dialog's cancel listener and the read loop. With a null versionInfo there is no dialog and no
 * path, and the result is FAIL.
 */
package cn.com.renrera.yuexue.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welnetor.oauth.http.NetworkInit;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.util.StorageDir;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownloadApkTask extends AsyncTask<Integer, Integer, Integer> {

	private AlertDialog dialog;

	private Context context;

	private static final int FAIL = 0;
	private static final int SUCCESS = 1;
	private static final String TAG = "DownloadApkTask";
	private VersionInfo versionInfo;
	/**
	 * A fixed file name under the download storage directory; it stays null when no version info
	 * is given.
	 */
	private String apkPath;
	private ProgressBar progressBar;
	/**
	 * Set on the UI thread by CancelDownloadClickListener and polled by the background read loop.
	 * Once it is true, the loop stops and installation is skipped.
	 */
	boolean cancelled = false;

	@Override
	protected Integer doInBackground(Integer... params) {
		return downloadInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
	

	@Override
	protected void onPreExecute() {
		if (versionInfo != null) {
			showProgressDialog();
		}
		super.onPreExecute();
	}

	public DownloadApkTask(Context context, VersionInfo versionInfo) {
		this.context = context;
		this.versionInfo = versionInfo;
		if (versionInfo != null) {
			apkPath = AppUtils.getStoragePath(StorageDir.Download, true)
					.concat("yuexue_android.apk");
			Log.d(TAG, apkPath);
		}
	}

	protected Integer downloadInBackground(Integer... params) {
		int result = FAIL;

		// downloadApk returns false for any exception, so FAIL covers network errors and file
		// errors alike.
		if (versionInfo != null)
			if (downloadApk(versionInfo.getUrl()))
				result = SUCCESS;

		return result;
	}

	protected void handleResult(Integer result) {
		switch (result) {
		case FAIL:
			DialogUtils.dismissDialog(dialog);
			Toast.makeText(context, "从服务器获取下载数据失败",Toast.LENGTH_LONG).show();
			break;
		case SUCCESS:
			// A cancelled download still reports SUCCESS because the loop exits normally. This
			// check keeps the partial file from being installed, and the cancel button has already
			// dismissed the dialog.
			if (!cancelled) {
				DialogUtils.dismissDialog(dialog);
				installApk();
			}
			break;
		default:
			DialogUtils.dismissDialog(dialog);
			break;
		}
		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... values) {
		int progress = values[0];
		// progressBar exists only after showProgressDialog has run, which onPreExecute ensures
		// whenever a download can start.
		progressBar.setProgress(progress);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	private void showProgressDialog() {
		final AlertDialog.Builder builder = DialogUtils.createAlertBuilder(
				context, "正在更新版本", "");
		View view = LayoutInflater.from(context).inflate(
				R.layout.down_progress, null);

		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		builder.setView(view);
		builder.setNegativeButton("取消",
				new CancelDownloadClickListener(this));

		dialog = builder.create();
		dialog.show();
	}

	private boolean downloadApk(String url) {
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			NetworkInit.init();

			connection = ApiFactory.getSessionManager().openConnection(url,
					false);

			int contentLength = connection.getContentLength();
			is = connection.getInputStream();
			File apkFile = new File(apkPath);
			if (apkFile.exists()) {
				apkFile.delete();
			}

			fos = new FileOutputStream(new File(apkPath));
			byte[] fileByte = new byte[1024];
			int readCnt = 0;
			int total = 0;
			while (!cancelled) {
				readCnt = is.read(fileByte);
				if (readCnt == -1) {
					break;
				}
				total += readCnt;
				// Gives the percentage of bytes read. For example, 512000 of 1024000 gives 0.5 *
				// 100 = 50. The float division keeps the ratio from truncating to 0.
				int progress = (int) ((float) total / (float) contentLength * 100);
				publishProgress(progress);
				fos.write(fileByte, 0, readCnt);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return true;
	}

	private void installApk() {
		File apkFile = new File(apkPath);
		// If the file is missing, nothing is launched and the new-version preference stays set.
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			// The new-version flag is cleared only after the installer activity has been started.
			PrefUtils.putBoolean("has_new_version", false);
		}
	}

}
