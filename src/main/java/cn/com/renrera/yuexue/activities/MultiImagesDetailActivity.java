package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.widget.BaseActivity;

/**
 * 消息图片全屏查看。MessageTimeline 打开它，传入 url (图片地址列表)、title (发送人列表) 和 ImageIndex (当前图片)。
 */
public class MultiImagesDetailActivity extends BaseActivity {
}
