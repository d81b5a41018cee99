package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.MessageGroup;

import java.util.Comparator;

/**
 * 分组排序器。 <ul> <li>按创建日期降序排列</li> </ul>
 */
class MessageGroupDateComparator implements Comparator<MessageGroup> {
	/** 包含本对象的列表面板对象 */
	final MessageCtGroupList list;

	MessageGroupDateComparator(MessageCtGroupList groupList) {
		list = groupList;
	}

	@Override
	public int compare(MessageGroup mGroup1, MessageGroup mGroup2) {
		return compareCreateDate(mGroup1, mGroup2);
	}

	/**
	 * 按创建日期降序做比较。
	 * 
	 * @param mGroup1
	 *            分组1
	 * @param mGroup2
	 *            分组2
	 * @return int 日期（时间）较早的排后
	 */
	public int compareCreateDate(MessageGroup mGroup1, MessageGroup mGroup2) {
		// The arguments are swapped so newer groups sort first; a null create date throws.
		return mGroup2.getCreate_date().compareTo(mGroup1.getCreate_date());
	}
}
