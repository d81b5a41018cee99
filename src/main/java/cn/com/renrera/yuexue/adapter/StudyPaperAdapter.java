/*
 * Binds each StudyPaper to a list row that shows the receiver names, a completed-count label, a
 * consult button and an analysis button. The delete, send and edit buttons of the shared layout
 * are hidden once at inflation, and click listeners are attached at the same time. Those listeners
 * read the paper from the holder, which getView refreshes on every bind. Consult clicks reach
 * OnStudyPaperActionListener through ConsultClickListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.util.FontLoader;

/**
 * 备课试卷列表中的 试卷子项
 *
 */
public class StudyPaperAdapter extends BaseListAdapter<StudyPaper> {
    /**
     * Package-private so that ConsultClickListener can reach it; set it through
     * setStudyPaperListener before rows can be clicked.
     */
    OnStudyPaperActionListener listener;

    public StudyPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        StudyPaperHolder holder = null;
        if(view==null) {
            holder = new StudyPaperHolder();
            view = inflater.inflate(R.layout.train_list_item, null);
            ViewInjector.inject(holder, (ViewGroup) view);

            holder.nameView.setTypeface(FontLoader.getBodyTypeface());
            // Done only at inflation because nothing later changes these views, so recycled rows
            // keep the same state.
            holder.deleteButton.setVisibility(View.GONE);
            holder.sendButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.completeCountView.setVisibility(View.VISIBLE);
            holder.analysisButton.setVisibility(View.VISIBLE);

            holder.consultButton.setOnClickListener(new ConsultClickListener(this, holder));
            holder.analysisButton.setOnClickListener(new GroupToggleListener(this, holder));
            view.setTag(holder);
        }
        else {
            holder = (StudyPaperHolder) view.getTag();
        }

        StudyPaper paper = items.get(position);
        // Stored so that the listeners, created once per row, act on the paper bound now.
        holder.paper = paper;
        StringBuilder sbuilder = new StringBuilder();
        // With a completeCount of 3 and a stuCount of 10, the label is followed by " 3/10".
        sbuilder.append("完成人数").append(" ");
        sbuilder.append(paper.getCompleteCount()).append("/")
                .append(paper.getStuCount());
        holder.completeCountView.setText(sbuilder.toString());
        // Consult is offered only when getPendingCount is above zero; a zero or negative count
        // hides it.
        if(paper.getPendingCount() >0) {
            holder.consultButton.setVisibility(View.VISIBLE);
        }else{
            holder.consultButton.setVisibility(View.GONE);
        }
        // When every student has completed, the row gets bg_papernamebrack9, and any other count
        // gets bg_papernamebrack29; for example 10/10 gives the first and 9/10 the second.
        if (paper.getStuCount() == paper.getCompleteCount()) {
            holder.workedLayout.setBackgroundResource(R.drawable.bg_papernamebrack9);
        } else {
            holder.workedLayout.setBackgroundResource(R.drawable.bg_papernamebrack29);
        }
        holder.nameView.setText(paper.getReceiver_names());

        return view;
    }


    public void setStudyPaperListener(OnStudyPaperActionListener listener) {
        this.listener = listener;
    }

    @Injectable
    class StudyPaperHolder {
        @InjectView(viewId = R.id.trainname)
        TextView nameView = null;
        @InjectView(viewId = R.id.compeletnum)
        TextView completeCountView = null;
        @InjectView(viewId = R.id.deletebutt)     //这里的布局未使用到
        ImageView deleteButton = null;
        @InjectView(viewId = R.id.sendtostu)
        ImageView sendButton = null;
        @InjectView(viewId = R.id.editpaper)
        ImageView editButton = null;
        @InjectView(viewId = R.id.consultpaper)   //会诊
        ImageView consultButton = null;
        @InjectView(viewId = R.id.complanalysis)
        ImageView analysisButton = null;



        @InjectView(viewId = R.id.isornotworked)
        ViewGroup workedLayout = null;

        /**
         * Set in getView, not injected.
         */
        StudyPaper paper;
    }

    public interface OnStudyPaperActionListener {
        void onConsultPaper(StudyPaper paper);
        void onAnalysisPaper(StudyPaper paper);
    }
}
