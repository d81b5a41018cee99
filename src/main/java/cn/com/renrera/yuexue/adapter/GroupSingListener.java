/*
 * When the group-name dialog completes, flips the group's sing flag and hands the group back to
 * the name-list adapter, then redraws that list so it shows the new flag; the two branches differ
 * only in the value written.
 */
package cn.com.renrera.yuexue.adapter;

import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.ui.ReGroupName;

/**
 * 切换分组的 sing 标记并刷新分组名称列表
 */
class GroupSingListener implements ReGroupName.GroupNameListener {

	final LearnGroupAdapter adapter;

	private final LearnGroup group;
	private final GroupNameAdapter listAdapter;

	GroupSingListener(LearnGroupAdapter adapter, LearnGroup group,
			GroupNameAdapter listAdapter) {
		this.adapter = adapter;
		this.group = group;
		this.listAdapter = listAdapter;
	}

	@Override
	public void onComplete() {
		if (group.isSing()) {
			group.setSing(false);
			listAdapter.setGroup(group);
			listAdapter.notifyDataSetChanged();
		} else {
			group.setSing(true);
			listAdapter.setGroup(group);
			listAdapter.notifyDataSetChanged();
		}
	}
}
