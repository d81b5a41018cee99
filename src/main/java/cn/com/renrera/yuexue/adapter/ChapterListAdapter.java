/*
 * Renders each row of a chapter tree list and reuses row views through a holder. getView takes the
 * node at the given position from the inherited items list and inflates and binds a holder only
 * when no recycled view is passed in. It then picks an icon from the node's expanded state or its
 * place among its siblings, and sets the row text from the node description.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.TreeListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.util.FontLoader;

public class ChapterListAdapter extends TreeListAdapter<SubjectBookChapter> {

    private static final String TAG = ChapterListAdapter.class.getSimpleName();

    public ChapterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode<SubjectBookChapter> node = items.get(position);
        View view;
        ChapterViewHolder holder;

        // A recycled row already carries its holder in its tag, so view injection and typeface
        // setup run once per inflated view, not once per bind.
        if (convertView == null) {
            holder = new ChapterViewHolder();
            view = inflater.inflate(R.layout.paperbanklistview_item, null);
            ViewInjector.inject(holder, (ViewGroup) view);
            holder.title.setTypeface(FontLoader.getBodyTypeface());
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChapterViewHolder) view.getTag();
        }

        // Branch nodes show one of two toggle icons depending on whether they are expanded.
        // Terminal nodes show a connector icon, with a separate end icon when there is no next
        // sibling, so the last child of a group is drawn differently.
        if (!node.isTerminal()) {
            holder.icon.setBackgroundResource(node.isExpanded() ? R.drawable.jianpaperbank : R.drawable.jiapaperbank);

        } else {
            holder.icon.setBackgroundResource(node.getNextSibling() != null ?
                    R.drawable.bg_node_icon : R.drawable.bg_node_icon_end);

        }

        // Padding is set only on the non-empty-title path, to 35 pixels on the left, so a recycled
        // view with an empty title keeps whatever padding it last received.
        if ("".equals(node.getTitle())) {
            holder.title.setText(node.getDescription());
        } else {

            if (!node.isTerminal()) {
                holder.title.setText(node.getDescription());
            } else {

                holder.title.setText(node.getDescription());
            }

            view.setPadding(35, 3, 3, 3);
        }

        return view;
    }

    /**
     * ViewInjector fills this holder's fields from the view ids given in the annotations.
     */
    @Injectable
    class ChapterViewHolder {
        @InjectView(viewId = R.id.ivcon)
        ImageView icon = null;

        @InjectView(viewId = R.id.txv)
        TextView title = null;
    }
}
