/*
 * Shows per-question results for a study paper, each row with a numbered title, a progress bar and
 * a caption. The bar and caption depend on the paper's resource type and the question's type.
 * Survey papers show the paper-wide completion count, answer-type questions show the average score
 * against the full score, and other questions show the number of correct students. setStudy must
 * be called before the first bind because getView reads the study for every row, and setPraxesList
 * copies the questions.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.view.PraxesType;
import cn.com.renrera.yuexue.view.ResourceType;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultAnalysisAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
    private StudyPaper study;

    /**
     * The pattern from the PaperItemIdx string resource, which MessageFormat fills with the
     * one-based question number.
     */
    private String itemIndexFormat = "";

    private Context context;

    public ResultAnalysisAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemIndexFormat = context.getString(R.string.PaperItemIdx);
    }

    @Override
    public int getCount() {
        return this.praxesList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.praxesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.tea_analysis_list_item, null);
            holder = new ResultViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.paper_item_tv);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.analysis_progress);
            holder.percent = (TextView) convertView.findViewById(R.id.analysis_percent_tv);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        PaperPraxes praxes = this.praxesList.get(position);
        if (praxes != null) {
            String praxes_type = praxes.getPraxes_type();
            // Position 0 is shown as question 1 in the formatted pattern.
            holder.title.setText(MessageFormat.format(itemIndexFormat, (position + 1)));

            int stu_count = praxes.getStu_count();
            int right_count = praxes.getRight_count();

            // Survey rows ignore the question's own counts and show the same paper-wide figure on
            // every row: completed students out of all students.
            if (ResourceType.Survey.value.equals(this.study.getResourceType())) {
                holder.progress.setMax(this.study.getStuCount());
                holder.progress.setProgress(this.study.getCompleteCount());
                holder.percent.setText("完成人:" + this.study.getCompleteCount());
            }

            else {
                if (PraxesType.ANSWER.value.equals(praxes_type)) {
                    // The average is rounded half-up to two decimals, and both the max and the
                    // progress are scaled by 10 because ProgressBar takes ints. Example: a full
                    // score of 5 and an average of 3.456 give 3.46, max 50 and progress 34, with
                    // the caption showing 3.46.
                    double avg_score = new BigDecimal(praxes.getAvg_score()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.progress.setMax(praxes.getScore() * 10);
                    holder.progress.setProgress((int) (avg_score * 10));
                    holder.percent.setText("平均分:" + avg_score);
                }

                else {
                    // Other question types fill the bar with right_count out of stu_count, for
                    // example 18 of 30, and the caption shows the correct count.
                    holder.progress.setMax(stu_count);
                    holder.progress.setProgress(right_count);
                    holder.percent.setText("正确人:" + right_count);
                }

            }

        }
        return convertView;
    }

    public void setStudy(StudyPaper study) {
        this.study = study;
    }

    public void setPraxesList(List<PaperPraxes> praxesList) {
        this.praxesList.clear();
        if (praxesList != null) {
            this.praxesList.addAll(praxesList);
        }
    }

    /**
     * 分析
     */
    class ResultViewHolder {
        TextView title;         // 第几题

        ProgressBar progress;   // 进度
        TextView percent;
    }
}
