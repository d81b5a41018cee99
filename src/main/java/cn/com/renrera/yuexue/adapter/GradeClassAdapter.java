/*
 * List adapter that shows GradeClass entries as rows with a circular icon, a class name and an
 * optional action icon, recycling rows through GradeViewHolder. setGrades replaces the backing
 * list. setSelectOption supplies the action icon resource and the callback that GradeClickListener
 * invokes when that icon is tapped for a row's grade.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.GradeClass;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GradeClassAdapter extends BaseAdapter
{
	private List<GradeClass> grades = new ArrayList<GradeClass>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Drawable id for the action icon. The default of 0 leaves the icon as the layout has it,
	 * because getView only shows it for positive values.
	 */
	private int selectIconRes;
	
	public interface GradeSelectCallback
	{
		void onGradeSelected(GradeClass grade);
	}
	
	GradeSelectCallback selectCallback;
	
	public GradeClassAdapter(Activity context)
	{
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return grades.size();
	}
	
	@Override
	public Object getItem(int position) {
		return grades.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeViewHolder holder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.desk_left_option_item, null);
			holder = new GradeViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon_iv);
			holder.name = (TextView) convertView.findViewById(R.id.item_text_tv);
			holder.handleIcon = (ImageView) convertView.findViewById(R.id.item_handle_iv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GradeViewHolder) convertView.getTag();
		}
		GradeClass gc = grades.get(position);
		if(gc != null)
		{
			holder.name.setText(gc.getClassnm());
			String url = gc.getIcon();
			ImageLoader.getInstance().displayImage(url, holder.icon, ImageUtils.createCircleOptions(R.drawable.icon_class_logo_circle));
			// On a recycled row, a new GradeClickListener replaces the old one, so a tap reports
			// this row's grade and not the grade the row showed before.
			if(selectIconRes > 0)
			{
				holder.handleIcon.setVisibility(View.VISIBLE);
				holder.handleIcon.setImageResource(selectIconRes);
				holder.handleIcon.setOnClickListener(new GradeClickListener(this, gc));
			}
		}
		return convertView;
	}
	
	public void setGrades(List<GradeClass> grades2 )
	{
		// Entries are copied into the adapter's own list, so later changes to the caller's list do
		// not alter the rows. Null leaves the adapter empty, and no change notification is sent
		// here.
		grades.clear();
		if(grades2 != null)
		{
			grades.addAll(grades2);
		}
	}
	
	public void setSelectOption(int res, GradeSelectCallback callback)
	{
		selectIconRes = res;
		selectCallback = callback;
	}
	
	class GradeViewHolder
	{
		ImageView icon;
		TextView name;
		ImageView handleIcon;
	}
}
