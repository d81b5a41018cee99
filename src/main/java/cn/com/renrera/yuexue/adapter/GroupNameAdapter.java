/*
 * Presents exactly one row, built by a ReGroupName view component, for the group stored on the
 * adapter. setGroup, setMode and setListener only store values. Each getView pushes those values
 * into the component and then calls init, so changes take effect on the next bind.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.ui.ReGroupName;

public class GroupNameAdapter extends BaseAdapter {

    private static final String TAG = GroupNameAdapter.class.getSimpleName();

    private ReGroupName.GroupNameListener listener;

    private Context context;

    private LearnGroup group;

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGroup(LearnGroup group) {
        this.group = group;
    }

    public GroupNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return this.group;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReGroupName name;
        // The component is created once per row view and kept in its tag. attachContext casts the
        // context to BaseActivity, so the adapter must be constructed with a BaseActivity.
        if (convertView == null) {
            name = new ReGroupName();
            name.attachContext(this.context, (BaseActivity) this.context);
            convertView = name.createView(false);
            convertView.setTag(name);
        } else {
            name = (ReGroupName) convertView.getTag();
        }
        // The stored mode is passed to the component as its member count. init runs last, after
        // the group, count and listener have been set.
        name.setGroup(this.group);
        name.setMemberCount(this.mode);
        name.setStartListener(listener);
        name.init();
        return convertView;
    }

    public void setListener(ReGroupName.GroupNameListener listener) {
        this.listener = listener;
    }
}
