package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.PaperInfo;

/**
 * Loads the paper or courseware info for the student view. Here isSuccess() being true is the data
 * path.
 */
class PaperInfoLoadListener implements TaskCallback {
    final StudentCoursePaperView coursePaperView;

    PaperInfoLoadListener(StudentCoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if(result.isSuccess()){
            PaperInfo paperInfo = (PaperInfo) result.getData("task.data");
            // A null payload is dropped silently, so no info is shown and no toast appears.
            if(paperInfo!=null) {
                coursePaperView.showPaperInfo(paperInfo);
            }
        }else{
            coursePaperView.showLongToast("加载试卷/课件信息错误:"+result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.paperinfo";
    }
}
