/*
 * When the task succeeds, loads the user's profile image from its full URL into the main screen's
 * avatar view. The circle display options are built from the resource id that
 * getDefaultCirclePortrait returns. A failed result leaves the avatar as it was.
 */
package cn.com.renrera.yuexue.activities;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.util.UserSession;

class MainImageCallback extends AbstractNamedTask {

	final MainActivity activity;
	
	MainImageCallback(final MainActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			int defId = UserSession.getDefaultCirclePortrait(null, null);
			ImageLoader.getInstance().displayImage(ImageUrlUtils.toFullUrl(UserSession.getProfileUrl()),
					activity.avatarView, ImageUtils.createCircleOptions(defId));
		}
	}
}
