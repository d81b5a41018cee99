/*
 * Supplies list rows for exam papers. setPapers copies the caller's papers into an internal list.
 * getView fills a new or recycled row with the paper's name, creation date, a type label and an
 * icon chosen from its resource type and status. Row views are looked up once, kept in a holder
 * stored as the view's tag, and reused on later binds. setPapers does not refresh the list, so
 * callers call notifyDataSetChanged afterwards.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The adapter owns this list; setPapers refills it and never keeps a reference to the caller's
	 * list.
	 */
	private List<ExamPaper> papers=new ArrayList<ExamPaper>();
	
	public ExamPaperAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return papers.size();
	}

	@Override
	public Object getItem(int position) {
		return papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever setPapers reorders or replaces the
		// papers.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ExamPaperHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.stu_exam_paper_list_item, null);
			holder=new ExamPaperHolder();
			holder.icon=(ImageView) convertView.findViewById(R.id.subject_type_iv);
			holder.titleView=(TextView) convertView.findViewById(R.id.subject_title_tv);
			holder.typeView=(TextView) convertView.findViewById(R.id.subject_type_tv);
			holder.timeView=(TextView) convertView.findViewById(R.id.send_time_tv);
			convertView.setTag(holder);
		}else{
			holder=(ExamPaperHolder) convertView.getTag();
		}
		
		ExamPaper currentPaper=papers.get(position);
		// A null paper leaves the recycled row showing whatever it was last bound to.
		if(currentPaper!=null){
			holder.titleView.setText(currentPaper.getPaper_name());
			holder.timeView.setText(currentPaper.getCreate_date());
			String paperStatus=currentPaper.getStatus();
			// Cleared first because a recycled row may still hold the previous paper's label, and
			// the final fallback branch sets no label of its own.
			holder.typeView.setText("");
			if(ResourceType.Exam.code.equals(currentPaper.getResource_type())){
				holder.typeView.setText(R.string.paper_type_1);
				int resId=R.drawable.icon_exam_normal;
				// Exam icons by status: WORKING gives the read icon, SUBMIT or COMPLETE the finish
				// icon, and any other status, including null, keeps the normal icon.
				if(PaperStatus.WORKING.code.equals(paperStatus)){
					resId=R.drawable.icon_exam_read;
				}else if(PaperStatus.SUBMIT.code.equals(paperStatus)||PaperStatus.COMPLETE.code.equals(paperStatus)){
					resId=R.drawable.icon_exam_finish;
				}
				holder.icon.setImageResource(resId);
			}else if(ResourceType.Course.code.equals(currentPaper.getResource_type())){
				holder.typeView.setText(R.string.paper_type_2);
				// Courseware shows the normal icon only while the status is INIT; any other
				// status, including null, shows the read icon.
				int resId=PaperStatus.INIT.code.equals(paperStatus)?R.drawable.icon_courseware_normal:R.drawable.icon_courseware_read;
				holder.icon.setImageResource(resId);
			}else if(ResourceType.Survey.code.equals(currentPaper.getResource_type())){
				holder.typeView.setText(R.string.paper_type_3);
				int resId=R.drawable.icon_cw_exam_default;
				holder.icon.setImageResource(resId);
			}else{
				int resId=R.drawable.icon_cw_exam_default;
				holder.icon.setImageResource(resId);
			}
		}
		
		return convertView;
	}
	
	public void setPapers(List<ExamPaper> papers){
		// A null argument leaves the adapter empty.
		this.papers.clear();
		if(papers!=null){
			this.papers.addAll(papers);
		}
	}
	
	class ExamPaperHolder {
		ImageView icon;
		TextView titleView;
		TextView typeView;
		TextView timeView;
	}

}
