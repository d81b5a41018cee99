package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.PaperInfo;

/**
 * Loads paper info for the teacher view. Here isSuccess() being true is the data path, and a null
 * payload is ignored.
 */
class TeacherPaperInfoLoadListener implements TaskCallback {
    final TeacherCoursePaperView coursePaperView;

    TeacherPaperInfoLoadListener(TeacherCoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if(result.isSuccess()){
            PaperInfo paperInfo = (PaperInfo) result.getData("task.data");
            if(paperInfo!=null) {
                coursePaperView.bindPaperInfo(paperInfo);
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
