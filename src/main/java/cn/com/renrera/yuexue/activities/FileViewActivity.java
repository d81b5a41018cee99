/*
 * Opens a document described by the FileInfo extra "fileInfo". An mp4 is handed to a viewer by its
 * resolved URL. For other types, a copy in the download directory or the FileInfo's local path is
 * opened if one exists; if not, a DownloadFileTask fetches the file under id "1" and reports
 * progress and completion through listener classes that call back into this activity. When no app
 * can open the file and its type is in viewableTypes, the user is offered a plugin download. The
 * installed plugin returns with request code 1, and the file is then retried without a second
 * prompt.
 */
package cn.com.renrera.yuexue.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.FileViewIntents;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.util.VoiceConfig;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.android.widget.LoadingDialog;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.PathUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.task.DownloadFileTask;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 判断文件是否存在，不存在时先下载，然后直接打开；没有可用的查看工具时提示下载查看插件。<br>
 */
public class FileViewActivity extends BaseActivity {
	private static final String TAG3 = FileViewActivity.class.getSimpleName();

	/**
	 * File types that lead to the plugin prompt when no viewer is found; the list is static and is
	 * filled by the constructor.
	 */
	public static final List<String> viewableTypes = new ArrayList<String>();
	
	/**
	 * Download-directory path built from the decoded file name; it is both the download target and
	 * the first place checked when opening.
	 */
	private String localFilePath;
	/**
	 * Path taken from FileInfo; used only when the download-directory copy does not exist.
	 */
	private String localPath;
	private FileInfo fileInfo;

	Handler handler;
	private TaskCallback downloadTask;
	LoadingDialog confirmDialog;
	LoadingDialog progressDialog;
	DownloadFileTask fileDownloadTask;
	/**
	 * Path of the plugin package that is installed when a download other than "1" finishes.
	 */
	String apkPath;

	public FileViewActivity() {
		viewableTypes.add("pdf");
		viewableTypes.add("doc");
		viewableTypes.add("docx");
		viewableTypes.add("xls");
		viewableTypes.add("xlsx");
		viewableTypes.add("ppt");
		viewableTypes.add("pptx");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_view_layout);
		handler = new FileViewHandler(this);
		initDownloadTask();
		handleFileInfo();
	}
	
	private void initDownloadTask() {
		// Registers the completion callback once, even if this method runs again.
		if (downloadTask == null) {
			downloadTask = new FileDownloadCallback(this);
			addListener(downloadTask);
		}

	}

	private void handleFileInfo() {
		// The intent must carry extras, and the value under "fileInfo" must be a FileInfo.
		fileInfo = (FileInfo) getIntent().getExtras().get("fileInfo");
		if (fileInfo == null) {
			showLongToast("文件信息不存在");
		} else {
			localPath = fileInfo.getLocal_path();
			// The name comes from file_path and is URL-decoded, so an encoded space becomes a real
			// space in the local file name.
			String filename = Uri.decode(PathUtils.getFileName(fileInfo.getFile_path()));
			String fileType = PathUtils.getFileExtension(filename);
			// The method stops only when both the name and the local path are empty; with just a
			// local path it goes on.
			if(StringUtils.isEmpty(filename)&&StringUtils.isEmpty(localPath)){
				showLongToast("文件路径为空");
			}else{
				// An mp4 is never downloaded: its resolved URL is opened and this activity
				// finishes.
				if("mp4".equalsIgnoreCase(fileType)){
					openWebPage(ImageUrlUtils.resolveUrl(fileInfo.getFile_path()));
				}else{
					localFilePath = AppUtils.getStoragePath(StorageDir.Download, true)
							.concat(filename);
					File localFile = new File(localFilePath);
					if (localFile.exists()
							|| (StringUtils.isNotEmpty(localPath) && (new File(
									localPath).exists()))) {
						openLocalFile(true);
					}else {
						if (isNetworkConnected()) {
							String message = "文件加载中，请稍候...";
							progressDialog = DialogUtils.createLoadingDialog(
									context, message);
							// Only one DownloadFileTask runs at a time; if one is already
							// registered, the dialog is built but no new task starts.
							boolean taskRunning = listenerRegistry
									.isTaskRunning(DownloadFileTask.class.getName());
							if (!taskRunning) {
								// "1" marks the document download, as opposed to the plugin;
								// onDownloadFinished checks the same id.
								fileDownloadTask = new DownloadFileTask("1",localFilePath,
										ImageUrlUtils.resolveUrl(fileInfo.getFile_path()));
								fileDownloadTask.setExtra(progressDialog);
								fileDownloadTask.setProgressListener(new FileViewProgressListener(this));
								listenerRegistry.addTask(fileDownloadTask);
								fileDownloadTask.executeDefault();
							}
						}else{
							showLongToast(R.string.no_connection);
						}
					}
				}
			}
			
		}
	}

	/**
	 * which 1 labels the message with the file name, and any other value labels it as the plugin.
	 * result is a BigDecimal percent: for 37.5 the message shows "37.50%". setScale(2) with no
	 * rounding mode throws if the value has more than two decimal places.
	 */
	void updateDownloadProgress(int which, Object result) {
		if (result != null) {
			BigDecimal percent = (BigDecimal) result;
			StringBuilder message = new StringBuilder();
			if (1 == which) {
				message.append("正在下载文件[").append(fileInfo.getFile_name())
						.append("]:").append(percent.setScale(2)).append("%");
			} else {
				message.append("正在下载文件[").append("文档插件").append("]:")
						.append(percent.setScale(2)).append("%");
			}
			progressDialog.setMessage(message.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the plugin install started in onDownloadFinished. The file is retried with
		// noReferFile false, so a missing viewer now shows a toast instead of the prompt.
		if (requestCode == 1) {
			openLocalFile(false);
		}
	}

	final void onDownloadFinished(String which) {
		if ("1".equals(which)) {
			openLocalFile(true);
		} else {
			// A download other than "1" is the plugin package, which is opened for install only if
			// the file exists.
			File aFile = new File(apkPath);
			if (aFile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(aFile),
						"application/vnd.android.package-archive");
				startActivityForResult(intent, 1);
			}
		}
	}
	
	/**
	 * Hands the URL to a view intent and closes this screen.
	 */
	private void openWebPage(String www) {
		Intent intent = FileViewIntents.createOpenFileIntent(www);
		startActivity(intent);
		finish();
	}
	
	/**
	 * noReferFile true allows the plugin prompt when no viewer is found; false always ends with a
	 * toast and finish.
	 */
	private void openLocalFile(boolean noReferFile) {
		File aFile = new File(localFilePath);
		if (aFile.exists()||(StringUtils.isNotEmpty(localPath)&&(new File(localPath).exists()))) {
			try {
				Intent intent = null;
				// The download-directory copy is preferred; it is passed as a file URI, while the
				// local path is passed as given.
				if (aFile.exists()) {
					intent = FileViewIntents.createOpenFileIntent("file:///"
							.concat(localFilePath));
				} else {
					intent = FileViewIntents.createOpenFileIntent(localPath);
				}
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				Log.e(TAG3, e.getMessage(), e);
				// The check uses the FileInfo's file_type, not the extension parsed from the path.
				if (noReferFile
						&& viewableTypes.contains(fileInfo.getFile_type())) {
					showPluginDownloadPrompt();
				} else {
					Toast.makeText(
							this,
							"目前暂未提供查看[" + fileInfo.getFile_type()
									+ "]文件的工具，请安装相关工具后查看",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}catch(Exception ex){
				Log.e(TAG3, ex.getMessage(), ex);
				finish();
			}
		} else {
			// Reached when neither copy exists, for example after a download that wrote no file.
			showLongToast("下载错误,文件不存在");
		}
	}

	/**
	 * Confirming hands control to FileDownloadClickListener, and cancelling to
	 * FileViewCloseListener, each built with this activity.
	 */
	private void showPluginDownloadPrompt() {
		confirmDialog = DialogUtils.createLoadingDialog(context,
				"是否下载课件查看插件", VoiceConfig.voiceTypes[2]);
		confirmDialog
				.setConfirmListener(new FileDownloadClickListener(this));
		confirmDialog
				.setCancelListener(new FileViewCloseListener(this));
		confirmDialog.show();
	}
}
