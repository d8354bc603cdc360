package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import bratemex.video.player.popo.dragsortlist.DragSortListView;

/**
 * The rows of the drag dialog: the cursor's rows in the order that the user dragged them to.
 */
public class DragVideoCursorAdapter extends SimpleCursorAdapter implements DragSortListView.DropListener {
    /** The cursor position shown at each place. */
    private final List<Integer> order = new ArrayList<>();

    public DragVideoCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        // There is one place per cursor row, in cursor order. The order is built only here, from
        // the cursor given.
        for (int i = 0; c != null && i < c.getCount(); i++) {
            order.add(i);
        }
    }

    @Override
    public void drop(int from, int to) {
        // The row lands at the target's place. For example, [0,1,2,3] with drop(0, 2) gives
        // [1,2,3], then [1,2,0,3].
        order.add(to, order.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(order.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(order.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shown place is mapped to its cursor row before binding, so the dragged order is what
        // appears.
        return super.getView(order.get(position), convertView, parent);
    }

    /** The rows' _id values, in the order shown. */
    public LinkedList<String> getReorderedIds() {
        LinkedList<String> ids = new LinkedList<>();
        for (int i = 0; i < order.size(); i++) {
            // getItemId goes through the order, so the ids follow the dragged order, not the
            // cursor's.
            ids.add(String.valueOf(getItemId(i)));
        }
        return ids;
    }
}
