/*
 * A Runnable the video activity can post. Selecting count - 1 brings the last comment into view,
 * and with no rows the index passed is -1.
 */
package cn.com.renrera.yuexue.activities;

/**
 * 聊天内容自动下拉: scrolls the comment list to its last row.
 */
class CommentRefresher implements Runnable {

	final VideoChatActivity activity;

	CommentRefresher(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
	}
}
