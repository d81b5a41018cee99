/*
 * Downloads a URL to a given path by writing to path + ".tmp" first and renaming it once the
 * stream ends, so the target only appears when the download is complete. After each chunk,
 * progress is reported as a BigDecimal percentage to the optional ProgressListener, called from
 * within doInBackground. The result always carries the type, the extra object and the file path,
 * so the handler can match it to its request whatever the outcome.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;

public class DownloadFileTask extends BaseAsyncTask {
	private static final String TAG = DownloadFileTask.class.getSimpleName();
	
	public static interface ProgressListener {
		void onProgress(BigDecimal progress);
	}

	private String type;
	private String filePath;
	private String url;
	/**
	 * An opaque caller object that is returned unchanged under "task.extra_obj".
	 */
	private Object extra;
	private ProgressListener progressListener;

	public DownloadFileTask(String type, String filePath, String url) {
		this.type = type;
		this.filePath = filePath;
		this.url = url;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadFile((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.downlowd.file";
	}
	
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	protected TaskResult loadFile(String... params) {
		TaskResult result = TaskResult.empty();

		try {
			downloadFile();
			
			result = TaskResult.success();
		} catch (FileNotFoundException e) {
			// FileNotFoundException gets the fixed "File not found" message instead of the
			// exception itself.
			result = TaskResult.error("File not found");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		
		result.putData("task.exec.type", type);
		result.putData("task.extra_obj", extra);
		result.putData("FilePath", filePath);

		return result;
	}

	private void downloadFile() throws IOException {
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try {
			connection = ApiFactory.getSessionManager().openConnection(url,
					false);

			int contentLength = connection.getContentLength();
			
			is = new BufferedInputStream(connection.getInputStream());
			
			File apkFile = new File(filePath);
			// The existing target is removed up front, so after a failed download no file remains
			// at filePath.
			if (apkFile.exists()) {
				apkFile.delete();
			}
			
			String filePathTmp = filePath + ".tmp";
			
			File apkFileTmp = new File(filePathTmp);
			// A leftover temporary file from an earlier attempt is discarded so the new download
			// starts from an empty file.
			if (apkFileTmp.exists()) {
				apkFileTmp.delete();
			}

			fos = new FileOutputStream(apkFileTmp);
			byte[] fileByte = new byte[1024];
			int readCnt = 0;
			int total = 0;
			
			while (true) {
				readCnt = is.read(fileByte);
				
				if (readCnt == -1)
					break;
				
				total += readCnt;			
				fos.write(fileByte, 0, readCnt);				
				
				// The ratio is rounded half-up to four decimals and then scaled. For example, 1024
				// of 3000 bytes gives 0.3413, then 34.1300. A zero content length makes divide
				// throw, which ends in the generic exception branch.
				BigDecimal progress = BigDecimal.valueOf(total)
					.divide(BigDecimal.valueOf(contentLength), 4, BigDecimal.ROUND_HALF_UP)
					.multiply(BigDecimal.valueOf(100L));
				
				if (progressListener != null) 
					progressListener.onProgress(progress);
			}
			
			fos.flush();
			
			apkFileTmp.renameTo(new File(filePath));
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
	}
}
