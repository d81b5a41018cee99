/*
 * Shows a grid of students' results for one exercise, each with a name, a portrait, and either a
 * score or a right/wrong mark. The value from setAnswerType picks which one: the answer type shows
 * the score and any other type shows the mark. setStudentList copies the list, and neither setter
 * notifies the grid.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperPraxesStudent;
import cn.com.renrera.yuexue.view.PraxesType;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PaperPraxesStudent> studentList = new ArrayList<PaperPraxesStudent>();

    /**
     * Compared with PraxesType.ANSWER.value on each bind. A null or any other value selects the
     * right/wrong display.
     */
    private String answerType;

    private Context context;

    public StudentGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.tea_paper_stu_grid_item, null);
            holder = new StudentViewHolder();
            holder.username = (TextView) convertView.findViewById(R.id.username_tv);
            holder.portrait = (ImageView) convertView.findViewById(R.id.portrait_iv);
            holder.score = (TextView) convertView.findViewById(R.id.score_tv);
            holder.isRight = (TextView) convertView.findViewById(R.id.is_right_tv);
            convertView.setTag(holder);
        } else {
            holder = (StudentViewHolder) convertView.getTag();
        }

        PaperPraxesStudent student = this.studentList.get(position);
        if (student != null) {
            holder.username.setText(student.getUsername());
            // Both the score and mark views get their visibility set in every branch because a
            // reused cell may come from a student shown in the other mode.
            if (PraxesType.ANSWER.value.equals(this.answerType)) {
                holder.score.setVisibility(View.VISIBLE);
                holder.isRight.setVisibility(View.GONE);
                // The caption is the PaperScore string followed by the student's score appended as
                // text.
                holder.score.setText(this.context.getString(R.string.PaperScore) + student.getScore());
            }

            else {
                String is_right = student.getIs_right();

                holder.score.setVisibility(View.GONE);
                // An empty or null value hides the mark label, so the cell shows only the name and
                // portrait.
                if (StringUtils.isEmpty(is_right)) {
                    holder.isRight.setVisibility(View.GONE);
                }

                else {
                    holder.isRight.setVisibility(View.VISIBLE);
                    // Only "1" counts as right and is shown in green. Any other non-empty value,
                    // such as "0", is shown as wrong in red.
                    if ("1".equals(is_right)) {
                        holder.isRight.setTextColor(this.context.getResources().getColor(R.color.green_00));
                        holder.isRight.setText(R.string.right);
                    }

                    else {
                        holder.isRight.setTextColor(this.context.getResources().getColor(R.color.red_ff));
                        holder.isRight.setText(R.string.wrong);
                    }
                }
            }
            // The portrait loads for every student in either mode, using the portrait display
            // options.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(student.getPortrait()), holder.portrait, ImageUtils.getPortraitOptions());
        }
        return convertView;
    }

    /**
     * The list is cleared before copying, so a null argument empties the grid.
     */
    public void setStudentList(List<PaperPraxesStudent> studentList) {
        this.studentList.clear();
        if (studentList != null) {
            this.studentList.addAll(studentList);
        }
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    /**
     * 学生列表
     */
    class StudentViewHolder {
        TextView username;      // 用户名
        ImageView portrait;     // 头像
        TextView score;         // 得分
        TextView isRight;       // 是否正确 0 错, 1 对
    }
}
