/*
 * Renders one message row showing voice, image or text, or none of them when the message has
 * nothing to show. init runs updateContent, which first sorts the message's attachments into
 * imageFile and voiceFile and then picks a panel: voice takes precedence over image, and image
 * over text. setMessage must be called before init, and setPosition and setStartListener decide
 * whether this row shows the pause icon.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.extra.widget.ProgressImageView;
import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.util.FontLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@Injectable
public class WorkOrderMsgItemUi extends BaseUi {
    @InjectView(viewId = R.id.img_ly)
    private ViewGroup imageLayout = null;

    @InjectView(viewId = R.id.msgiv)
    private ImageView imageView = null;

    @InjectView(viewId = R.id.msg_tv_ly)
    private ViewGroup msgTextLayout = null;

    @InjectView(viewId = R.id.msgtv)
    private TextView msgText = null;

    @InjectView(viewId = R.id.voice_ly)
    private ViewGroup voiceLayout = null;

    @InjectView(viewId = R.id.private_voice_all)
    private ViewGroup voiceAllLayout = null;

    @InjectView(viewId = R.id.private_playback)
    private ImageView playbackIcon = null;

    @InjectView(viewId = R.id.private_chatting_play)
    private ImageView playIcon = null;

    @InjectView(viewId = R.id.private_voice_timelong)
    private TextView durationText = null;

    @InjectView(viewId = R.id.private_loadingVoice)
    private ProgressImageView loadingVoice = null;

    @InjectView(viewId = R.id.send_msg_fail_ly)
    private ViewGroup sendFailLayout = null;

    MessageActionListener voiceAdapter;
    private FileInfo imageFile;
    private Message message;
    FileInfo voiceFile;

    private ViewGroup rootView;
    int position;

    @Override
    public View createView(boolean refresh) {
        if (rootView == null || refresh) {
            createView();
        }
        return rootView;
    }

    private void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.workorder_msg_item, null);

        bindViews();
        bindListeners();
    }

    private void bindListeners() {

        // Only the voice block is clickable, so taps on image or text panels are not handled here.
        voiceAllLayout.setOnClickListener(new WorkOrderMsgClickListener(this));
    }

    private void bindViews() {
        // Injection fills the annotated views and must precede the typeface calls below.
        ViewInjector.inject(this, rootView);

        durationText.setTypeface(FontLoader.getBodyTypeface());

        msgText.setTypeface(FontLoader.getBodyTypeface());
    }

    @Override
    public void init() {
        updateContent();
    }

    private void updateContent() {
        splitAttachments();

        // A message with both an image and an mp3 attachment shows only the voice panel.
        if (voiceFile != null) {
            imageLayout.setVisibility(View.GONE);
            msgTextLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            showVoice();

        } else if (imageFile != null) {
            voiceLayout.setVisibility(View.GONE);
            msgTextLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            showImage();

        } else if (message != null && message.getComment() != null) {
            imageLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            msgTextLayout.setVisibility(View.VISIBLE);
            showText();

        } else {
            imageLayout.setVisibility(View.GONE);
            msgTextLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);

        }
    }

    private void showText() {
        msgText.setText(message.getComment());
    }

    private void showImage() {

        if (imageFile.isIslocal()) {
            String filepath = imageFile.getLocal_path();
            ImageLoader.getInstance().displayImage("file://" + filepath, imageView,
                    ImageUtils.createDefaultPictureOptions(false));
        } else {
            String filepath = imageFile.getFile_path();
            filepath = Config.getIp() + "/" + filepath;

            String imageUrl = ImageUrlUtils.toImageUrl(filepath);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.toImageUrl(imageUrl), imageView,
                    ImageUtils.createDefaultPictureOptions(false));
        }

    }

    protected void splitAttachments() {
        // Reset first, so a reused row does not keep the previous message's attachments.
        imageFile = null;
        voiceFile = null;

        // Reads message directly, so a message must be set before init.
        List<FileInfo> attachments = message.getAttachments();
        if (!CollectionUtils.isEmpty(attachments)) {
            // Later attachments overwrite earlier ones, so the last image and the last mp3 win.
            // The mp3 match ignores case, so "MP3" counts.
            for (FileInfo attachment : attachments) {
                String fileType = attachment.getFile_type();
                if (ImageFileUtils.isImageExtension(fileType)) {
                    imageFile = attachment;
                } else if ("mp3".equalsIgnoreCase(fileType)) {
                    voiceFile = attachment;
                }
            }
        }
    }

    protected void showVoice() {
        voiceAllLayout.setVisibility(View.VISIBLE);
        int duration = voiceFile.getDuration();
        // A positive duration shows as the number followed by two apostrophes, for example 12
        // becomes 12''. Zero or negative values show nothing.
        if (duration > 0) {
            durationText.setText(duration + "''");
        } else {
            durationText.setText("");

        }
        // 如果是正在下载，则显示滚动状态，否则显示暂停状态
        if (1 == voiceFile.getDownState()) {
            loadingVoice.setVisibility(View.VISIBLE);
            loadingVoice.startLoading();
        } else {
            loadingVoice.setVisibility(View.INVISIBLE);
            loadingVoice.stopLoading();

        }

        if (voiceAdapter != null) {
            // 判断当前item是否正在播放
            if (voiceAdapter.getPlayState() == 0 && position == voiceAdapter.getPlayingPosition()) {
                playIcon.setBackgroundResource(R.drawable.icon_voice_play_pause);
            } else {
                playIcon.setBackgroundResource(R.drawable.icon_voice_play_start);
            }

        }
    }

    public void setStartListener(MessageActionListener voiceAdapter) {
        this.voiceAdapter = voiceAdapter;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
