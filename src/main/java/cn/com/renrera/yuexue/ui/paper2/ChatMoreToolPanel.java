/*
 * Fills a two-cell grid with a gallery entry and a camera entry and turns their results into image
 * paths for a SelectionCallback. A click starts AlbumActivity or the camera with its own request
 * code. The host activity must forward onActivityResult here, which hands one compressed photo
 * path to onSelected or an array of picked paths to onSelectedMany. pendingPath carries the
 * camera's target file from openCamera to the result.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.ImageProcessor;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.image.AlbumActivity;
import cn.com.renrera.yuexue.ui.group.SelectionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天窗口"更多"的实现
 * 
 */
public class ChatMoreToolPanel implements AdapterView.OnItemClickListener {
	private static final String TAG = ChatMoreToolPanel.class.getSimpleName();

	// 图标资源和名称
	private final int[] iconResIds = new int[] { R.drawable.chat_tool_pic_select, R.drawable.chat_tool_photo_select };

	private final String[] titles = new String[] { "图片", "拍照" };
	/**
	 * Must not exceed the length of iconResIds or titles, which setup indexes in step.
	 */
	private int itemCount = 2;

	private SimpleAdapter adapter;
	private BaseActivity activity;
	private ViewGroup container;
	private GridView gridView;
	private Context context;
	/**
	 * Directory for camera shots, resolved once at construction; a generated file name is appended
	 * to it as is.
	 */
	private String dcimPath;
	private String pendingPath;

	private SelectionCallback callback;

	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public ChatMoreToolPanel(BaseActivity activity, ViewGroup container, Context context) {
		dcimPath = AppUtils.getStoragePath(StorageDir.DCIM, false);
		pendingPath = null;

		this.activity = activity;
		this.container = container;
		this.context = context;

		gridView = (GridView) container.findViewById(R.id.chat_more_tool_gridview);
		setup();
	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	private void setup() {
		items.clear();
		for (int i = 0; i < itemCount; i++) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("pic", iconResIds[i]);
			m.put("title", titles[i]);
			items.add(m);
		}

		// The keys "pic" and "title" bind, in that order, to the icon view and the title view of
		// each item layout.
		adapter = new SimpleAdapter(activity, items, R.layout.msg_more_tool_item, new String[] { "pic", "title" }, new int[] { R.id.tool_item_iv, R.id.tool_item_title });
		gridView.setAdapter(adapter);
		gridView.setSelector(android.R.color.transparent);
		gridView.setOnItemClickListener(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);

		// Cancelled or failed results are dropped before any request code is read.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 122: // 从返回的Uri取图片路径后继续处理
			// No break: after the path is taken from the returned Uri, control falls into the
			// camera case, so that image is compressed and delivered the same way.
			pendingPath = ImageUrlUtils.getPathFromUri(activity, data.getData());
		case 121: // 拍照
			onCameraResult();
			break;
		case 10: // 相册选择
			Log.d(TAG, "~~~~~~Properties.REQUEST_CODE_FOR_IMAGE_GALLERY:" + data.getStringArrayExtra("pathStrs").length);
			handlePaths(data.getStringArrayExtra("pathStrs"));
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照完成后,执行的操作
	 */
	private void onCameraResult() {
		// Does nothing without a callback or a pending path. A compression failure is logged and
		// shown as a long toast instead of reaching the callback.
		if (callback != null && !StringUtils.isEmpty(pendingPath)) {
			try {
				// 压缩图片
				String path = ImageProcessor.compressToNewFile(pendingPath, 80);

				callback.onSelected(path);
			} catch (Exception e) {
				Log.d(TAG, "decodeImage", e);

				activity.showLongToast("裁剪图片错误");
			}
		}
	}

	private void handlePaths(final String[] paths) {
		// An empty array is not passed on.
		if (callback != null && paths.length > 0) {
			callback.onSelectedMany(paths);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			openImagePicker();
			break;
		case 1:
			openCamera();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开照片浏览器
	 */
	private void openImagePicker() {
		Intent intent = new Intent();
		intent.setClass(context, AlbumActivity.class);

		activity.startActivityForResult(intent, 10);
	}

	private void openCamera() {
		// The target path is stored before launching so onCameraResult can find the photo, because
		// the result Intent is not read for request 121.
		pendingPath = dcimPath + ImageUtils.generateImageFileName();

		Intent intent = ImageUtils.createCameraIntent(activity, new File(pendingPath));
		activity.startActivityForResult(intent, 121);
	}
}
