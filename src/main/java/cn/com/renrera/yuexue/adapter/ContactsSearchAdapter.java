/*
 * Lists message contacts with a name filter and alphabetic section headers. allContacts keeps the
 * full set, filteredContacts keeps the rows shown, and firstPositionByInitial maps each pinyin
 * initial to the first filtered row that has it. setContacts fills both lists and builds the
 * index. filterByName rebuilds filteredContacts from allContacts by matching the typed text
 * against each name's pinyin search key, then rebuilds the index and refreshes the list. getView
 * shows a header letter only on the row the index names for that initial.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 联系人列表展示
 * 
 */
public class ContactsSearchAdapter extends BaseAdapter {
	private static final String TAG = ContactsSearchAdapter.class.getSimpleName();
	private Context context;
	private List<MessageContacts> allContacts = new ArrayList<MessageContacts>();
	private List<MessageContacts> filteredContacts = new ArrayList<MessageContacts>();
	/**
	 * Must be rebuilt whenever filteredContacts changes, because getView looks up every row's
	 * initial here and compares positions.
	 */
	private HashMap<String, Integer> firstPositionByInitial = new HashMap<String, Integer>();
	private LayoutInflater inflater;
	private MessageContacts selectedContact;

	public ContactsSearchAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return filteredContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_list_item, null);
			holder = new ContactViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.groupTitleText = (TextView) convertView.findViewById(R.id.groupto_tv);
			holder.usernameText = (TextView) convertView.findViewById(R.id.username_tv);
			holder.groupNameText = (TextView) convertView.findViewById(R.id.groupnm_tv);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		MessageContacts contacts = filteredContacts.get(position);

		if (contacts != null) {
			
			String firstLetter = StringUtils.toPinyin(contacts.getGroup_name()).getInitial();
			// Example: if the rows' initials are A, B, B, the index is A→0 and B→1. Row 1 then
			// shows "B" and row 2 hides its header.
			if (position == firstPositionByInitial.get(firstLetter).intValue()) {
				holder.groupTitleText.setVisibility(View.VISIBLE);
				holder.groupTitleText.setText(firstLetter);
			} else {
				holder.groupTitleText.setVisibility(View.GONE);
				// The text is cleared as well as hidden, because the view may be recycled from a
				// header row.
				holder.groupTitleText.setText("");
			}

			String role = UserSession.getUserType();
			// G rows show class and subject, T rows show the subject, and S rows show the class
			// only when the current user is a teacher. Every other case shows an empty string.
			String groupName = "";
			if ("G".equals(contacts.getMenu_flag())) {
				groupName = contacts.getClassnm() +"-"+ contacts.getSubjname();
			}else if ("T".equals(contacts.getMenu_flag())){
				groupName = contacts.getSubjname();
			}else if ("S".equals(contacts.getMenu_flag()) && UserRole.TEACHER.code.equals(role)) {
				groupName = contacts.getClassnm();
			}
			holder.groupNameText.setText(groupName);
			holder.usernameText.setText(contacts.getGroup_name());

			int defaultDrawableId = 0;
			// Contacts with a group id fall back to the class logo. Others get a portrait chosen
			// from their user type and gender.
			if (StringUtils.isNotEmpty(contacts.getGroupId())) {
				defaultDrawableId = R.drawable.icon_class_logo;
			} else {
				defaultDrawableId = UserSession.getDefaultPortrait(contacts.getUsertype(), String.valueOf(contacts.getGender()));
			}

			ImageLoader.getInstance().displayImage(ImageUrlUtils.toFullUrl(contacts.getPortrait()), holder.iconImage, ImageUtils.createRoundedOptions(defaultDrawableId));
		}

		return convertView;
	}

	public void setContacts(List<MessageContacts> contactList) {
		allContacts.clear();
		filteredContacts.clear();
		if (contactList != null) {
			allContacts.addAll(contactList);
			filteredContacts.addAll(contactList);
			
			// setContacts does not notify the list itself, unlike filterByName.
			selectedContact = null;
			buildInitialIndex();
		}
	}

	private void buildInitialIndex() {
		firstPositionByInitial.clear();
		for (int i = 0; i < filteredContacts.size(); i++) {
			String nm = filteredContacts.get(i).getGroup_name(); 
			String index = StringUtils.toPinyin(nm).getInitial();
			// Only the first occurrence is kept, so each initial maps to the lowest row that has
			// it.
			if (!firstPositionByInitial.containsKey(index)){
				firstPositionByInitial.put(index, i);
			}
		}
	}

	public void filterByName(String name) {
		filteredContacts.clear();
		selectedContact = null;
		// The text is lower-cased in the default locale and then used in a substring test. An
		// empty name matches every contact.
		name = name.toLowerCase(Locale.getDefault());  
		
		for (MessageContacts contacts : allContacts) {
			String nm = StringUtils.toPinyin(contacts.getGroup_name()).toSearchKey();
			if (nm.contains(name)) {
				filteredContacts.add(contacts);
			}
		}
		buildInitialIndex();
		notifyDataSetChanged();
	}

	class ContactViewHolder {
		ImageView iconImage;
		TextView groupTitleText;
		TextView usernameText;
		TextView groupNameText;
	}
}
