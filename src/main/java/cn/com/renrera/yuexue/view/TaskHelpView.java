/*
 * Replaces a container's contents with the activity_task_help layout, showing or hiding its answer
 * selection image and layout according to the type passed to the constructor.
 */
package cn.com.renrera.yuexue.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.renrera.yuexue.R;

public class TaskHelpView {
    private ViewGroup container;
    private Context context;
    /**
     * Stored, but only read during construction.
     */
    private int type;

    public TaskHelpView(Context context, ViewGroup container, int type) {
        this.context = context;
        this.container = container;
        this.type = type;
        setAnswerVisibility(type);
    }

    private void setAnswerVisibility(int type) {
        container.removeAllViews();

        View answerSlect = View.inflate(context, R.layout.activity_task_help, null);
        ImageView answerImage = (ImageView) answerSlect.findViewById(R.id.slect_answer_img);
        LinearLayout answerLin = (LinearLayout) answerSlect.findViewById(R.id.answer_slect);

        // Type 1 hides both answer views and type 2 shows both; any other value leaves the
        // visibility set in the layout.
        if (type == 1) {
            answerImage.setVisibility(View.GONE);
            answerLin.setVisibility(View.GONE);
        } else if (type == 2) {
            answerImage.setVisibility(View.VISIBLE);
            answerLin.setVisibility(View.VISIBLE);
        }
        // Added only after visibility is set, so the container never shows the views in an unset
        // state.
        container.addView(answerSlect);
    }
}
