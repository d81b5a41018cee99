/*
 * Lists store books, each with a cover, a title, a mark showing whether the user already has the
 * book, and a send button shown only to teachers. ViewInjector binds each row's child views into
 * the holder from its InjectView annotations. Each row view has one ItemClickHandler that reads
 * the holder's position when clicked, so a click on a reused row resolves to the book currently
 * bound. Taps are routed to the OnBookActionListener set with setListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreBookAdapter extends BaseListAdapter<StoreBook> {

    private OnBookActionListener listener;

    /**
     * Callbacks for the two row actions. onDownloadClick fires only for books whose download count
     * is exactly 0.
     */
    public interface OnBookActionListener {
        void onSendClick(StoreBook book);
        void onDownloadClick(StoreBook book);
    }

    public StoreBookAdapter(Context context) {
        super(context);
    }

    /**
     * item
     *
     * @param position position
     * @param convertView item View
     * @param parent parent ViewGroup
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreBookViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.shop_item, null);

            holder = new StoreBookViewHolder();
            // Injection fills the holder's annotated fields from the inflated row, so it must come
            // before any use of them below.
            ViewInjector.inject(holder, (ViewGroup) convertView);
            holder.titleView.setTypeface(FontLoader.getBodyTypeface());

            // The handler holds the holder rather than a position, so one listener stays valid
            // when the row is reused for another book.
            ItemClickHandler handler = new ItemClickHandler(holder);
            holder.sendButton.setOnClickListener(handler);
            holder.bottomLayout.setOnClickListener(handler);

            convertView.setTag(holder);
        } else {
            holder = (StoreBookViewHolder) convertView.getTag();
        }

        // The position is updated on every bind so the click handler looks up the book shown now.
        holder.position = position;
        StoreBook book = items.get(position);

        if (book != null) {
            // The send button shows only when the session's user type equals the teacher role
            // value. GONE removes its space for every other user.
            if (UserRole.TEACHER.value.equals(UserSession.getUserType())) {
                holder.sendButton.setVisibility(View.VISIBLE);
            } else {
                holder.sendButton.setVisibility(View.GONE);
            }
            holder.titleView.setText(book.getFile_name());
            // A positive my_download_count shows the selected icon and anything else shows the add
            // icon. For example, a count of 0 shows add and lets a bottom-area tap request a
            // download.
            holder.markIcon.setImageResource(book.getMy_download_count() > 0 ? R.drawable.icon_select : R.drawable.add);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(book.getCover_path()), holder.cover, ImageUtils.getDefaultPictureOptions());
        }
        return convertView;
    }

    public void setListener(OnBookActionListener listener) {
        this.listener = listener;
    }

    class ItemClickHandler implements View.OnClickListener {

        StoreBookViewHolder holder;

        public ItemClickHandler(StoreBookViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // If no listener has been set, clicks are ignored.
            if (listener == null) {
                return;
            }
            StoreBook book = items.get(holder.position);
            // The clicked view is identified by comparing its id with the ids of the holder's two
            // clickable views.
            if (v.getId() == holder.sendButton.getId()) {
                listener.onSendClick(book);
            }

            else if (v.getId() == holder.bottomLayout.getId()) {
                // Only a count of exactly 0 triggers the download callback. Bottom taps on any
                // other count do nothing.
                if (book.getMy_download_count() == 0) {
                    listener.onDownloadClick(book);
                }
            }
        }
    }

    /**
     * StoreBook ViewHolder
     */
    @Injectable
    class StoreBookViewHolder {
        @InjectView(viewId = R.id.cover)
        ImageView cover;            // cover

        @InjectView(viewId = R.id.send_stu)
        ImageView sendButton;       // send student

        @InjectView(viewId = R.id.bottom_ly)
        ViewGroup bottomLayout;     // bottom layout

        @InjectView(viewId = R.id.mark)
        ImageView markIcon;         // downloaded mark

        @InjectView(viewId = R.id.title)
        TextView titleView;         // title of book

        /**
         * The adapter position last bound to this row, read by ItemClickHandler when a click
         * arrives.
         */
        int position;       // position
    }
}
