/*
 * Renders each ProbleIsWriteModel as a list row with a status icon and numbered, cleaned question
 * text. Rows are recycled through a ProblemViewHolder that the injector fills from its @InjectView
 * ids.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;
import cn.com.renrera.yuexue.util.FontLoader;

public class ProblemListAdapter extends BaseListAdapter<ProbleIsWriteModel>
{

	public ProblemListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProblemViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ProblemViewHolder();
			convertView = inflater.inflate(R.layout.problemlist_item, null);
			ViewInjector.inject(holder, (ViewGroup)convertView);
			holder.titleView.setTypeface(FontLoader.getBodyTypeface());
			convertView.setTag(holder);
		}else
		{
			holder = (ProblemViewHolder) convertView.getTag();
		}
		// Only the exact string "true" counts as written. Null or any other value shows the
		// is_down icon.
		if("true".equals(items.get(position).getIswrite()))
		{
			holder.iconView.setBackgroundResource(R.drawable.is_write);
		}else
		{
			holder.iconView.setBackgroundResource(R.drawable.is_down);
		}
		// The title is the sequence number, an enumeration comma and the cleaned praxes content.
		// For example, sequence 3 produces "3、" followed by the question text.
		holder.titleView.setText(new StringBuilder(String.valueOf(items.get(position).getSquence())).append("、")
				.append(StringUtils.cleanContent(items.get(position).getPaperpraxes().getPraxes_content())).toString());
		return convertView;
	}

	@Injectable
	class ProblemViewHolder
	{
		@InjectView(viewId = R.id.iconiv)
		ImageView iconView = null;
		@InjectView(viewId = R.id.problemtile)
		TextView titleView = null;
	}
}
