/*
 * Handles finished attachment downloads for the write-paper screen. It acts only on results whose
 * exec type starts with "voice", and the rest of that string is the message index. It records the
 * outcome on the FileInfo and clears state 2 when that index is the playing one. It redraws that
 * item after a successful download, then refreshes the message list.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.FileInfo;

class FileDownloadListener implements TaskCallback {
    final WorkOderStuWritePaper writePaper;

    FileDownloadListener(WorkOderStuWritePaper writePaper) {
        this.writePaper = writePaper;
    }
    @Override
    public void handleResult(TaskResult result) {
        String uid = result.getString("task.exec.type");
        FileInfo attachment = (FileInfo) result.getData("task.extra_obj");
        String localpath = result.getString("FilePath");
        if (StringUtils.isNotEmpty(uid) && uid.startsWith("voice")) {
            // The suffix after the five-letter prefix is the index, so "voice3" gives 3. A
            // non-numeric suffix throws NumberFormatException out of this callback.
            int currentPlayIndex = new Integer(uid.substring(5));
            int index = writePaper.adapterCallback.getPlayingPosition();
            int playState = writePaper.adapterCallback.getPlayState();
            // playState is a local read before this reset, so the refresh check below still sees 2
            // after seekVoice sets the controller's state to -1.
            if (index==currentPlayIndex && 2==playState) {
                writePaper.adapterCallback.seekVoice(index, -1);
            }
            // Here isSuccess() being false is the failure path. It marks the attachment -2 and shows
            // the error text.
            if (!result.isSuccess()) {
                attachment.setDownState(-2);
                writePaper.showLongToast(writePaper.context.getString(R.string.downloadErr) + result.getMessage());
            } else {
                attachment.setDownState(0);
                attachment.setLocal_path(localpath);
                //3. 刷新界面
                if (index==currentPlayIndex && 2==playState) {
                    writePaper.refreshAttachmentItem(currentPlayIndex, attachment);
                }
            }
            //刷新消息列表
            writePaper.refreshMessages();
        }
    }

    @Override
    public String getName() {
        return "task.downlowd.file";
    }
}
