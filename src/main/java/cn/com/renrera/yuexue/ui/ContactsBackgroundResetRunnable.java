/*
 * Hides the letter hint of the contacts panel and clears the background of the letter side bar.
 */
package cn.com.renrera.yuexue.ui;

import android.os.Build;
import android.view.View;

/**
 * 隐藏字母提示并复位侧边栏背景。
 */
class ContactsBackgroundResetRunnable implements Runnable {
	/** 包含本对象的联系人列表面板对象 */
	final Contacts contacts;

	ContactsBackgroundResetRunnable(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void run() {
		contacts.switcherText.setVisibility(View.GONE);
		// Below API level 16 only the hint is hidden, and the side bar keeps its background.
		if (Build.VERSION.SDK_INT >= 16) {
			contacts.letterSideBar.setBackgroundDrawable(null);
		}
	}

}
