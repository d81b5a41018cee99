/*
 * Lists students' study status with a name and circular portrait. For exam or survey resources it
 * also shows the time taken and the score. Statuses below 50 show an incomplete marker. Data
 * arrives through replaceStatuses, which copies entries into an internal list, and the caller must
 * notify the adapter afterwards. Rows are inflated once and reused through a holder kept in the
 * view tag.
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
import cn.com.renrera.yuexue.model.StudyStatus;
import cn.com.renrera.yuexue.ui.paper.ExamPaperView;
import cn.com.renrera.yuexue.view.ResourceType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudyStatusAdapter extends BaseAdapter {
	private List<StudyStatus> statusList = new ArrayList<StudyStatus>();
	private Context context;
	private LayoutInflater inflater;
	private static final String TAG = ExamPaperView.class
			.getSimpleName();

	public StudyStatusAdapter(Context context) {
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
		StudyStatusViewHolder viewHolder;
		View view = convertView;
		if (convertView == null) {
			// The row is inflated without a parent, so layout attributes on the XML root are not
			// applied by a parent.
			view = inflater.inflate(R.layout.tea_complete_grivd_list_item, null);
			viewHolder = new StudyStatusViewHolder();
			viewHolder.portrait = (ImageView) view
					.findViewById(R.id.stu_portrait_iv);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.stu_name_tv);
			viewHolder.timeText = (TextView) view
					.findViewById(R.id.consume_time_tv);
			viewHolder.scoreText = (TextView) view
					.findViewById(R.id.stu_score_tv);
			viewHolder.incompleteIcon = (ImageView) view
					.findViewById(R.id.stu_nocpl_iv);

			view.setTag(viewHolder);
		} else {
			viewHolder = (StudyStatusViewHolder) view.getTag();
		}
        StudyStatus entity = statusList.get(position);
		if (entity != null) {

			// Time and score apply only to exam and survey resources. For any other type, both
			// fields are hidden and blanked.
			if (ResourceType.Exam.value.equals(entity.getResource_type())||ResourceType.Survey.value.equals(entity.getResource_type())) {
				String consume_time_str = entity.getConsume_time();
				float consume_time_num = 0;
				// A non-numeric consume time stays at 0, so no time is shown. A numeric value of
				// zero or less is raised to 1, so a numeric "0" displays as one minute.
				if (StringUtils.isNumeric(consume_time_str)) {
					consume_time_num = new Float(consume_time_str);
					if (consume_time_num <= 0) {
						consume_time_num = 1;
					}
				}
				if (entity.getPaper_score() != 0) {
					viewHolder.scoreText.setVisibility(View.VISIBLE);
				}
				
				if (0.0f != consume_time_num) {
					viewHolder.timeText.setVisibility(View.VISIBLE);
				}
				// Concatenating a float prints a decimal, so "12" shows as 12.0 followed by the
				// minute label. At 0 the text is just the prefix.
				String consume_time = consume_time_num > 0 ? consume_time_num
						+ context.getString(R.string.Minute) : "";

				viewHolder.timeText.setText("耗时：" + consume_time);
				viewHolder.scoreText.setText("得分：" + entity.getPaper_score());

			} else {
				viewHolder.timeText.setVisibility(View.GONE);
				viewHolder.scoreText.setVisibility(View.GONE);
				viewHolder.timeText.setText("");
				viewHolder.scoreText.setText("");
			}
			
			viewHolder.nameText.setText(entity.getUsername());
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(entity.getPortrait()), viewHolder.portrait,ImageUtils.getPortraitCircleOptions());
			
			// The status is parsed as an integer: 49 shows the incomplete icon, 50 hides it. A
			// non-numeric status throws NumberFormatException.
			if (Integer.parseInt(entity.getStatus())<50) {
				viewHolder.incompleteIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.incompleteIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Null input clears the list, and change notification is left to the caller.
	 */
	public void replaceStatuses(List<StudyStatus> toReViewStudent) {
		this.statusList.clear();
		if (toReViewStudent != null) {
			this.statusList.addAll(toReViewStudent);
		}
	}

	/**
	 * Caches the five child views so each inflated row looks them up once.
	 */
	class StudyStatusViewHolder {
		ImageView portrait;
		TextView nameText;
		TextView timeText;
		TextView scoreText;
		ImageView incompleteIcon;
	}
}
