/*
 * Renders one received chat message row: sender portrait and name, comment text, praise count and
 * names, inline replies, and at most one kind of attachment. inflateView builds the row from
 * msg_item_from, looks up its views and attaches click handlers once. bindData then runs for each
 * message and may run again on the same views. Each bind first sorts the message's attachments
 * into imageInfos, voiceInfo and fileInfo, hides every optional section, and shows again only the
 * ones this message needs. Click handlers hold this row and read its current fields, passing
 * voice, image and file clicks to the MessageActionListener or opening FileViewActivity.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.extra.widget.ProgressImageView;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.FileViewActivity;
import cn.com.renrera.yuexue.adapter.MultiImageAdapter;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.IconResolver;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FromMessageItemView extends MessageItemView {
	private static final String TAG = FromMessageItemView.class.getSimpleName();

	protected ImageView userLogoIv;
	protected TextView userNameTv;
	protected ViewGroup contentLayout;
	protected TextView contentTv;
	
	protected ProgressImageView voiceLoadingView;
	protected ViewGroup voiceLayout;
	protected TextView voiceTimeTv;
	protected ImageView voicePlayIv;
	protected ImageView voicePlaybackIv;
	
	protected ViewGroup imagesLayout;
	protected GridLayout imagesGrid;
	protected MultiImageAdapter imageAdapter = null;

	protected ViewGroup filesLayout;
	protected ImageView attachmentIv;
	protected TextView attachmentTv;
	
	protected ViewGroup praiseLayout;
	protected TextView praiseNumTv;
	protected TextView praiseMansTv;
	
	protected ViewGroup replyListLayout;
	
	protected ViewGroup imageItemLayout;
	protected ImageView gridImageView;
	
	/**
	 * parseAttachments fills these on each bind. VoiceClickListener reads voiceInfo and openFile
	 * reads fileInfo at click time, so both reflect the most recently bound message.
	 */
	protected FileInfo voiceInfo;
	protected FileInfo fileInfo;
	protected List<FileInfo> imageInfos = new ArrayList<FileInfo>();
	
	@Override
	protected void inflateView() {
		// Unlike the base inflateView, this also calls setListeners, so handlers are attached once
		// per inflation rather than once per bind.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.msg_item_from, null);
		findViews();
		setListeners();
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		
		userLogoIv = (ImageView) rootView.findViewById(R.id.user_logo_iv);
		
		userNameTv = (TextView) rootView.findViewById(R.id.user_name_tv);
		userNameTv.setTypeface(FontLoader.getBodyTypeface());
		contentLayout = (ViewGroup) rootView.findViewById(R.id.private_message_content);
		contentTv = (TextView) rootView.findViewById(R.id.content);
		contentTv.setTypeface(FontLoader.getBodyTypeface());
		
		voiceLoadingView = (ProgressImageView) rootView.findViewById(R.id.private_loadingVoice);
		voiceLayout = (ViewGroup) rootView.findViewById(R.id.private_voice_all);
		voiceTimeTv = (TextView) rootView.findViewById(R.id.private_voice_timelong);
		voicePlayIv = (ImageView) rootView.findViewById(R.id.private_chatting_play);
		voicePlaybackIv = (ImageView) rootView.findViewById(R.id.private_playback);
		
		imagesLayout = (ViewGroup) rootView.findViewById(R.id.images_layout);
		imagesGrid = (GridLayout) rootView.findViewById(R.id.msg_images_gv);
		imageAdapter = new MultiImageAdapter(context);
		
		filesLayout = (ViewGroup) rootView.findViewById(R.id.files_layout);
		attachmentIv = (ImageView) rootView.findViewById(R.id.chatting_attachment_iv);
		attachmentTv = (TextView) rootView.findViewById(R.id.chatting_attachment_tv);
		attachmentTv.setTypeface(FontLoader.getBodyTypeface());
		
		praiseLayout = (ViewGroup) rootView.findViewById(R.id.msg_praise_ly);
		praiseNumTv = (TextView) rootView.findViewById(R.id.msg_praise_num_tv);
		praiseMansTv = (TextView) rootView.findViewById(R.id.msg_praise_mans_tv);
		
		replyListLayout = (ViewGroup) rootView.findViewById(R.id.msg_item_reply_list);
	}
	
	@Override
	protected void setListeners() {
		super.setListeners();
		
		// Handlers keep a reference to this view instead of copying data, so a click uses whatever
		// message, position and attachments were bound last.
		userLogoIv.setOnClickListener(new FromLogoClickListener(this));
		filesLayout.setOnClickListener(new FileClickListener(this));
		voiceLayout.setOnClickListener(new VoiceClickListener(this));
	}
	
	@Override
	protected void bindData() {
		// This must run before the bind steps below, which decide what to show from the fields it
		// fills.
		parseAttachments();
		super.bindData();
		
		// Every optional section is hidden first so a rebound view drops whatever the previous
		// message showed. bindComment makes contentTv visible again at the end.
		contentTv.setVisibility(View.GONE);
		voiceLoadingView.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		imagesLayout.setVisibility(View.GONE);
		filesLayout.setVisibility(View.GONE);
		praiseLayout.setVisibility(View.GONE);
		replyListLayout.setVisibility(View.GONE);
		
		if (UserRole.TEACHER.code.equals(UserSession.getUserType()) && StringUtils.isNotEmpty(message.getPaper_id())) {
			if ("Y".equals(message.getShow_top())) {
			}
		}
		
		// Example: with a praise count of 3, the count text is R.string.msg_praise_num formatted
		// with 3. A count of 0 or less leaves the section hidden. An empty praise user string sets
		// the names text to an empty string.
		if (message.getPraise_count() > 0) {
			praiseLayout.setVisibility(View.VISIBLE);
			praiseNumTv.setText(MessageFormat.format(context.getString(R.string.msg_praise_num), message.getPraise_count()));
			
			String praiseUser = message.getPraise_user();
			String perfectNames = "";
			if (StringUtils.isNotEmpty(praiseUser)) {
				// drop the leading separator character
				perfectNames = praiseUser.substring(1);
			}
			praiseMansTv.setText(perfectNames);
		}
		if (!CollectionUtils.isEmpty(message.getReplys())) {
			replyListLayout.setVisibility(View.VISIBLE);
			bindReplies();
		}
		
		userNameTv.setText(message.getSend_name() + ":");
		String logoUrl = message.getPortrait();
		
		// The choice depends on the sender's user type and gender, and it is passed into the
		// rounded display options for the portrait.
		int defaultPortrait = UserSession.getDefaultPortrait(message.getUsertype(), message.getGender());
		
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.formatUrl(logoUrl),
				userLogoIv,
				ImageUtils.createRoundedOptions(defaultPortrait));
				
		// only one kind of attachment is shown: voice first, then images, then a file
		if (voiceInfo != null) {
			bindVoice();
		} else if (imageInfos.size() > 0) {
			bindImages();
		} else if (fileInfo != null) {
			bindFile();
		}
		// The comment text is always shown, next to whichever attachment was bound.
		bindComment();
	}
	
	// sorts the attachments into images, one voice clip and one other file
	protected void parseAttachments() {
		// These are reset before sorting so attachments from a previously bound message never
		// carry over.
		imageInfos.clear();
		fileInfo = null;
		voiceInfo = null;
		List<FileInfo> attachments = message.getAttachments();
		if (!CollectionUtils.isEmpty(attachments)) {
			for (FileInfo att : attachments) {
				String type = att.getFile_type();
				// Image extensions go to the list, a type of "mp3" (compared ignoring case)
				// becomes the voice clip, and anything else becomes the file. If several voice
				// clips or files are present, the last one in the list wins.
				if (ImageFileUtils.isImageExtension(type)) {
					imageInfos.add(att);
				} else if ("mp3".equalsIgnoreCase(type)) {
					voiceInfo = att;
				} else {
					fileInfo = att;
				}
			}
		}
	}
	
	protected void bindComment() {
		contentTv.setVisibility(View.VISIBLE);
		contentTv.setText(message.getComment());
	}
	
	protected void bindVoice() {
		voiceLayout.setVisibility(View.VISIBLE);
		// A duration of 12 is shown as 12''. A zero or negative duration shows no text.
		int duration = voiceInfo.getDuration();
		if (duration > 0) {
			voiceTimeTv.setText(duration + "''");
		} else {
			voiceTimeTv.setText("");
		}
		
		int downState = voiceInfo.getDownState();
		// A download state of 1 shows the spinning loader. Any other state hides it but keeps its
		// space, because it is set to INVISIBLE rather than GONE.
		if (1 == downState) {
			voiceLoadingView.setVisibility(View.VISIBLE);
			voiceLoadingView.startProgress();
		} else {
			voiceLoadingView.setVisibility(View.INVISIBLE);
			voiceLoadingView.stopProgress();
		}
		
		if (listener != null) {
			// The pause icon shows only when the listener reports play state 0 and is playing this
			// row's position; every other case shows the start icon. With no listener set, the
			// icon is left as it was.
			if (listener.getPlayState() == 0 && position == listener.getPlayingPosition()) {
				voicePlayIv.setBackgroundResource(R.drawable.icon_voice_play_pause);
			} else {
				voicePlayIv.setBackgroundResource(R.drawable.icon_voice_play_start);
			}		
		}
	}
	
	protected void bindImages() {
		imagesLayout.setVisibility(View.VISIBLE);
		// The grid is cleared so rebinding does not stack cells from earlier binds. One cell is
		// inflated per entry, even a null one, so click indexes match imageInfos.
		imagesGrid.removeAllViews();
		for (int i = 0; i < imageInfos.size(); i++) {
			imageItemLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.gridlayoutimg, null);
			gridImageView = (ImageView) imageItemLayout.findViewById(R.id.gridimg);
			
			imagesGrid.addView(imageItemLayout);
			
			FileInfo img = imageInfos.get(i);
			if (img != null) {
				String local_path = img.getLocal_path();
				String access_path = img.getAccess_path();
				
				// access_path is preferred and joined to Config.getIp() with a slash, so an access
				// path of "a/b.jpg" becomes the configured IP plus "/a/b.jpg". file_path is used
				// when access_path is empty.
				String picUrl = ImageUrlUtils.formatUrl(StringUtils.isEmpty(access_path) ?
						img.getFile_path() : Config.getIp() + "/" + access_path);
			
				// A local file path is used only when no remote URL resulted.
				if (StringUtils.isEmpty(picUrl)
						&& StringUtils.isNotEmpty(local_path)) {
					picUrl = ImageUrlUtils.formatLocalUrl(local_path);
				}
				
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.formatUrl(picUrl), 
						gridImageView, 
						ImageUtils.createDefaultPictureOptions(false));
			}
			
			// i is the index within imageInfos, not the row position. notifyImageClick passes it
			// on together with the message.
			imageItemLayout.setOnClickListener(new ImageClickListener(this, i));
		}
	}
	
	protected void bindFile() {
		filesLayout.setVisibility(View.VISIBLE);
		attachmentIv.setBackgroundResource(IconResolver.getIconResId(
				fileInfo.getFile_type()));
		attachmentTv.setText(fileInfo.getFile_name());
	}
	
	protected void notifyImageClick(int position) {
		if (listener != null) {
			listener.onImageClick(message, position);
		}
	}
	
	protected void openFile() {
		// Nothing happens when the bound message has no attachment that is neither an image nor a
		// voice clip.
		if (fileInfo != null) {
			Intent openIntent = new Intent(activity, FileViewActivity.class);
			openIntent.putExtra("fileInfo", fileInfo);
			activity.startActivity(openIntent);
		}
	}
	
	protected void bindReplies() {
		// The layout is cleared first so rebinding does not duplicate reply rows. Each reply shows
		// its sender name followed by a colon, then its comment.
		replyListLayout.removeAllViews();
		
		List<Message> replys = message.getReplys();
		ViewGroup itemView = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Message msg : replys) {
			itemView = (ViewGroup) inflater.inflate(R.layout.msg_item_reply_item, null);
			TextView replyerTv = (TextView) itemView.findViewById(R.id.msg_item_replyer_tv);
			TextView replyMsgTv = (TextView) itemView.findViewById(R.id.msg_item_replymsg_tv);
			replyerTv.setText(msg.getSend_name() + ":");
			replyMsgTv.setText(msg.getComment());
			replyListLayout.addView(itemView);
		}
	}
}
