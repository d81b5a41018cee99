/*
 * Fills a container with a grid of lessons and opens the video screen for a tapped lesson. The
 * constructor does all the view work, and the instance then serves only as the grid's item click
 * listener. The grid adapter and onItemClick share the same lesson list, so a click position
 * always indexes the lesson that was shown there.
 */
package cn.com.renrera.yuexue.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.VideoChatActivity;
import cn.com.renrera.yuexue.adapter.MoveLessonAdapter;
import cn.com.renrera.yuexue.model.MoveLesson;

import java.util.List;

/**
 * Puts a grid of the lessons into the container (replacing what it held); a tapped lesson opens
 * VideoChatActivity with its url and attachment_id.
 */
public class VideoCustomAdapter implements AdapterView.OnItemClickListener {
	private BaseActivity activity;
	private List<MoveLesson> lessons;

	public VideoCustomAdapter(BaseActivity activity, List<MoveLesson> lessons, ViewGroup container) {
		this.activity = activity;
		this.lessons = lessons;
		// Anything already in the container is dropped, so building a second grid replaces the
		// first instead of stacking below it.
		container.removeAllViews();
		View rootView = View.inflate(activity, R.layout.move_grid, null);
		container.addView(rootView);
		GridView gridView = (GridView) rootView.findViewById(R.id.move_Gv);
		gridView.setAdapter(new MoveLessonAdapter(activity, lessons));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is an index into the same list the MoveLessonAdapter was built with; if the
		// list changes after construction, positions and lessons can drift apart.
		MoveLesson lesson = lessons.get(position);
		Intent intent = new Intent(activity, VideoChatActivity.class);
		// A relative access path is prefixed with the server base here, while an absolute URL is
		// passed on unchanged.
		intent.putExtra("url", ImageUrlUtils.toFullUrl(lesson.getAccess_path()));
		intent.putExtra("attachment_id", lesson.getAttachment_id());
		activity.startActivity(intent);
	}
}
