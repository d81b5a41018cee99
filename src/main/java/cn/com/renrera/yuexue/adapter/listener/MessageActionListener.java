/*
 * Callbacks a chat row uses to report voice, image and resend clicks, and to query and control
 * voice playback held by the implementer.
 */
package cn.com.renrera.yuexue.adapter.listener;

import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;

public interface MessageActionListener {
	public void onVoiceClick(int position, FileInfo fileInfo);
	public void onImageClick(Message message, int position);
	public void onResendClick(int position);
	
	public int getPlayState();
	public int getPlayingPosition();
	public void stopPlaying();
	public void seekVoice(int position, int progress);
	public void releasePlayer();
}
