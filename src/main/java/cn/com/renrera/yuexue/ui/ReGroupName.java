/*
 * Shows one learning group's name and member count with an edit or confirm image, and starts a
 * rename task. After inflating, the annotated views are filled by injection; setupListeners then
 * attaches a click listener and a text watcher, both handed this instance, and registers a
 * callback for the "task.updategroupname" tag on the activity once per instance. The group and
 * member count must be set before init, which reads both and uses group.isSing() to choose between
 * a read-only label and an editable field. Listener classes reach the private submit through the
 * static submitGroupName.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.task.UpdateGroupNameTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.UserRole;
import cn.com.renrera.yuexue.util.UserSession;

@Injectable
public class ReGroupName extends BaseUi{
	
	static final String TAG = ReGroupName.class.getSimpleName();
	
	//分组名用于显示
	@InjectView(viewId = R.id.group_name_tv)
	private TextView groupNameText;
	//用于编辑分组
	@InjectView(viewId=R.id.group_name_iv)
	private ImageView editImage;
	//用于编辑时保存输入的值
	@InjectView(viewId=R.id.group_name_et)
	EditText groupNameEdit;
	//成员数量
	@InjectView(viewId = R.id.group_num_tv)
	private TextView memberCountText;
	private UpdateGroupNameTask renameTask;
	private int memberCount ; //分组人数
	LearnGroup group ; //当前分组
	
	private ViewGroup rootView;
	GroupNameListener listener;
	private TaskCallback getClassesTask;
	/**
	 * Read once when the instance is built, so UserSession must already hold a current user at
	 * that point.
	 */
	private String userType = UserSession.getCurrentUser().getUsertype();
 
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	
	public void setGroup(LearnGroup group) {
		this.group = group;
	}

	@Override
	public View createView(boolean forceCreate) {
		if (rootView == null || forceCreate) {
			inflateView();
		}
		return rootView;
	}

	private void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.regroupname_view,
				null);
		bindViews();
		setupListeners();
	}
	
	private void bindViews(){
		ViewInjector.inject(this, rootView);
	}
	
	public void setStartListener(GroupNameListener listener) {
		this.listener = listener;
	}
 	public interface GroupNameListener {
		public void onComplete();
	}
	
	private void setupListeners() {
 		editImage.setOnClickListener(new ReGroupNameSubmitListener(this));
		groupNameEdit.addTextChangedListener(new ReGroupNameTextWatcher(this));
   		//回调
		if(getClassesTask == null){
			getClassesTask = new ReGroupNameRenameCallback(this,"task.updategroupname");
			activity.addListener(getClassesTask);
		}
	}
	
	@Override
	public void init(){
		
		// Only teachers get the image made visible here; for other roles its visibility stays as
		// the layout sets it.
		if(userType.equals(UserRole.TEACHER.code)){
			editImage.setVisibility(View.VISIBLE);
		}
 		// The count gets the 人 suffix, so a count of 5 shows "5人".
 		memberCountText.setText(memberCount+"人");
		// When isSing() is true, the name goes into the visible edit field and the image becomes a
		// confirm icon; otherwise the name shows as plain text with an edit icon and the edit
		// field is hidden.
		if(group.isSing()){
			groupNameText.setVisibility(View.GONE);
			groupNameEdit.setVisibility(View.VISIBLE);
			groupNameEdit.setTypeface(FontLoader.getBodyTypeface());
			groupNameEdit.setText(group.getGroup_name());
 			editImage.setBackgroundResource(R.drawable.icon_selecttow);
 			editImage.setContentDescription(context.getString(R.string.sure));
 		}else{
			groupNameText.setVisibility(View.VISIBLE);
			groupNameText.setTypeface(FontLoader.getBodyTypeface());
			groupNameEdit.setVisibility(View.GONE);
			groupNameText.setText(group.getGroup_name());
 			editImage.setBackgroundResource(R.drawable.icon_edit);
 			editImage.setContentDescription(context.getString(R.string.room_edit));
		}
 	}

	//供外部监听器调用提交
	static void submitGroupName(ReGroupName ui, String groupId, String newGroupName){
		ui.submit(groupId, newGroupName);
	}
	
	private void submit(String groupId, String newGroupName){
 		 
		// Without a network the method returns without showing anything.
		if(isNetworkAvailable()){
			// Starts a rename only when the delegate reports no UpdateGroupNameTask running, so a
			// tap during a running rename starts no second one; the task gets the group id first
			// and the new name second.
			if(!delegate.isTaskRunning(UpdateGroupNameTask.class.getName())){
				
				renameTask = new UpdateGroupNameTask();
				delegate.addTask(renameTask);
				renameTask.start(new String[]{groupId , newGroupName});
 			}else{
 				showLongToast(R.string.no_connection);
 			}
		}
	}

}
