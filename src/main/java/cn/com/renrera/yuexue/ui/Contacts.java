/*
 * Shows a searchable contact list with a letter side bar. Rows for queryId are read from the local
 * store, sorted, optionally narrowed to classId and handed to the adapter, and then a network load
 * task for the same queryId is started. Search, pull refresh, item clicks and the load task are
 * handled by helper listener classes; each one receives this instance and can reach its
 * package-private fields and methods such as applyContacts, reapplyFilter and syncContacts.
 * allContacts holds the sorted full set and filteredContacts the shown subset, and each pass
 * rebuilds the second from the first. createView must run before refresh or any filtering, because
 * those steps use the adapter and views it builds.
 */
package cn.com.renrera.yuexue.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.extra.widget.LetterSideBar;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ContactsSearchAdapter;
import cn.com.renrera.yuexue.dao.MessageContactsDao;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.task.LoadMessageContactsTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Contacts extends BaseUi implements LetterSideBar.OnTouchingLetterChangedListener {
	
	/**
	 * Receives the contact chosen from the list; the host stores one through setStartListener in
	 * the package-private listener field.
	 */
	public static interface ContactSelectListener {
		void onContactSelected(MessageContacts contact);
	}
	
	private static final String TAG = Contacts.class.getSimpleName();
	
	private ViewGroup rootView = null;
	private TextView noMessageText;
	
	PullRefreshListView membersListView;
	private ImageView searchIcon;
	EditText searchEdit;
	TextView switcherText;
	private ImageView searchResetIcon;
	
	private View noDataView;
	
	ContactsSearchAdapter contactsAdapter = null;
	LetterSideBar letterSideBar;
	private View loadingView;
	
	private List<MessageContacts> allContacts = new ArrayList<MessageContacts>();
	List<MessageContacts> filteredContacts = new ArrayList<MessageContacts>();
	private String queryId;
	String classId = null;
	
	private LoadMessageContactsTask contactsTask;
	
	private TaskCallback receiver;
	
	private Handler handler = new Handler();
	
	private Comparator<MessageContacts> contactComparator;
	
	ContactSelectListener listener;
	
	@Override
	public View createView(boolean refresh) {
		// A refresh builds new views and a new adapter, so lists shown earlier must be applied
		// again.
		if (rootView == null || refresh) {
			createRootView();
		}
		return rootView;
	}

	@Override
	public void init() {
	}
	
	private void createRootView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.contacts_list, null);
		contactComparator = new ContactsGroupNameComparator(this);
		findViews();
		bindListeners();
	}

	private void findViews() {
		searchEdit = (EditText) rootView.findViewById(R.id.search_et);
		searchEdit.setHint("姓名");
		searchIcon = (ImageView) rootView.findViewById(R.id.search_iv);
		searchIcon.setVisibility(View.GONE);
		searchResetIcon = (ImageView) rootView.findViewById(R.id.searchReset_iv);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		noMessageText = (TextView) noDataView.findViewById(R.id.NoMessage);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setText(context.getResources().getString(R.string.click_reload_data));
		switcherText = (TextView) rootView.findViewById(R.id.switcher_text);
		switcherText.setVisibility(View.INVISIBLE);
		letterSideBar = (LetterSideBar) rootView.findViewById(R.id.letter_sidebar);
		membersListView = (PullRefreshListView) rootView.findViewById(R.id.members_lv);
		membersListView.setLoadingVisible(false);
		contactsAdapter = new ContactsSearchAdapter(context);
		membersListView.setAdapter(contactsAdapter);
	}
	
	private void bindListeners() {
		noMessageText.setOnClickListener(new ContactsRefreshClickListener(this));
		letterSideBar.setOnTouchingLetterChangedListener(this);
		searchEdit.addTextChangedListener(new ContactsSearchTextWatcher(this));
		searchResetIcon.setOnClickListener(new ContactsClearClickListener(this));
		membersListView.setPullListViewListener(new ContactsRefreshListener(this));
		membersListView.setOnItemClickListener(new ContactsItemClickListener(this));
		// This null check keeps one callback per instance on the activity, even when
		// createView(true) rebuilds the views and runs this method again.
		if (receiver == null) {
			receiver = new ContactsLoadTaskCallback(this);
			activity.addListener(receiver);
		}
	}
	
	@TargetApi(16)
	@Override
	public void onTouchingLetterChanged(String letter) {
		// setBackground exists only from API 16, so older devices set the same drawable through
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			letterSideBar.setBackground(context.getResources().getDrawable(R.drawable.icon_scrollbar_bg));
		}
		else {
			letterSideBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_scrollbar_bg));
		}
		switcherText.setText(letter);
		switcherText.setVisibility(View.VISIBLE);
		// Each touch posts another runnable delayed by 1500 ms, and earlier posts are not removed.
		handler.postDelayed(new ContactsBackgroundResetRunnable(this), 1500);
		// jump to the first contact whose group name begins with the touched letter
		int selection = -1;
		// The search runs over filteredContacts because the adapter holds that list, so index i is
		// the row position. Example: for group names with initials A, B, B, touching "b" matches
		// the first B, ignoring case, and selects row 1. If nothing matches, the list does not
		// move.
		for (int i=0; i<filteredContacts.size(); i++) {
			if (StringUtils.toPinyin(filteredContacts.get(i).getGroup_name()).getInitial().equalsIgnoreCase(letter)) {
				selection = i;
				break;
			}
		}
		if (selection > -1) {
			membersListView.setSelection(selection);
		}
	}

	/**
	 * The menu flag used by both the local query and the network task; it takes effect on the next
	 * refresh.
	 */
	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	/**
	 * Narrows the list to one classid, and null shows everyone; it applies on the next
	 * reapplyFilter or refresh.
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}
	
	public void setStartListener(ContactSelectListener listener) {
		this.listener = listener;
	}
	
	public void refresh() {
		loadContacts();
	}

	/**
	 * Local rows are shown first so the list fills without waiting for the network; syncContacts
	 * then starts the remote load.
	 */
	private void loadContacts() {
		List<MessageContacts> contacts = queryContacts();
		applyContacts(contacts);
		syncContacts();
	}
	
	private List<MessageContacts> queryContacts() {
		return (new MessageContactsDao()).findByMenuFlag(queryId);
	}
	
	/**
	 * Collections.sort reorders the caller's list in place before it is copied. A null or empty
	 * list leaves both lists empty, so the empty view is shown.
	 */
	void applyContacts(List<MessageContacts> list) {
		allContacts.clear();
		filteredContacts.clear();
		if (!CollectionUtils.isEmpty(list)) {
			Collections.sort(list, contactComparator);
			allContacts.addAll(list);
		}
		filterByClass();
		updateAdapter();
	}
	
	public void reapplyFilter() {
		filterByClass();
		updateAdapter();
	}
	
	/**
	 * When classId is set, only contacts whose classid equals it are kept, so a contact with a
	 * null classid drops out. Example: classId "3" over classids "3", null and "5" keeps one
	 * contact.
	 */
	private void filterByClass() {
		filteredContacts.clear();
		if (classId != null) {
			List<MessageContacts> sublist = new ArrayList<MessageContacts>();
			for (MessageContacts contact : allContacts) {
				if (classId.equals(contact.getClassid())) {
					sublist.add(contact);
				}
			}
			filteredContacts.addAll(sublist);
		}
		else {
			filteredContacts.addAll(allContacts);
		}
	}
	
	/**
	 * The adapter receives the list before notifyDataSetChanged, so the redraw sees the new rows.
	 */
	private void updateAdapter() {
		contactsAdapter.setContacts(filteredContacts);
		updateEmptyView();
		contactsAdapter.notifyDataSetChanged();
	}
	
	private void updateEmptyView() {
		if (CollectionUtils.isEmpty(filteredContacts)) {
			noDataView.setVisibility(View.VISIBLE);
		}
		else {
			noDataView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The delegate checks by class name, so at most one LoadMessageContactsTask runs and a call
	 * while one runs does nothing. The task gets the loading view only when no rows are shown yet,
	 * so a refresh over existing rows keeps them visible. When offline, this only shows a toast.
	 */
	final void syncContacts() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadMessageContactsTask.class.getName())) {
				contactsTask = new LoadMessageContactsTask();
				if (filteredContacts.size() == 0) {
					contactsTask.setView(loadingView);
				}
				delegate.addTask(contactsTask);
				contactsTask.start(new String [] {queryId});
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}
	
}
