/*
 * Shows students as rows of a name and a circular portrait. The owner fills the adapter through
 * replaceStudents, which copies entries into an internal list. The owner must then notify the
 * adapter itself, because replacing does not call notifyDataSetChanged. Rows are inflated once and
 * reused through a holder kept in the view's tag.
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
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StudyStatus;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompletedStudentAdapter extends BaseAdapter {
	/**
	 * This list is never replaced, so replaceStudents can clear and refill it without touching the
	 * caller's list.
	 */
	private List<StudyStatus> statusList = new ArrayList<StudyStatus>();
	private Context context;
	private LayoutInflater inflater;

	public CompletedStudentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompletedStudentViewHolder viewHolder;
		View view = convertView;
		if (convertView == null) {
			// The row is inflated without a parent, so layout attributes on the XML root are not
			// applied by a parent.
			view = inflater.inflate(R.layout.completer_stuseestu, null);
			viewHolder = new CompletedStudentViewHolder();
			viewHolder.portrait = (ImageView) view
					.findViewById(R.id.cpl_stu_iv);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.cpl_stu_tv);

			view.setTag(viewHolder);
		} else {
			viewHolder = (CompletedStudentViewHolder) view.getTag();
		}
		StudyStatus entity = statusList.get(position);
		// A null entry leaves the recycled row showing whatever it held before.
		if (entity != null) {
			viewHolder.nameText.setText(entity.getUsername());
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(entity.getPortrait()), viewHolder.portrait,ImageUtils.getPortraitCircleOptions());
		}
		return view;
	}

	/**
	 * Null input just empties the adapter, and change notification is left to the caller.
	 */
	public void replaceStudents(List<StudyStatus> completedStudents) {
		this.statusList.clear();
		if (completedStudents != null) {
			this.statusList.addAll(completedStudents);
		}
	}

	/**
	 * Caches the two child views so findViewById runs once per inflated row.
	 */
	class CompletedStudentViewHolder {
		ImageView portrait;
		TextView nameText;
	}
}
