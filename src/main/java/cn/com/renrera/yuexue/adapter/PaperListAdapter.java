/*
 * Binds StudyPaper rows showing the paper name, send time, a type label, a completion count and a
 * doughnut chart of completed against remaining students. The paper's resource type and status
 * decide which of the publish/resend and show-result buttons appear. Button taps go to the row's
 * PaperItemClickListener, which opens a confirmation dialog. The dialog's positive listener then
 * calls back into publishOrResend or recycleOrShowAnswer, which start a background task for the
 * row's paper through the current activity's listener registry.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.android.widget.LoadingDialog;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.chart.ChartRenderers;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.StudyPaperSendTask;
import cn.com.renrera.yuexue.task.UpdateShowResultTask;
import cn.com.renrera.yuexue.view.ResourceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PaperListAdapter extends BaseAdapter
{
	private List<StudyPaper> papers = new ArrayList<StudyPaper>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One pie renderer is built at construction and reused by every row's doughnut chart, so all
	 * the charts share its styling.
	 */
	DefaultRenderer renderer;
	
	public PaperListAdapter(Context context)
	{		
		this.context = context;
                inflater = LayoutInflater.from(context);
		renderer = ChartRenderers.createPieRenderer(context);
	}
	
	@Override
	public int getCount() 
	{
		return papers.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return papers.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		PaperViewHolder holder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.study_paper_list_item, null);
			holder = new PaperViewHolder();
			holder.dynamicLayout = (ViewGroup)convertView.findViewById(R.id.dynamic_layout);
			holder.dynamicText = (TextView)convertView.findViewById(R.id.dynamic_text_tv);
			holder.dynamicChartLayout = (ViewGroup)convertView.findViewById(R.id.dynamic_chart_ly);
			holder.subjectTitle = (TextView)convertView.findViewById(R.id.subject_title_tv);
			holder.resendButton = (Button) convertView.findViewById(R.id.subject_resend_btn);
			holder.resultButton = (Button) convertView.findViewById(R.id.show_result_btn);
			holder.subjectType = (TextView) convertView.findViewById(R.id.subject_type_tv);
			holder.sendTime = (TextView) convertView.findViewById(R.id.send_time_tv);
			// Each recycled row owns one listener for both buttons. Binding only updates that
			// listener's paper field, and onClick tells the two buttons apart by view id.
			holder.clickListener = new PaperItemClickListener();
			holder.resendButton.setOnClickListener(holder.clickListener);
			holder.resultButton.setOnClickListener(holder.clickListener);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (PaperViewHolder) convertView.getTag();
		}
		StudyPaper paper = papers.get(position);
		if(paper != null)
		{
			holder.subjectTitle.setText(paper.getPaperName());
			holder.sendTime.setText(DateUtils.toRelativeTime(paper.getSendTime(), null));
			// Both buttons are hidden before each bind, so a recycled row shows only the buttons
			// that the current paper's type and status call for.
			holder.resendButton.setVisibility(View.INVISIBLE);
			holder.resultButton.setVisibility(View.INVISIBLE);
			// Exams and surveys each get their own type label, and only exams get the show-result
			// button. Every other type is labelled paper_type_2 and never shows the result button.
			if(ResourceType.Exam.typeCode.equals(paper.getResourceType()) || ResourceType.Survey.typeCode.equals(paper.getResourceType()))
			{
				holder.subjectType.setText(ResourceType.Exam.typeCode.equals(paper.getResourceType()) ? R.string.paper_type_1 : R.string.paper_type_3);
				holder.clickListener.paper = paper;
				// Publish status "1" shows the publish drawable and "2" shows the resend drawable.
				// Any other status leaves the resend button hidden.
				if("1".equals(paper.getPublicStatus()))
				{
					holder.resendButton.setVisibility(View.VISIBLE);
					holder.resendButton.setBackgroundResource(R.drawable.paper_resend_select);
				}
				else if("2".equals(paper.getPublicStatus()))
				{
					holder.resendButton.setVisibility(View.VISIBLE);
					holder.resendButton.setBackgroundResource(R.drawable.paper_resend2_select);
				}
				if(ResourceType.Exam.typeCode.equals(paper.getResourceType()))
				{
					holder.resultButton.setVisibility(View.VISIBLE);
					// A show_result of "Y" means answers are currently shown, so the "shown" icon
					// is used. Any other value uses the "not shown" icon.
					holder.resultButton.setBackgroundResource("Y".equals(paper.getShow_result()) ? R.drawable.icon_show_result : R.drawable.icon_show_result_no);
				}
			}
			else{
				holder.clickListener.paper = paper;
				if("1".equals(paper.getPublicStatus()))
				{
					holder.resendButton.setVisibility(View.VISIBLE);
					holder.resendButton.setBackgroundResource(R.drawable.paper_resend_select);
				}
				else if("2".equals(paper.getPublicStatus()))
				{
					holder.resendButton.setVisibility(View.VISIBLE);
					holder.resendButton.setBackgroundResource(R.drawable.paper_resend2_select);
				}
				holder.subjectType.setText(R.string.paper_type_2);
			}			
			// The ratio is rounded half-up to two decimals. For example, 7 of 30 students gives
			// 0.2333, rounded to 0.23, so the chart splits 0.23 and 0.77. With no students the
			// ratio stays 0, which avoids a division by zero and draws the whole ring as "normal".
			int sum = paper.getStuCount();
			int completeCount = paper.getCompleteCount();
			double d = 0d;
			if(sum > 0)
			{
				d = new BigDecimal(completeCount).divide(new BigDecimal(sum), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
				new StringBuilder(String.valueOf((int)(d * 100))).append("%");
			}
			holder.dynamicText.setText(new StringBuilder(String.valueOf(completeCount)).append("/").append(sum).toString());
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			// The previous chart is removed first, because a recycled row would otherwise hold a
			// second chart next to the old one.
			holder.dynamicChartLayout.removeAllViews();
			MultipleCategorySeries series = new MultipleCategorySeries("");
			series.add(new String[]{"complete", "normal"}, new double[]{d, 1 - d});
			series.add(new String[]{}, new double[]{});
			series.add(new String[]{}, new double[]{});
			series.add(new String[]{}, new double[]{});
			GraphicalView chartView = ChartFactory.getDoughnutChartView(this.context, series, this.renderer);
			holder.dynamicChartLayout.addView(chartView);
		}
		return convertView;
	}
	
	/**
	 * Handles both row buttons. The resend button opens a publish-or-resend confirmation, and any
	 * other view opens an answer show-or-recycle confirmation. Each confirmation calls back into
	 * this listener through PublishConfirmListener or AnswerConfirmListener.
	 */
	class PaperItemClickListener implements View.OnClickListener
	{
		StudyPaper paper;
		StudyPaperSendTask publishTask;
		UpdateShowResultTask answerTask;
		
		@Override
		public void onClick(View v) 
		{
			if(paper != null)
			{
				if(v.getId() == R.id.subject_resend_btn)
				{
					if("1".equals(paper.getPublicStatus()))
					{
						showResendDialog(false);
					}
					else if("2".equals(paper.getPublicStatus()))
					{
						showResendDialog(true);
					}
				}
				else
				{
					// If answers are currently shown ("Y"), the dialog offers to recycle them.
					// Otherwise it offers to show them.
					showAnswerDialog("Y".equals(paper.getShow_result()));
				}
			}
		}
		
		/**
		 * True asks to resend and false asks to publish. The positive button calls publishOrResend
		 * with the same flag, and the negative button only dismisses the dialog.
		 */
		private void showResendDialog(final boolean resend)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String msg = resend ? "试卷重发?" : "试卷发布";
			builder.setMessage(msg);
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new PublishConfirmListener(this, resend));
			builder.setNegativeButton("取消",  new CancelDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
		/**
		 * Called from the dialog's positive button and needs the current activity. Without a
		 * network connection it shows a toast, and without an activity it does nothing. A new
		 * StudyPaperSendTask is registered and started only when none is running, so a second
		 * confirmation does not send twice. The task argument "1" publishes and "2" resends.
		 */
		final void publishOrResend(boolean resend)
		{
			BaseActivity activity = BCApplication.getInstance().getCurrentActivity();
			if(activity != null && activity.isNetworkConnected())
			{
				if(!activity.getListenerRegistry().isTaskRunning(StudyPaperSendTask.class.getName())){
					LoadingDialog dialog = DialogUtils.createLoadingDialog(context, resend ? "正在重发试卷" : "正在发布试卷");
					publishTask = new StudyPaperSendTask(paper);
					publishTask.setDialog(dialog);
					activity.getListenerRegistry().addTask(publishTask);
					publishTask.execute(new String[] { resend ? "2" : "1" });
				}
			}
			else if(activity != null)
			{
				activity.showLongToast(R.string.no_connection);
			}
		}
		
		private void showAnswerDialog(boolean recycle)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String msg = recycle ? "是否收回答案?" : "是否显示答案?";
			builder.setMessage(msg);
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new AnswerConfirmListener(this, recycle));
			builder.setNegativeButton("取消",  new AnswerCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
		/**
		 * Uses the same activity and connection guards as publishOrResend. It runs an
		 * UpdateShowResultTask for the row's paper with "N" to recycle the answers or "Y" to show
		 * them.
		 */
		final void recycleOrShowAnswer(boolean recycle)
		{
			BaseActivity activity = BCApplication.getInstance().getCurrentActivity();
			if(activity != null && activity.isNetworkConnected())
			{
				if(!activity.getListenerRegistry().isTaskRunning(StudyPaperSendTask.class.getName())){
					LoadingDialog dialog = DialogUtils.createLoadingDialog(context, recycle ? "正在收回答案" : "显示答案");
					answerTask = new UpdateShowResultTask(paper);
					answerTask.setDialog(dialog);
					activity.getListenerRegistry().addTask(answerTask);
					answerTask.execute(new String[] { recycle ? "N" : "Y" });
				}
			}
			else if(activity != null)
			{
				activity.showLongToast(R.string.no_connection);
			}
		}
	}
	
	class PaperViewHolder
	{
		ViewGroup dynamicLayout;
		TextView dynamicText;
		ViewGroup dynamicChartLayout;
		TextView subjectTitle;
		Button resendButton;
		Button resultButton;
		TextView subjectType;
		TextView sendTime;
		PaperItemClickListener clickListener;
	}
	
	/**
	 * The entries are copied into the adapter's own list, and null empties it. No change
	 * notification is sent here.
	 */
	public void setPapers(List<StudyPaper> papers2)
	{
			this.papers.clear();
			if(papers2 != null)
			{
				this.papers.addAll(papers2);
			}
	}
}
