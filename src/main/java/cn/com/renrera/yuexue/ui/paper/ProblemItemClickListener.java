/*
 * Maps a tap on the problem list to the problem at the same position and reports it to the list's
 * listener. Adapter positions must line up with the problems list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

class ProblemItemClickListener implements AdapterView.OnItemClickListener {
    final LimitTrainProblemList problemList;

    ProblemItemClickListener(LimitTrainProblemList problemList){
        this.problemList =  problemList;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        problemList.listener.onProblemSelected((ProbleIsWriteModel) problemList.problems.get(position));
    }
}
