/*
 * Feeds a list of courses to a list view, one row per course, each with a circular subject icon,
 * the course name and an unread-count badge. setCourseList copies the caller's list into the
 * adapter's own list, and getView reads rows from that copy by position. setCourseList does not
 * notify the list view itself. Row views are reused through a holder kept in each view's tag, so
 * each bind must reset every field it changes.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.Activity;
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
import cn.com.renrera.yuexue.model.Course;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The adapter's own copy of the courses. It is never null and is refilled in place by
     * setCourseList.
     */
    private List<Course> courseList = new ArrayList<Course>();

    private Context context;

    public CourseAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated once and
        // its child views are cached in a holder on the tag. Otherwise the cached holder is reused
        // and no findViewById lookup is needed.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.desk_left_option_item, null);
            holder = new CourseViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon_iv);
            holder.text = (TextView) convertView.findViewById(R.id.item_text_tv);
            holder.tip = (TextView) convertView.findViewById(R.id.item_tip_tv);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        Course course = this.courseList.get(position);
        if (course != null) {
            holder.text.setText(course.getCoursenm());

            // Both branches set the badge's visibility because a reused row may still show the
            // previous course's count. For example, 3 shows "3", while 0 or less hides the badge
            // and INVISIBLE keeps its space.
            if (course.getUnReadNum() > 0) {
                holder.tip.setVisibility(View.VISIBLE);
                holder.tip.setText(String.valueOf(course.getUnReadNum()));
            }

            else {
                holder.tip.setVisibility(View.INVISIBLE);
            }

            // The subject icon path is turned into a full URL and loaded through the shared
            // ImageLoader with circle options built from icon_course_logo_circle.
            String iconUrl = ImageUrlUtils.getFullUrl(course.getSubjecticon());
            ImageLoader.getInstance().displayImage(iconUrl, holder.icon, ImageUtils.createCircleOptions(R.drawable.icon_course_logo_circle));
        }
        return convertView;
    }

    /** set course pic&name */
    public void setCourseList(List<Course> courseList) {
        // Clearing first means a null argument empties the adapter instead of keeping the old
        // courses.
        this.courseList.clear();
        if (courseList != null) {
            this.courseList.addAll(courseList);
        }
    }

    class CourseViewHolder {
        ImageView icon;         // 科目图标
        TextView text;          // 科目名称
        TextView tip;           // 未读消息数量
    }
}
