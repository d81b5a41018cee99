/*
 * Lists monitored users, each as a circular portrait with a name. getView inflates a row once and
 * caches its child views in a holder, then for each position loads the portrait through the image
 * loader with a default circle image and sets the username. The row whose user id matches the
 * current user id is made invisible but keeps its space. The list is refilled in place by
 * replaceUsers or swapped for the caller's list by setUsers, and neither notifies the view, so
 * callers must call notifyDataSetChanged.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MonitorUserAdapter extends BaseAdapter {

    private List<MonitorUser> users = new ArrayList<MonitorUser>();
    private Context context;
    private LayoutInflater inflater;
    private String noNameText = "";
    /**
     * While this is null, equals returns false for every user id, so no row is hidden.
     */
    private String currentUserId;

    public MonitorUserAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.noNameText = context.getString(R.string.StuNoName);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonitorUserViewHolder holder;

        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_select_item, null);

            holder = new MonitorUserViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.grayIcon = (ImageView) convertView.findViewById(R.id.icon_gray_iv);
            holder.selectMark = (ImageView) convertView.findViewById(R.id.select_mark_iv);
            holder.lockMark = (ImageView) convertView.findViewById(R.id.lock_mark_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.position = (ImageView) convertView.findViewById(R.id.posion);
            holder.name.setTypeface(FontLoader.getBodyTypeface());
            convertView.setTag(holder);

        } else {
            holder = (MonitorUserViewHolder) convertView.getTag();
        }

        MonitorUser user = users.get(position);

        // A null entry leaves a recycled row with the content and visibility from its previous
        // bind.
        if (user != null) {

            // INVISIBLE rather than GONE keeps the row's space in the layout, so other users keep
            // their places.
            convertView.setVisibility(user.getUserid().equals(currentUserId) ? View.INVISIBLE : View.VISIBLE);

            int defaultPortrait = UserSession.getDefaultCirclePortrait(null, null);

            // The stored portrait path is turned into a full URL, and the circle options are built
            // around the default portrait resource.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(user.getPortrait()),
                    holder.icon, ImageUtils.createCircleOptions(defaultPortrait));

            holder.name.setText(user.getUsername());

        }

        return convertView;
    }

    /**
     * Copies into the adapter's own list, so later changes to newUsers do not show up here; null
     * just empties the list.
     */
    public void replaceUsers(List<MonitorUser> newUsers) {
        users.clear();

        if (newUsers != null) {
            users.addAll(newUsers);
        }
    }

    /**
     * Keeps the caller's list itself, so later edits to it show up here; it must not be null,
     * because getCount calls size on it.
     */
    public void setUsers(List<MonitorUser> users) {
        this.users = users;
    }

    public List<MonitorUser> getUsers() {
        return users;
    }

    public void setCurrentUserId(String userId) {
        this.currentUserId = userId;
    }

    class MonitorUserViewHolder {
        ImageView icon;
        ImageView grayIcon;
        ImageView selectMark;
        ImageView lockMark;
        TextView name;

        ImageView position;
    }
}
