/*
 * Handles a finished download for a voice attachment in the message timeline. The exec type names
 * the list row after a "voice" prefix, and the result carries the attachment and the saved file
 * path. The attachment's download state and local path are updated, and the list is redrawn. Exec
 * types without the prefix, and empty ones, are ignored.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.FileInfo;

/**
 * 下载文件回调函数
 * 
 */
class MessageTimelineDownloadCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelineDownloadCallback (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final String type = result.getString("task.exec.type");
        final FileInfo attachmentInfo = (FileInfo) result.getData("task.extra_obj");
        final String voiceFilePath = result.getString("FilePath");
        if (StringUtils.isNotEmpty(type)) {
            // 类型格式为 "voice" 加上列表位置
            if (type.startsWith("voice")) {
                // The row is parsed from the text after the five-character prefix; for example,
                // "voice12" gives 12. A suffix that is not numeric throws NumberFormatException.
                int position = new Integer(type.substring(5));
                int playingPosition = timeline.voicePlayHelper.getPlayingPosition();
                int playState = timeline.voicePlayHelper.getPlayState();
                // If this row was in play state 2 when the result arrived, the helper is told to
                // keep the position and move it to state -1.
                if (playingPosition == position && 2 == playState) {
                    timeline.voicePlayHelper.seekVoice(playingPosition, -1);
                }
                if (result.isSuccess()) {
                    attachmentInfo.setDownState(0);
                    attachmentInfo.setLocal_path(voiceFilePath);
                    // playingPosition and playState were read before that reset, so this check
                    // still sees the earlier state 2 and refreshes just this row with the new
                    // path.
                    if (playingPosition == position && 2 == playState) {
                        timeline.refreshItemIfVisible(position, attachmentInfo);
                    }
                } else {
                    attachmentInfo.setDownState(-2);
                    timeline.showLongToast(timeline.context.getString(R.string.downloadErr) + result.getMessage());
                }
                timeline.refreshList();
            }
        }
    }

    @Override
    public String getName() {
        return "task.downlowd.file";
    }
}
