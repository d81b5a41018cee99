/*
 * Runs a chat-style message screen: it shows a pull-to-refresh list of messages, an input bar that
 * switches between text and voice, an extra tools panel, and a voice recording popup. History is
 * loaded by merging pages from a local database query with pages from background server tasks.
 * `setChatParams` must run first, because every query, send and save reads `chatParams`. Outgoing
 * text, voice, image and reply messages are each built twice: once as a `Message` shown at once in
 * the list, and once as a `SendMessageRequest` that a background task sends. While the screen is
 * resumed, a timer drives repeated refreshes.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.voice.recorder.RecordListener;
import cn.welnetor.android.voice.recorder.VoiceRecorder;
import cn.welnetor.android.voice.storage.FileNames;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.extra.widget.ProgressImageView;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MultiImagesDetailActivity;
import cn.com.renrera.yuexue.adapter.MessageListAdapter;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.task.DownloadFileTask;
import cn.com.renrera.yuexue.task.LoadMessagesTask;
import cn.com.renrera.yuexue.task.SaveMessagesTask;
import cn.com.renrera.yuexue.task.SendMessageTask;
import cn.com.renrera.yuexue.ui.group.SelectionCallback;
import cn.com.renrera.yuexue.ui.paper2.ChatMoreToolPanel;
import cn.com.renrera.yuexue.util.UiHelper;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageTimeline extends BaseUi implements
		View.OnClickListener, View.OnTouchListener {
	static final String TAG = MessageTimeline.class.getSimpleName();
	protected ViewGroup rootView = null;

	/** 聊天列表 **/
	protected PullRefreshListView listView;
	/** 消息Adapter **/
	protected MessageListAdapter messageAdapter;

	/** 下方输入框中的表情按钮 **/
	protected Button faceButton;
	/** 下方输入框中的更多工具按钮 **/
	protected Button imageButton;
	/** 下方输入框中的Send按钮 **/
	protected Button sendButton;
	/** 下方输入框中的语音按钮 **/
	protected Button voiceButton;
	/** 语音处理进度 **/
	protected ProgressImageView timelineProgress;
	/** 下方输入框中的文本输入框 **/
	protected EditText inputEditText;
	/** 下方录音按钮 **/
	protected Button sendVoiceButton;

	/** 更多工具面板 **/
	protected ViewGroup moreToolLayout;
	/**
	 * Built in `findViews` around `moreToolLayout`. In `bindListeners` it gets `panelListener` as
	 * its callback. `onActivityResult` forwards camera and gallery results to it.
	 */
	protected ChatMoreToolPanel moreToolPanel;
	/** 更多工具面下方的表情工具栏 **/
	protected ViewGroup faceToolLayout;
	/** 录音面板 **/
	protected PopupWindow voicePopup;
	/** 录音面板布局 */
	protected ViewGroup voicePopupView;
	/** 录音布局 */
	protected ViewGroup recordingLayout;
	/** 取消录音布局 */
	protected ViewGroup cancelLayout;
	/** 录音计时 */
	protected TextView timerText;

	/** 数据加载中，显示加载中View **/
	protected View loadingView;
	/** 无数据时,显示无数据View **/
	protected View noDataView;
	/** 禁止发表文章显示的View **/
	protected ImageView notAllowEditView;
	/** 允许发表文章布局View **/
	protected ViewGroup allowEditLayout;

	/** 记录按键次数,防止频繁点击(按下) */
	protected int pressCount;
	/** 记录录音文件，用以目标文件的获取 */
	protected VoiceRecorder voiceRecorder;
	/** 录音监听事件 */
	protected RecordListener recordListener = new MessageTimelineRecordCallback(this);

	/**
	 * 录音及文档创建的监听事件。
	 */
	protected SelectionCallback panelListener;

	/**
	 * 表情或更多按钮下方面板是否已显示
	 */
	protected boolean faceToolShown;
	/**
	 * The face panel and the more-tools panel are kept mutually exclusive. Each `onClick` branch
	 * that opens one of them clears the other's flag and hides its layout.
	 */
	protected boolean moreToolShown;

	/**
	 * 上下文传参
	 */
	protected MessageListQuery chatParams;
	/**
	 * 待发送的文件
	 */
	protected FileInfo pendingAttachment;

	/**
	 * 待发送的多个图片文件
	 */
	protected List<FileInfo> pendingAttachments = new ArrayList<FileInfo>();

	/** 消息列表缓存 **/
	protected List<Message> messages = new ArrayList<Message>();

	/** 消息排序比较器 **/
	protected Comparator<Message> messageComparator;
	/**
	 * Set when a local page returns fewer than 10 rows, or by the first-load trimming in
	 * `mergeMessages`. While it is set, `loadMoreHistory` skips the local query but still starts
	 * the remote one.
	 */
	protected boolean noMoreHistory = false;

	/**
	 * True until the first server merge of newer messages. While it is true, `loadRemoteMessages`
	 * sends no begin date, and `mergeMessages` may trim the first server page.
	 */
	protected boolean firstLoad = true;

	/**
	 * Created in `onResume` and cancelled in `onPause` through `cancelRefreshTimer`. The timer
	 * runs its task on its own background thread, not the UI thread.
	 */
	protected Timer refreshTimer;
	protected TimerTask refreshTimerTask;

	/** 系消息SYNC任务 **/
	protected LoadMessagesTask loadTask;
	/**
	 * Each of these task callbacks is created and registered on the activity only while still
	 * null. Because of that, calling `bindListeners` again after a refreshed `initView` does not
	 * register duplicates.
	 */
	protected TaskCallback newMessageReceiver;

	/** 发送消息任务 **/
	protected SendMessageTask sendTask;
	/**
	 * Receives results of the send tasks started by `sendTextMessage`, `sendAttachmentMessage`,
	 * `resendMessage` and `sendComment`.
	 */
	protected TaskCallback groupReceiver;

	/** 语音下载任务 **/
	protected DownloadFileTask voiceTask;
	/**
	 * Registered together with `voiceTask`, which `playVoice` starts.
	 */
	protected TaskCallback voiceReceiver;

	/**
	 * Registered once in `bindListeners`. It has no other use in this class.
	 */
	protected TaskCallback fileReceiver;

	/**
	 * Created and registered once. These receivers are never removed in this class, not even in
	 * `onDestroy`.
	 */
	protected TaskCallback networkReceiver;
	protected TaskCallback messageStateReceiver;

	/** 发表文章等待Dialog **/
	protected Dialog submitDialog;

	AtomicBoolean processing = new AtomicBoolean(false);

	/** 消息体点击操作监听器 **/
	protected MessageActionListener voicePlayHelper = new MessageTimelineVoicePlayer(this);

	/**
	 * The layout is built only once unless `refresh` is true. A rebuild makes new views and a new
	 * adapter, but the `messages` cache is kept.
	 */
	@Override
	public View createView(boolean refresh) {
		if (rootView == null || refresh) {
			initView();
		}
		return rootView;
	}

	/**
	 * Only the first call takes effect and starts `loadHistory`. Later calls are ignored until
	 * `init` resets `chatParams` to null.
	 */
	public void setChatParams(MessageListQuery params) {
		if (chatParams == null) {
			chatParams = params;
			loadHistory();
		}
	}

	/**
	 * Resets the paging flags and the cached list for a new conversation. `updateEmptyState`
	 * touches the views, so `createView` must have run before this.
	 */
	@Override
	public void init() {
		chatParams = null;
		noMoreHistory = false;
		firstLoad = true;
		messages.clear();
		updateEmptyState();
	}

	/**
	 * The comparator is created before the views, because the load and merge paths that sort by it
	 * can run as soon as the views exist.
	 */
	protected void initView() {
		messageComparator = new MessageCreateDateComparator(this);

		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.msg_detail, null);
		findViews();
		bindListeners();
	}

	protected void findViews() {
		// The list is configured for pull-to-refresh with the timestamp and footer loading
		// indicators hidden. It gets an adapter whose item listener is the shared voice player.
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		listView = (PullRefreshListView) rootView
				.findViewById(R.id.chatting_history_lv);
		listView.setPullRefreshEnable(true);
		listView.setUpdataTimeVisible(false);
		listView.setLoadingVisible(false);
		messageAdapter = new MessageListAdapter(activity);
		messageAdapter.setItemListener(voicePlayHelper);
		listView.setAdapter(messageAdapter);
		listView.setSelection(listView.getBottom());

		faceButton = (Button) rootView.findViewById(R.id.btn_to_face);
		// 暂时无表情功能
		faceButton.setVisibility(View.GONE);
		imageButton = (Button) rootView.findViewById(R.id.btn_to_image);
		sendButton = (Button) rootView.findViewById(R.id.btnSend);

		voiceButton = (Button) rootView.findViewById(R.id.btn_to_voice);
		timelineProgress = (ProgressImageView) rootView
				.findViewById(R.id.timeline_progress);
		inputEditText = (EditText) rootView.findViewById(R.id.txtMessage);
		inputEditText.setFocusable(true);
		sendVoiceButton = (Button) rootView.findViewById(R.id.btnSendVoice);

		// 文档创建，语音录制面板
		moreToolLayout = (ViewGroup) rootView.findViewById(R.id.more_tool);
		faceToolLayout = (ViewGroup) rootView.findViewById(R.id.face_tool);
		moreToolPanel = new ChatMoreToolPanel(activity, moreToolLayout, context);

		// The recording popup is inflated on its own, not inside `rootView`. It is shown and
		// dismissed around a recording, and it holds the recording and cancel hints plus the timer
		// text.
		voicePopupView = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.voice_speaker_layout, null);
		recordingLayout = (LinearLayout) voicePopupView
				.findViewById(R.id.recording_layout);
		cancelLayout = (LinearLayout) voicePopupView
				.findViewById(R.id.cancel_layout);
		voicePopup = new PopupWindow(voicePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		timerText = (TextView) voicePopupView
				.findViewById(R.id.private_tv_timer);

		notAllowEditView = (ImageView) rootView
				.findViewById(R.id.notallowedit);
		allowEditLayout = (ViewGroup) rootView.findViewById(R.id.allowedit);
	}

	/**
	 * Wires the input widgets to this class and its helper listeners. Text, face, voice and image
	 * clicks go to `onClick`. Touches on the record button go to `onTouch`, and a long press on it
	 * goes to its own listener.
	 */
	protected void bindListeners() {
		panelListener = new MessageTimelineInputListener(this);
		moreToolPanel.setCallback(panelListener);
		listView.setPullListViewListener(new MessageTimelineRefreshListener(
				this));
		listView.setOnItemClickListener(new MessageTimelineItemClickListener(this));
		inputEditText.addTextChangedListener(new MessageTimelineTextWatcher(
				this));
		inputEditText.setOnTouchListener(new MessageTimelineTouchListener(this));

		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		// 长按录音处理
		sendVoiceButton.setOnTouchListener(this);
		sendVoiceButton
				.setOnLongClickListener(new MessageTimelineLongClickListener(
						this));
		// The player fetches its AudioManager here, before any voice is played.
		voicePlayHelper.stopPlaying();

		if (networkReceiver == null) {
			networkReceiver = new MessageTimelineDownloadCallback(this);
			activity.addListener(networkReceiver);
		}
		if (newMessageReceiver == null) {
			newMessageReceiver = new MessageTimelineLoadCallback(this);
			activity.addListener(newMessageReceiver);
		}
		if (groupReceiver == null) {
			groupReceiver = new MessageTimelineSendCallback(this);
			activity.addListener(groupReceiver);
		}
		if (voiceReceiver == null) {
			voiceReceiver = new MessageTimelinePraiseCallback(this);
			activity.addListener(voiceReceiver);
		}
		if (fileReceiver == null) {
			fileReceiver = new MessageTimelineTopCallback(this);
			activity.addListener(fileReceiver);
		}
		if (messageStateReceiver == null) {
			messageStateReceiver = new MessageTimelineReplyCallback(this);
			activity.addListener(messageStateReceiver);
		}
	}
	
	/**
	 * Shows either the edit-allowed input bar or the not-allowed image, never both.
	 */
	public void setAllowEdit(boolean isAllowEdit) {
		if (isAllowEdit) {
			notAllowEditView.setVisibility(View.GONE);
			allowEditLayout.setVisibility(View.VISIBLE);
		} else {
			notAllowEditView.setVisibility(View.VISIBLE);
			allowEditLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 拍照或从本地选择图片完成。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		moreToolPanel.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Any earlier timer is cancelled first, so a repeated resume never leaves two timers running.
	 * The new task first runs after 3000 ms and then every 5000 ms.
	 */
	@Override
	public void onResume() {
		cancelRefreshTimer();
		refreshTimer = new Timer("refresh_message_timer");
		refreshTimerTask = new MessageTimelineRefreshTimerTask(this);
		refreshTimer.schedule(refreshTimerTask, 3000, 5000);
		super.onResume();
	}

	/**
	 * Cancels the timer, drops any unfinished recording, and releases the voice player, so nothing
	 * keeps running in the background.
	 */
	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		cancelRefreshTimer();
		stopRecording();
		voicePlayHelper.releasePlayer();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A cancelled `Timer` cannot be rescheduled, so the field is set to null and `onResume`
	 * creates a new one.
	 */
	private void cancelRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * 初始化加载聊天记录
	 */
	protected void loadHistory() {
		loadLocalMessages();
		loadRemoteMessages();
	}

	/**
	 * 更新空数据状态
	 */
	public void updateEmptyState() {
		// The loading view is always hidden here. The no-data view depends only on whether the
		// cached list is empty.
		loadingView.setVisibility(View.GONE);
		if (CollectionUtils.isEmpty(messages)) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新聊天列表
	 */
	protected void refreshList() {
		// The adapter is handed the same `messages` list object, so every later change to the
		// cache shows after the next `notifyDataSetChanged`.
		messageAdapter.setMessages(messages);
		updateEmptyState();
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * 滚动到底部
	 */
	protected void scrollToBottom() {
		// Selects the position equal to the message count, which puts the list at its bottom.
		listView.setSelection(messages.size());
		listView.setSelected(true);
	}

	/**
	 * Returns true here. All sending and panel toggling in `onClick` is gated on it.
	 */
	protected boolean canSend() {
		return true;
	}

	protected void showTextInput() {
		sendVoiceButton.setVisibility(View.GONE);
		imageButton.setVisibility(View.VISIBLE);
		voiceButton.setBackgroundResource(R.drawable.msg_voice_select);
		voiceButton.setText(R.string.msg_to_voice);
		inputEditText.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the hidden text box, so a later send built from the input, such as a voice message,
	 * carries no leftover text.
	 */
	protected void showVoiceInput() {
		voiceButton.setBackgroundResource(R.drawable.msg_edit_select);
		voiceButton.setText(R.string.msg_to_text);
		sendVoiceButton.setVisibility(View.VISIBLE);
		imageButton.setVisibility(View.VISIBLE);
		inputEditText.setVisibility(View.GONE);
		inputEditText.setText("");
	}

	/**
	 * Safe to call repeatedly. Once the recorder is set to null, later calls only dismiss the
	 * popup.
	 */
	protected void stopRecording() {
		UiHelper.dismissPopup(voicePopup);
		if (voiceRecorder != null) {
			voiceRecorder.cancelTimer();
			voiceRecorder.stop();
			voiceRecorder = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Toggles the face panel and always closes the more-tools panel. Opening the face panel
		// also hides the keyboard and switches back to text input.
		case R.id.btn_to_face:
			moreToolShown = false;
			moreToolLayout.setVisibility(View.GONE);
			if (faceToolShown) {
				faceToolShown = false;
				faceToolLayout.setVisibility(View.GONE);
			} else {
				// 显示Eace面板
				faceToolShown = true;
				faceToolLayout.setVisibility(View.VISIBLE);
				AppUtils.hideKeyboard(activity);
				showTextInput();
			}
			break;
		case R.id.btn_to_image:
			// 点击显示隐藏更多工具条
			if (canSend()) {
				faceToolLayout.setVisibility(View.GONE);
				faceToolShown = false;
				AppUtils.hideKeyboard(activity);
				if (moreToolShown) {
					moreToolShown = false;
					moreToolLayout.setVisibility(View.GONE);
				} else {
					moreToolShown = true;
					moreToolLayout.setVisibility(View.VISIBLE);
					showTextInput();
				}
			}
			break;
		// `isShown` on the record button tells whether voice mode is active. Switching into voice
		// mode also closes both bottom panels.
		case R.id.btn_to_voice:
			if (canSend()) {
				if (sendVoiceButton.isShown()) {
					showTextInput();
				} else {
					showVoiceInput();
					faceToolShown = false;
					faceToolLayout.setVisibility(View.GONE);
					moreToolShown = false;
					moreToolLayout.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btnSend:
			if (canSend()) {
				sendTextMessage();
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		// 松开事件
		case MotionEvent.ACTION_UP:
			UiHelper.dismissPopup(voicePopup);
			// 检测按键次数，防止快速点击造成的多次录音
			if (pressCount < 1) {
				stopRecording();
				pressCount = 0;
			}
			// Stops any recorder still held. Nothing is done if `stopRecording` has already set it
			// to null above.
			if (voiceRecorder != null) {
				voiceRecorder.stop();
				voiceRecorder = null;
			}
			break;
		// Cancel arrives when the popup or window takes the gesture. The cancel hint is hidden
		// and the recording is stopped.
		case MotionEvent.ACTION_CANCEL:// 窗口消失时的触发,注意
			stopRecording();

			cancelLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 录音控制
	 */
	public void startRecording() {
		voiceRecorder = new VoiceRecorder(recordListener);
		voiceRecorder.startRecording();
	}

	/**
	 * Forwards to the player only when the row is on screen. For example, with visible range 4–9,
	 * position 10 is ignored.
	 */
	protected void refreshItemIfVisible(int position, FileInfo attachment) {
		int first = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		if (position >= first && position <= end) {
			voicePlayHelper.onVoiceClick(position, attachment);
		}
	}

	/**
	 * Only one download task runs per list position. Before a new download starts, any earlier
	 * `voiceTask` is cancelled.
	 */
	protected void playVoice(int position, FileInfo attachment, String uri) {
		if (isNetworkAvailable()) {
			String key = new StringBuilder()
					.append(DownloadFileTask.class.getName()).append(".")
					.append(position).toString();
			if (voiceTask != null) {
				voiceTask.cancel(true);
				delegate.removeTask(key);
			}
			if (!delegate.isTaskRunning(key)) {
				// Before the task starts, the attachment is marked as downloading and the list is
				// redrawn, so the row shows progress at once. The attachment is attached as the
				// task's extra, so the result can find it.
				attachment.setDownState(1);
				voicePlayHelper.seekVoice(position, 2);
				refreshList();
				voiceTask = new DownloadFileTask("voice" + position, uri,
						ImageUrlUtils.toRemoteUrl(attachment.getFile_path()));
				voiceTask.setExtra(attachment);
				delegate.addTask(voiceTask);
				voiceTask.executeDefault();
			}
		} else {
			showToast(R.string.no_connection);
		}
	}

	/**
	 * 加载完整的本地数据
	 */
	protected void loadLocalMessages() {
		noMoreHistory = false;
		messages.clear();
		loadingView.setVisibility(View.VISIBLE);
		List<Message> list = queryMessages(null);
		if (list != null) {
			messages.addAll(list);
			refreshList();
			scrollToBottom();
		}
		loadingView.setVisibility(View.GONE);
		updateEmptyState();
	}

	/**
	 * Reads one page from the local database with the conversation filters from `chatParams`. A
	 * page of fewer than 10 rows, for example 7, marks local history as exhausted. A null result
	 * leaves the flag as it was.
	 */
	protected List<Message> queryMessages(String beforeDate) {
		List<Message> list = new MessageDao().search(chatParams.getClassId(),
				chatParams.getGroupId(), chatParams.getPaperId(),
				chatParams.getSendId(), chatParams.getUserId(), beforeDate,
				chatParams.isShowTop());
		if (list != null && list.size() < 10) {
			noMoreHistory = true;
		}
		if (list != null) {
			Collections.sort(list, messageComparator);
		}
		return list;
	}

	/**
	 * 加载服务端系消息
	 */
	protected void loadRemoteMessages() {
		if (chatParams != null) {
			String create_date = null;
			if (!firstLoad && !CollectionUtils.isEmpty(messages)) {
				create_date = messages.get(messages.size() - 1)
						.getCreate_date();
			}
			if (isNetworkAvailable()) {
				String key = LoadMessagesTask.class.getName();
				// The running-task key is the class name alone, which `loadMoreHistory` checks
				// too. So at most one load starts while another is running. The query is a clone,
				// so `chatParams` itself is never changed.
				if (!delegate.isTaskRunning(key)) {
					try {
						MessageListQuery query = (MessageListQuery) chatParams
								.clone();
						query.setBeginDate(create_date);
						// 加载最新聊天记录
						loadTask = new LoadMessagesTask(query, "1");
						messages.size();
						delegate.addTask(loadTask);
						loadTask.executeDefault();
					} catch (Exception e) {
						Log.d(TAG, e.getMessage(), e);
					}
				}
			} else {
				showToast(R.string.no_connection);
			}
		}
	}

	/**
	 * 合并消息列表
	 * 
	 * @param newer
	 * @param list
	 */
	protected void mergeMessages(boolean newer, List<Message> list) {
		List<Message> merged = CollectionUtils.mergeSortedLists(messages, list,
				messageComparator);
		if (merged.size() != messages.size()) {
			boolean needLoad = true;
			String find = null;
			int old = messages.size();
			messages.clear();
			// On the first newer merge with cached messages, the server page may overlap or exceed
			// the cache. Example: with old = 15 and merged = 32, diff = 12. The first 12 merged
			// entries are dropped, 20 remain, `find` becomes the first kept date, and more loading
			// is requested up to it. If diff ≥ old (old = 5, merged = 30), only the server list is
			// kept.
			if (newer) {
				int diff = merged.size() - 20;
				// 上一次合并中的个数不为0，且大于一页小于2页时，则认为没有更多消息。
				if (firstLoad && old > 0 && diff > 0
						&& diff <= 20) {
					noMoreHistory = true;
					if (diff < old) {
						for (int i = 0; i < diff; i++) {
							merged.remove(0);
						}
						messages.addAll(merged);
						// 去除重叠
						find = merged.get(0).getCreate_date();
					} else {
						messages.addAll(list);
					}
				} else {
					messages.addAll(merged);
					needLoad = false;
				}
				firstLoad = false;
			} else {
				needLoad = false;
				messages.addAll(merged);
			}
			// The last visible position is read before the refresh. After the refresh, the list
			// scrolls down only if the user had been on the old last row.
			int lastVisiblePosition = listView.getLastVisiblePosition();
			refreshList();
			if (newer && old - 1 == lastVisiblePosition) {
				scrollToBottom();
			}
			// Only the server list is persisted, not the merged one. `needLoad` is true only in
			// the trimming case of the first newer merge.
			saveMessages(list, needLoad, find);
		}
	}

	/**
	 * 保存消息到本地数据库
	 * 
	 * @param list
	 *            消息列表
	 * @param needMore
	 *            数据库持久化完成后是否继续向下加载更多数据
	 * @param find
	 *            停止继续加载处
	 */
	protected void saveMessages(List<Message> list, boolean needMore,
			String find) {
		try {
			MessageListQuery query = null;
			if (needMore) {
				query = (MessageListQuery) chatParams.clone();
				if (StringUtils.isNotEmpty(find)) {
					query.setEndDate(find);
				}
			}
			SaveMessagesTask saveTask = new SaveMessagesTask(query, list);
			saveTask.executeDefault();
			delegate.addTask(saveTask);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Reads the current input text and the single `pendingAttachment`. It must run before
	 * `addMessageToList`, which clears both. The receive id comes from the query's user id.
	 */
	protected SendMessageRequest buildSendParam() {
		SendMessageRequest param = new SendMessageRequest();
		param.setClassId(chatParams.getClassId());
		param.setGroupId(chatParams.getGroupId());
		param.setPaperId(chatParams.getPaperId());
		param.setReceiveId(chatParams.getUserId());
		param.setSendId(chatParams.getSendId());
		param.setAttachmentId(chatParams.getAttachmentId());
		param.setComment(inputEditText.getText().toString());
		if (pendingAttachment != null) {
			param.addFile(pendingAttachment.getLocal_path());
		}
		return param;
	}

	/**
	 * The random comment id gives each new message its own send-task key. For example, two quick
	 * sends get two different keys and both run.
	 */
	protected Message buildTextMessage() {
		Message message = new Message();
		message.setComment_id(UUID.randomUUID().toString());
		message.setClassid(chatParams.getClassId());
		message.setGroup_id(chatParams.getGroupId());
		message.setPaper_id(chatParams.getPaperId());
		message.setReceive_id(chatParams.getUserId());
		message.setUserid(UserSession.getUserId());
		message.setSend_name(UserSession.getUserName());
		message.setComment(inputEditText.getText().toString());
		if (pendingAttachment != null) {
			message.getAttachments().add(pendingAttachment);
		}
		return message;
	}

	/**
	 * Copies every pending image into the message. This must run before `buildAttachmentParam`,
	 * which clears `pendingAttachments`.
	 */
	protected Message buildAttachmentMessage() {
		Message message = new Message();
		message.setComment_id(UUID.randomUUID().toString());
		message.setClassid(chatParams.getClassId());
		message.setGroup_id(chatParams.getGroupId());
		message.setPaper_id(chatParams.getPaperId());
		message.setReceive_id(chatParams.getUserId());
		message.setUserid(UserSession.getUserId());
		message.setSend_name(UserSession.getUserName());
		message.setComment(inputEditText.getText().toString());
		if (pendingAttachments.size() > 0) {
			Log.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~fif.size()="
					+ pendingAttachments.size());
			message.getAttachments().addAll(pendingAttachments);
		}
		return message;
	}

	protected SendMessageRequest buildAttachmentParam() {
		SendMessageRequest param = new SendMessageRequest();
		param.setClassId(chatParams.getClassId());
		param.setGroupId(chatParams.getGroupId());
		param.setPaperId(chatParams.getPaperId());
		param.setReceiveId(chatParams.getUserId());
		param.setSendId(chatParams.getSendId());
		param.setAttachmentId(chatParams.getAttachmentId());
		param.setComment(inputEditText.getText().toString());
		if (pendingAttachments.size() > 0) {
			for (int i = 0; i < pendingAttachments.size(); i++) {
				param.addFile(pendingAttachments.get(i).getLocal_path());
			}
		}
		// Clearing here empties the shared list, so the next batch of images starts fresh.
		pendingAttachments.clear();
		return param;
	}

	/**
	 * Resets the input state after every send. With `autoLoad` false, the list is only redrawn,
	 * which `resendMessage` uses for a message already present.
	 */
	protected void addMessageToList(Message message, boolean autoLoad) {
		sendButton.setEnabled(false);
		inputEditText.setText("");
		pendingAttachment = null;
		if (autoLoad) {
			messages.add(message);
		}
		refreshList();
		if (autoLoad) {
			scrollToBottom();
		}
	}

	/**
	 * The create date of the oldest cached message bounds both the local query and the server
	 * query. When the cache is empty, both run with no bound.
	 */
	protected void loadMoreHistory() {
		String beforeDate = null;
		if (!CollectionUtils.isEmpty(messages)) {
			beforeDate = messages.get(0).getCreate_date();
		}
		if (!noMoreHistory) {
			List<Message> list = queryMessages(beforeDate);
			if (!CollectionUtils.isEmpty(list)) {
				messages.addAll(0, list);
				refreshList();
			}
		}
		if (isNetworkAvailable()) {
			String key = LoadMessagesTask.class.getName();
			if (!delegate.isTaskRunning(key)) {
				try {
					MessageListQuery query = (MessageListQuery) chatParams
							.clone();
					query.setEndDate(beforeDate);
					loadTask = new LoadMessagesTask(query, "0");
					// The loading view is handed to the task only when nothing is shown yet, so an
					// empty screen shows progress.
					if (messages.size() == 0) {
						loadTask.setView(loadingView);
					}
					delegate.addTask(loadTask);
					loadTask.executeDefault();
				} catch (Exception e) {
					Log.d(TAG, e.getMessage(), e);
				}
			}
		} else {
			// 没有网络直接结束下拉刷新。
			listView.stopRefresh(false);
			showToast(R.string.no_connection);
		}
	}

	/**
	 * 对消息进行回复或评论
	 */
	protected void showCommentDialog(Message message) {
		String title = "评论";
		if (UserSession.getUserId().equals(message.getUserid())) {
			title = "回复";
		}
		DialogUtils.createPromptDialog(context, "", title, "",
				new MessageTimelineCommentCallback(this, message)).show();
	}

	/**
	 * 查看图片
	 * 
	 * @param message
	 * @param index
	 */
	protected void showImageDetail(Message message, int index) {
		int pos = 0;
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		// 对于老师视图，自动获取全部答案的图片
		if (UserRole.TEACHER.value.equals(UserSession.getUserType())
				&& StringUtils.isNotEmpty(chatParams.getPaperId())) {
			int cursor = -1;
			pos = -1;
			boolean found = false;
			for (Message msg : messages) {
				List<FileInfo> files = msg.getAttachments();
				for (FileInfo file : files) {
					if (ImageFileUtils.isImageExtension(file.getFile_type())) {
						String localPath = file.getLocal_path();
						String filePath = file.getFile_path();
						if (StringUtils.isEmpty(filePath)
								&& StringUtils.isNotEmpty(localPath)) {
							filePath = ImageUrlUtils.toFileUrl(localPath);
						}
						titles.add(msg.getSend_name());
						urls.add(filePath);
						if (!found) {
							pos++;
							if (msg.getComment_id().equals(
									message.getComment_id())) {
								cursor++;
								if (cursor == index) {
									found = true;
								}
							}
						}
					}
				}
			}
		} else {
			// In other views, only this message's images are listed, with no titles, and `pos` is
			// taken from `index` as given.
			List<FileInfo> files = message.getAttachments();
			for (FileInfo file : files) {
				if (ImageFileUtils.isImageExtension(file.getFile_type())) {
					String localPath = file.getLocal_path();
					String filePath = file.getFile_path();
					if (StringUtils.isEmpty(filePath)
							&& StringUtils.isNotEmpty(localPath)) {
						filePath = ImageUrlUtils.toFileUrl(localPath);
					}
					urls.add(filePath);
				}
			}
			pos = index;
		}
		// `pos` stays -1 only when the teacher view found no images. It is then moved to the first
		// slot.
		if (pos < 0) {
			pos = 0;
		}

		Intent intent = new Intent();
		intent.setClass(activity, MultiImagesDetailActivity.class);
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		intent.putExtra("ImageIndex", pos);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * Empty comments are ignored. The reply reuses the conversation parameters, links to the
	 * parent via `setPCommentId`, and replaces the parent message's stored send param.
	 */
	protected void sendComment(Message message, String comment) {
		if (!StringUtils.isEmpty(comment)) {
			if (isNetworkAvailable()) {
				AppUtils.hideKeyboard(activity);
				String key = SendMessageTask.class.getName()
						+ message.getComment_id();
				submitDialog = DialogUtils.createLoadingDialog(context,
						context.getString(R.string.Submitting));
				// The key contains the parent's comment id, so a second reply to the same message
				// is skipped while the first is still being sent.
				if (!delegate.isTaskRunning(key)) {
					// 构造新的发送消息体
					SendMessageRequest param = buildSendParam();
					param.setPCommentId(message.getComment_id());
					param.setComment(comment);
					
					// 把当前消息与新消息关联
					message.setSendParam(param);

					sendTask = new SendMessageTask(message, param);
					sendTask.setDialog(submitDialog);
					delegate.addTask(sendTask, key);
					sendTask.executeDefault();
				}
			} else {
				showToast(R.string.no_connection);
			}
		}
	}

	/**
	 * 发送文本消息
	 */
	protected void sendTextMessage() {
		if (isNetworkAvailable()) {
			Log.d(TAG, "发送消息成功");
			AppUtils.hideKeyboard(activity);
			// 生成文本消息
			Message message = buildTextMessage();
			String key = SendMessageTask.class.getName()
					+ message.getComment_id();
			if (!delegate.isTaskRunning(key)) {
				message.setSendState(1);
				SendMessageRequest param = buildSendParam();
				message.setSendParam(param);
				addMessageToList(message, true);

				sendTask = new SendMessageTask(message, param);

				delegate.addTask(sendTask, key);
				sendTask.executeDefault();
			}
		} else {
			showToast(R.string.no_connection);
		}
	}

	/**
	 * 发送附件消息
	 */
	protected void sendAttachmentMessage() {
		if (isNetworkAvailable()) {
			AppUtils.hideKeyboard(activity);
			// 生成附件消息
			Message message = buildAttachmentMessage();
			String key = SendMessageTask.class.getName()
					+ message.getComment_id();
			if (!delegate.isTaskRunning(key)) {
				message.setSendState(1);

				SendMessageRequest param = buildAttachmentParam();
				message.setSendParam(param);

				addMessageToList(message, true);

				sendTask = new SendMessageTask(message, param);
				delegate.addTask(sendTask, key);
				sendTask.executeDefault();
			}
		} else {
			showToast(R.string.no_connection);
		}
	}
	/**
	 * 重新发送消息
	 */
	protected void resendMessage(Message message) {
		if (isNetworkAvailable()) {
			AppUtils.hideKeyboard(activity);

			String key = SendMessageTask.class.getName()
					+ message.getComment_id();
			if (!delegate.isTaskRunning(key)) {
				message.setSendState(1);
				SendMessageRequest param = message.getSendParam();
				addMessageToList(message, false);
				sendTask = new SendMessageTask(message, param);
				delegate.addTask(sendTask, key);
				sendTask.executeDefault();
			}
		} else {
			showToast(R.string.no_connection);
		}
	}
	/**
	 * 生成语音消息文件
	 * 
	 * @param voiceFile
	 *            语音文件
	 */
	protected void sendVoiceFile(File voiceFile, int duration) {
		String dir = voiceFile.getParent();
		String newName = FileNames.generateFileName();
		String newPath = dir + "/" + newName;
		voiceFile.renameTo(new File(newPath));
		pendingAttachment = new FileInfo();
		pendingAttachment.setFile_type("mp3");
		pendingAttachment.setDuration(duration);
		pendingAttachment.setLocal_path(newPath);

		sendTextMessage();
	}

	/**
	 * 生成图片消息
	 */
	protected void sendImageFile(String imgPath) {
		if (new File(imgPath).exists()) {
			pendingAttachment = new FileInfo();
			pendingAttachment.setFile_type("jpg");
			pendingAttachment.setLocal_path(imgPath);

			sendTextMessage();
		}
	}

	/**
	 * Paths are taken in order until the first null or missing one. For example, in [a, b, null,
	 * c], only a and b are queued. The send then runs even if nothing was queued.
	 */
	public void sendImages(String[] imgPathStr) {
		Log.d(TAG, "@!!!!$$%%%%%% sendImage " + imgPathStr[0] + "   " + imgPathStr.length );

		for (int i = 0; i < imgPathStr.length; i++) {
			Log.d(TAG, "imgPathStr[i]---"+imgPathStr.length+"==="+imgPathStr[i]);
			if (imgPathStr[i] == null || !new File(imgPathStr[i]).exists())
				break;

			try {
				pendingAttachment = new FileInfo();
				pendingAttachment.setFile_type("jpg");
				pendingAttachment.setLocal_path(imgPathStr[i]);
				pendingAttachments.add(pendingAttachment);
			} catch (Exception e) {
				Log.d(TAG, "decodeImage", e);
				activity.showToast("裁剪图片错误");
			}
		}
		sendAttachmentMessage();

	}

}
