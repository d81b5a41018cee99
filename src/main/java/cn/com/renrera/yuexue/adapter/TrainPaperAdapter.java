/*
 * Lists training papers with per-row controls whose visibility depends on the current user's role
 * and on the paper's status and send data. Clicks on name, count, delete, edit and send go to one
 * OnTrainActionListener. ViewInjector fills each holder from its @InjectView ids once per
 * inflation. One click listener per row reads the holder's position, which getView rewrites on
 * every bind, so a click on a recycled row refers to the item it now shows. The inflater and items
 * come from BaseListAdapter.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

public class TrainPaperAdapter extends BaseListAdapter<TrainLimitPaperMode> {

	protected OnTrainActionListener listener;
	/**
	 * Read when the adapter is built; a current user must already be in the session.
	 */
	private String userType = UserSession.getCurrentUser().getUsertype();

	public TrainPaperAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainItemHolder holder = null;
		if (convertView == null) {
			holder = new TrainItemHolder();
			convertView = inflater.inflate(R.layout.train_list_item, null);
			ViewInjector.inject(holder, (ViewGroup) convertView);
			holder.nameView.setTypeface(FontLoader.getBodyTypeface());
			holder.completeNumView.setTypeface(FontLoader.getBodyTypeface());
			TrainItemClickListener clickListener = new TrainItemClickListener(
					holder);
			holder.completeNumView.setOnClickListener(clickListener);
			holder.consultButton.setOnClickListener(clickListener);
			holder.deleteButton.setOnClickListener(clickListener);
			holder.nameView.setOnClickListener(clickListener);
			holder.editButton.setOnClickListener(clickListener);
			holder.sendButton.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (TrainItemHolder) convertView.getTag();
		}

		// Rewritten on every bind so the row's shared click listener looks up the item this row
		// currently shows.
		holder.position = position;
		TrainLimitPaperMode item = items.get(position);
		// For a teacher, a send count other than "0" hides edit and shows the count; for example,
		// "3" reads as sent 3 times.
		if (UserRole.TEACHER.code.equals(userType)) {
			String send_count = item.getSend_count();
			// With a send count of "0" the count view is hidden, so a recycled row does not keep
			// the count of the row it last showed.
			if (!"0".equals(send_count)) {
				holder.editButton.setVisibility(View.GONE);
				holder.completeNumView.setVisibility(View.VISIBLE);
				holder.completeNumView.setText("已发送" + item.getSend_count() + "次");
			} else {
				holder.completeNumView.setVisibility(View.GONE);
			}
		} else {
			// For other roles, status "60" shows the waiting-for-marking text, "70" shows the
			// completed text, and any other status hides the view.
			if ("60".equals(item.getStatus()) || "70".equals(item.getStatus())) {
				holder.completeNumView.setVisibility(View.VISIBLE);
				holder.completeNumView
						.setText("60".equals(item.getStatus()) ? "等待老师批改"
								: "已完成试卷");
			} else {
				holder.completeNumView.setVisibility(View.GONE);
			}
		}
		if (item.getStatus() != null) {
			// The status is parsed as an int: "60" gets bg_papernamebrack9 and "40" or lower gets
			// bg_papernamebrack29. A non-numeric status throws NumberFormatException. A null
			// status leaves the recycled row's background as it was.
			if (Integer.parseInt(item.getStatus()) > 40) {
				holder.statusLayout
						.setBackgroundResource(R.drawable.bg_papernamebrack9);
			} else {
				holder.statusLayout
						.setBackgroundResource(R.drawable.bg_papernamebrack29);
			}
		}
		// This runs after the count logic and overrides its edit visibility. A teacher's paper
		// with a null send id shows edit again even if sent; any paper with a send id shows
		// consult.
		if (item.getSend_id() != null
				&& UserRole.TEACHER.code.equals(userType)) {
			holder.consultButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.GONE);
		} else {
			holder.consultButton.setVisibility(View.GONE);
			holder.editButton.setVisibility(View.VISIBLE);
		}
		// Runs last, so for students it overrides every earlier visibility choice for delete, send
		// and edit.
		if (userType.equals(UserRole.STUDENT.code)) {
			holder.deleteButton.setVisibility(View.GONE);
			holder.sendButton.setVisibility(View.GONE);
			holder.editButton.setVisibility(View.GONE);
		}

		holder.nameView.setText(items.get(position).getPaper_name());

		return convertView;
	}

	@Injectable
	class TrainItemHolder {
		int position;
		@InjectView(viewId = R.id.trainname)
		TextView nameView = null;
		@InjectView(viewId = R.id.compeletnum)
		TextView completeNumView = null;
		@InjectView(viewId = R.id.deletebutt)
		ImageView deleteButton = null;
		@InjectView(viewId = R.id.sendtostu)
		ImageView sendButton = null;
		@InjectView(viewId = R.id.editpaper)
		ImageView editButton = null;
		@InjectView(viewId = R.id.consultpaper)
		ImageView consultButton = null;
		@InjectView(viewId = R.id.isornotworked)
		ViewGroup statusLayout = null;
	}

	public interface OnTrainActionListener {
		void onDelete(TrainLimitPaperMode item, int position);

		void onNameClick(TrainLimitPaperMode item, int position);

		void onCountClick(TrainLimitPaperMode item, int position);

		void onEdit(TrainLimitPaperMode item, int position);

		void onSend(TrainLimitPaperMode item, int position);
	}

	public void setListener(OnTrainActionListener listener) {
		this.listener = listener;
	}

	class TrainItemClickListener implements View.OnClickListener {
		TrainItemHolder holder;

		public TrainItemClickListener(TrainItemHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Without a listener set, every click in the row is ignored.
			if (listener != null) {
				TrainLimitPaperMode item = items.get(holder.position);
				// Dispatch is by view id; the count view is clickable for every role but reaches
				// the listener only for teachers.
				if (v.getId() == holder.completeNumView.getId()) {
					if (UserRole.TEACHER.code.equals(userType)) {
						listener.onCountClick(item, holder.position);
					}
				} else if (v.getId() == holder.consultButton.getId()) {
					// 查看按钮不做处理
				} else if (v.getId() == holder.deleteButton.getId()) {
					listener.onDelete(item, holder.position);
				} else if (v.getId() == holder.nameView.getId()) {
					listener.onNameClick(item, holder.position);
				} else if (v.getId() == holder.editButton.getId()) {
					listener.onEdit(item, holder.position);
				} else if (v.getId() == holder.sendButton.getId()) {
					listener.onSend(item, holder.position);
				}
			}
		}
	}

}
