/*
 * Renders each SubjectBook as a bookshelf grid cell, reusing recycled cells through a
 * BookViewHolder whose fields the injector fills from the @InjectView ids. A book with a blank
 * subject id becomes an empty slot with no cover or name. Otherwise the cell shows the name and
 * loads the cover image asynchronously. It also adds a selection overlay and an unread-message
 * hint as the book's state requires.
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
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.util.FontLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BookShelfAdapter extends BaseListAdapter<SubjectBook>
{
	public BookShelfAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BookViewHolder holder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.bookshelf_grid_item, null);
			holder = new BookViewHolder();
			ViewInjector.inject(holder, (ViewGroup) convertView);
			holder.title.setTypeface(FontLoader.getBodyTypeface());
			// The row's own copy of the background (mutate) takes the alpha, so the buttons of the same
			// colour keep theirs; 70 of 255 makes the selection overlay mostly transparent.
			holder.selectLayout.getBackground().mutate().setAlpha(70);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BookViewHolder) convertView.getTag();
		}
		SubjectBook book = items.get(position);
		if(book != null)
		{
			// The overlay and icons are hidden first on every bind, because a recycled cell may
			// still show them from the book it displayed before.
			holder.selectLayout.setVisibility(View.GONE);
			holder.hintIcon.setVisibility(View.GONE);
			holder.recentIcon.setVisibility(View.GONE);
			// A blank subject id marks a placeholder slot. The name area is made INVISIBLE so it
			// still takes space and keeps the grid rows aligned, while the cover is GONE.
			if(StringUtils.isBlank(book.getSubjectid()))
			{
				holder.cover.setVisibility(View.GONE);
				holder.nameLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.cover.setVisibility(View.VISIBLE);
				holder.nameLayout.setVisibility(View.VISIBLE);
				holder.title.setText(book.getFile_name());
				String url = book.getCover_path();
				ImageLoader.getInstance().displayImage(ImageUrlUtils.resolveUrl(url), holder.cover, ImageUtils.getDefaultPictureOptions());
				if(book.isSelected())
				{
					holder.selectLayout.setVisibility(View.VISIBLE);
				}
				// Any count above zero, for example 3 unread messages, shows the hint and the info
				// drawable. Zero or a negative count switches the info icon to the select
				// drawable.
				if(book.getUnReadMsgs() > 0)
				{
					holder.hintIcon.setVisibility(View.VISIBLE);
					holder.infoIcon.setBackgroundResource(R.drawable.icon_info);
				}
				else
				{
					holder.infoIcon.setBackgroundResource(R.drawable.icon_select);
				}
			}
		}
		return convertView;
	}

	@Injectable
	class BookViewHolder 
	{
		@InjectView(viewId = R.id.book_iv)
		ImageView cover;
		@InjectView(viewId = R.id.booknm_tv)
		TextView title;
		@InjectView(viewId = R.id.book_recent_iv)
		ImageView recentIcon;
		@InjectView(viewId = R.id.book_hint_msg_iv)
		ImageView hintIcon;
		@InjectView(viewId = R.id.book_select_ly)
		ViewGroup selectLayout;
		@InjectView(viewId = R.id.book_name_ly)
		ViewGroup nameLayout;
		@InjectView(viewId = R.id.book_info_iv)
		ImageView infoIcon;
	}
}
