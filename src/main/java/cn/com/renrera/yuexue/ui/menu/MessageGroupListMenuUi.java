/*
 * Shows the message center, built from a fixed list of four contact categories, a conversation
 * list (MessageCtGroupList), a contact list for one category (Contacts) and a chat timeline
 * (MessageTimeline), arranged as two pages of a PathMenuController. Page 1 holds the conversation
 * list, or the contact list once a category row is picked (inDetail), and page 2 holds the
 * timeline. updateTitle points currentUi at the UI on the open page, so lifecycle, key and
 * activity-result calls reach it. Picking a contact or conversation builds a MessageListQuery and
 * opens page 2, but paper conversations start StudyPaperViewActivity instead. For teachers it also
 * keeps their class list, which drives the class filter for student contacts.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.GradeClassesTask;
import cn.com.renrera.yuexue.ui.Contacts;
import cn.com.renrera.yuexue.ui.MessageCtGroupList;
import cn.com.renrera.yuexue.ui.MessageTimeline;
import cn.com.renrera.yuexue.ui.group.PathMenuController;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.MessageGroupType;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageGroupListMenuUi extends BaseMenuUi {

	private static final String TAG = MessageGroupListMenuUi.class.getSimpleName();
	
	private ViewGroup rootView = null;
	private ListView groupListView;
	private SimpleAdapter adapter;
	/**
	 * Rows of the category list, each with a display "name" and a "gptype" code (G, T, S or F)
	 * that becomes the Contacts query id; the adapter is built over this same list object, so it
	 * is cleared and refilled rather than replaced.
	 */
	private List<Map<String, String>> groupItems = new ArrayList<Map<String, String>>();
	/**
	 * A teacher's classes, read from GradeClassDao and used to build the class filter dialog; it
	 * stays empty for other user types.
	 */
	List<GradeClass> gradeClasses = new ArrayList<GradeClass>();
	/**
	 * Index into groupItems of the last picked category row, or -1 when none is picked.
	 */
	private int selectedIndex = -1;

	private Contacts contacts;
	private MessageTimeline timeline;
	private MessageCtGroupList ctGroupList;

	/**
	 * Sub-UI on the open page that receives forwarded onPause, onResume, key and activity-result
	 * calls; null when no page is active.
	 */
	private BaseUi currentUi;
	private PathMenuController titleBar;
	/**
	 * True while page 1 shows the contact list of a picked category instead of the conversation
	 * list.
	 */
	private boolean inDetail = false;

	private TaskCallback taskListener;
	private GradeClassesTask classTask;

	/**
	 * Last contact and conversation opened; showContact and showGroup compare against them to skip
	 * rebuilding the timeline query when the same one is reopened.
	 */
	private MessageContacts selectedContact;
	private MessageGroup selectedGroup;
	
	@Override
	public View getView(boolean clear) {
		// The view is built on first request and rebuilt whenever clear is true.
		if (rootView == null || clear) {
			createView();
		}
		return rootView;
	}

	@Override
	public void reset() {
		// Clears the selection state and returns to the conversation list on page 1.
		currentUi = null;
		selectedIndex = -1;
		selectedContact = null;
		selectedGroup = null;
		showList();
	}

	private void createView() {
		// This order is needed: bindListeners uses the views and sub-UIs made in initViews, and
		// showList uses the title bar made in initTitleBar.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.message_group_list, null);
		loadGroups();
		initViews();
		bindListeners();
		initTitleBar();
		showList();
	}

	private void initViews() {
		groupListView = (ListView) rootView.findViewById(R.id.msg_group_lv);
		adapter = new SimpleAdapter(context, groupItems, R.layout.setting_list_item, new String[] { "name" },
				new int[] { R.id.name_tv });
		groupListView.setAdapter(adapter);
		contacts = new Contacts();
		contacts.attachContext(context, activity);
		timeline = new MessageTimeline();
		timeline.attachContext(context, activity);
		ctGroupList = new MessageCtGroupList();
		ctGroupList.attachContext(context, activity);
		// Only the conversation list builds its view here; getPages asks the contact list and the
		// timeline for theirs through createView(false).
		ctGroupList.createView(false);
	}

	private void bindListeners() {
		groupListView.setOnItemClickListener(new MessageGroupItemClickListener(this));
		contacts.setStartListener(new MessageGroupContactsListener(this));
		ctGroupList.setStartListener(new MessageGroupSelectListener(this));
		// Only teachers get a task listener, and the null check keeps a rebuilt view from
		// registering a second one.
		if (UserRole.TEACHER.code.equals(UserSession.getUserType()) && taskListener == null) {
			taskListener = new MessageGroupTaskListener(this);
			activity.addListener(taskListener);
		}
	}

	private void initTitleBar() {
		titleBar = new MessageGroupPageListener(this);
	}

	private void loadGroups() {
		// Builds the four category rows in the fixed order group chat, teacher, student or
		// classmate, friend; selectedIndex refers to these positions.
		groupItems.clear();
		Map<String, String> item = new HashMap<String, String>();
		item.put("name", context.getString(R.string.group_chat));
		item.put("gptype", "G");
		groupItems.add(item);
		item = new HashMap<String, String>();
		item.put("name", context.getString(R.string.teacher));
		item.put("gptype", "T");
		groupItems.add(item);
		item = new HashMap<String, String>();
		// The third row is labeled student for teachers and classmate for everyone else, but its
		// code is S in both cases.
		item.put("name", UserRole.TEACHER.code.equals(UserSession.getUserType()) ? context.getString(R.string.student)
				: context.getString(R.string.classmate));
		item.put("gptype", "S");
		groupItems.add(item);
		item = new HashMap<String, String>();
		item.put("name", context.getString(R.string.friend));
		item.put("gptype", "F");
		groupItems.add(item);
		// Teachers use the locally stored classes when any exist, and otherwise start a network
		// fetch.
		if (UserRole.TEACHER.code.equals(UserSession.getUserType())) {
			List<GradeClass> queryAll = new GradeClassDao().findAll();
			if (CollectionUtils.isEmpty(queryAll)) {
				initTeacherTask();
			} else {
				gradeClasses.addAll(queryAll);
			}
		}
	}

	final void updateTitle(int page) {
		String title = "";
		// Inside a category the title is that category's name, or empty when no row is selected;
		// outside a category it is the message center title.
		if (inDetail) {
			if (-1 < selectedIndex)
				title = groupItems.get(selectedIndex).get("name");
		} else {
			title = context.getString(R.string.msg_center);
		}
		// Page 1 shows the contact list or the conversation list, depending on inDetail; page 2
		// shows the timeline; any other page clears currentUi and the title.
		if (1 == page) {
			currentUi = inDetail ? contacts : ctGroupList;
			// right button visibility: shown for a contact list, hidden for the group list
			int rgt = inDetail ? 0 : 4;
			// The last argument carries 0 or 4, the values of View.VISIBLE and View.INVISIBLE.
			titleBar.getDelegate().setRightButton("", R.drawable.icon_options, rgt);
		} else if (2 == page) {
			currentUi = timeline;
			// Page 2 needs selectedContact (inside a category) or selectedGroup (outside) to be
			// set first; for example, inside the teacher category the title is the teacher label,
			// "--", the message label, "--", then the contact's group name.
			title += "--" + context.getString(R.string.message) + "--"
					+ (inDetail ? selectedContact.getGroup_name() : selectedGroup.getGroupName());
			titleBar.getDelegate().setRightButton("", R.drawable.icon_title_left_btn, 0);
		} else {
			currentUi = null;
			title = "";
		}
		titleBar.showTitle(title);
	}

	/**
	 * The views of pages 1 and 2: the list shown (contacts or conversations) and the timeline.
	 */
	final List<View> getPages() {
		// The first view is chosen by inDetail at the moment of the call.
		return Arrays.asList((inDetail ? contacts : ctGroupList).createView(false), timeline.createView(false));
	}

	private void showList() {
		// Leaving detail mode before updateTitle makes page 1 show the conversation list, which is
		// then refreshed.
		inDetail = false;
		pathMenu.attach(titleBar);
		updateTitle(1);
		ctGroupList.refresh();
	}

	final void onBackPressedInList() {
		// Back from the timeline returns to page 1. Back in the contact list opens the class
		// filter dialog only for a teacher in the student category who has more than one class.
		if (currentUi == timeline) {
			currentUi.onPause();
			titleBar.openPage(1);
		} else if (currentUi == contacts) {
			if (UserRole.TEACHER.code.equals(UserSession.getUserType()) && -1 < selectedIndex
					&& "S".equals(groupItems.get(selectedIndex).get("gptype")) && gradeClasses.size() > 1) {
				showViewTypeDialog();
			}
		}
	}

	final void onContactSelected(int position) {
		inDetail = true;
		// position indexes groupItems, and the current sub-UI is paused before updateTitle
		// switches currentUi to the contact list.
		selectedIndex = position;
		Map<String, String> item = groupItems.get(position);
		Log.d(TAG, item.toString());
		onPause();
		pathMenu.attach(titleBar);
		updateTitle(1);
		// The contact list is queried by the category code, with any earlier class filter cleared.
		contacts.setQueryId(item.get("gptype"));
		contacts.setClassId(null);
		contacts.refresh();
	}

	private void showMessages(MessageListQuery query) {
		// A null query means the same contact or conversation is being reopened, so the timeline
		// keeps its state and is only shown and resumed again.
		if (null != query) {
			timeline.init();
			timeline.setChatParams(query);
		}
		titleBar.openPage(2);
		timeline.onResume();
	}

	void showContact(MessageContacts contact) {
		if (null != contact) {
			MessageListQuery query = null;
			// MessageContacts.equals decides whether this contact is the one already open.
			if (!contact.equals(selectedContact)) {
				selectedContact = contact;
				query = new MessageListQuery();
				query.setGroupId(contact.getGroupId());
				query.setUserId(contact.getUserid());
			}
			showMessages(query);
		}
	}

	void showGroup(MessageGroup group) {
		if (null != group) {
			MessageListQuery query = null;
			// Each conversation type builds a different query: a group chat uses the group id, a
			// received conversation passes the group id as the user id, and an attachment uses the
			// class id plus the attachment id. A paper opens the viewer without changing
			// selectedGroup, and any other type does nothing.
			if (MessageGroupType.GROUP.code.equals(group.getGroupType())) {
				if (!group.equals(selectedGroup)) {
					selectedGroup = group;
					query = new MessageListQuery();
					query.setGroupId(group.getGroupId());
				}
				showMessages(query);
			} else if (MessageGroupType.RECEIVE.code.equals(group.getGroupType())) {
				if (!group.equals(selectedGroup)) {
					selectedGroup = group;
					query = new MessageListQuery();
					query.setUserId(group.getGroupId());
				}
				showMessages(query);
			} else if (MessageGroupType.PAPER.code.equals(group.getGroupType())) {
				openPaper(group);
			}else if (MessageGroupType.ATTACHMENT.code.equals(group.getGroupType())) {
				if (!group.equals(selectedGroup)) {
					selectedGroup = group;
					query = new MessageListQuery();
					query.setClassId(group.getClassid());
					query.setAttachmentId(group.getGroupId());
				}
				showMessages(query);
			}
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back on the timeline is always consumed and returns to page 1; any other key goes to the
		// current sub-UI, and it is reported as unhandled when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentUi == timeline) {
			currentUi.onPause();
			titleBar.openPage(1);
		} else {
			handled = currentUi != null ? currentUi.onKey(keyCode, event) : false;
		}
		return handled;
	}

	@Override
	public void onPause() {
		if (currentUi != null) {
			currentUi.onPause();
		}
	}

	@Override
	public void onResume() {
		if (currentUi != null) {
			currentUi.onResume();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (currentUi != null) {
			currentUi.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void fillRadioButtons(RadioGroup rg) {
		// The "all" button gets id gradeClasses.size() and each class button gets its list index,
		// so a checked id maps straight back to a class; with three classes the class buttons get
		// ids 0, 1 and 2, and "all" gets 3.
		RadioButton rb = new RadioButton(context);
		rb.setText(context.getString(R.string.ALL));
		rb.setTag("all");
		rb.setId(gradeClasses.size());
		rg.addView(rb);
		for (int i = 0; i < gradeClasses.size(); i++) {
			GradeClass pt = gradeClasses.get(i);
			rb = new RadioButton(context);
			rb.setText(pt.getClassnm());
			rb.setTag(pt.getClassid());
			rb.setId(i);
			rg.addView(rb);
		}
	}

	private void showViewTypeDialog() {
		ViewGroup pst = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.paper_status_type_dialog, null);
		RadioGroup rg = (RadioGroup) pst.findViewById(R.id.paper_status_radiogroup);
		fillRadioButtons(rg);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.SelectViewType));
		builder.setView(pst);
		// The radio group goes to the confirm listener along with this UI.
		builder.setPositiveButton(context.getString(R.string.sure), new MessageGroupRadioListener(this, rg));
		builder.setNegativeButton(context.getString(R.string.cancel), new MessageGroupCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	final void onClassSelected(int which) {
		// the "all" button's id lies past the last class, which clears the class filter
		GradeClass item = null;
		if (which >= 0 && which < gradeClasses.size()) {
			item = gradeClasses.get(which);
		}
		contacts.setClassId(null != item ? item.getClassid() : null);
		contacts.reapplyFilter();
	}

	private void openPaper(MessageGroup group) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		AbstractPaper extraObj = null;
		// Teachers open the paper as a StudyPaper with extraType 21. Everyone else opens it as an
		// ExamPaper marked COMPLETE with extraType 22. Both carry the class id in the extra
		// bundle.
		if (UserRole.TEACHER.code.equals(UserSession.getUserType())) {
			StudyPaper paper = new StudyPaper();
			paper.setPaperId(group.getGroupId());
			paper.setClassid(group.getClassid());
			paper.setResourceType(group.getResourceType());
			paper.setSendId(group.getSendId());
			intent.putExtra("extraType", 21);
			extraObj = paper;
		} else {
			ExamPaper paper = new ExamPaper();
			paper.setPaper_id(group.getGroupId());
			paper.setResource_type(group.getResourceType());
			paper.setSend_id(group.getSendId());
			paper.setExamId(group.getExamId());
			paper.setStatus(PaperStatus.COMPLETE.code);
			intent.putExtra("extraType", 22);
			extraObj = paper;
		}
		bundle.putString("classid", group.getClassid());
		intent.putExtra("bc.param.obj", extraObj);
		intent.putExtra("extraParams", bundle);
		intent.putExtra("extraToMsg", true);
		intent.setClass(context, StudyPaperViewActivity.class);
		// The result for request code 10 comes back through onActivityResult, which forwards it to
		// the current sub-UI.
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	private void initTeacherTask() {
		// Starts the class fetch only with a network connection and when no task of that class
		// name is running, so repeated calls do not start duplicates.
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(GradeClassesTask.class.getName())) {
				classTask = new GradeClassesTask();
				delegate.addTask(classTask);
				classTask.executeDefault();
			}
		}
	}

}
