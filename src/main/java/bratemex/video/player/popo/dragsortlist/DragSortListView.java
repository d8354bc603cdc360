/*
 * Turns a long press into a drag. The pressed row's position is held until the finger lifts, and a
 * lift over a different row calls the adapter's drop(from, to) when the adapter implements
 * DropListener.
 */
package bratemex.video.player.popo.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows the user drags to a new place: a long press picks a row up, and lifting the
 * finger over another row drops it there, which the adapter is told through its DropListener.
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragPosition = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Holding a position makes onTouchEvent take over the following touch events of
                // this gesture.
                dragPosition = position;
                view.setPressed(true);
                return true;
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter turns drops off, while long presses still start drags.
        dropListener = adapter instanceof DropListener ? (DropListener) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int target = pointToPosition((int) event.getX(), (int) event.getY());
            int from = dragPosition;
            // Cleared before the drop call, so a cancel or a lift anywhere ends the drag.
            dragPosition = INVALID_POSITION;
            // For example, lifting over row 4 after pressing row 1 calls drop(1, 4); lifting
            // outside the rows or back on row 1 does nothing.
            if (action == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != from && dropListener != null) {
                dropListener.drop(from, target);
            }
        }
        return true;
    }
}
