package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import bratemex.video.player.popo.R;

/**
 * Adds item click and long-click callbacks to a RecyclerView by setting listeners on each child as
 * it is attached.
 */
public class ItemClickSupport {

    /***
     * Callback invoked when an item in the RecyclerView has been clicked.
     */
    public interface OnItemClickListener {

        /***
         * @param recyclerView The RecyclerView where the click happened.
         * @param position     The position reported by the clicked item's view holder.
         * @param v            The view that was clicked.
         */
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    /***
     * Callback invoked when an item in the RecyclerView has been clicked and held.
     */
    public interface OnItemLongClickListener {

        /***
         * @param recyclerView The RecyclerView where the click happened.
         * @param position     The position reported by the clicked item's view holder.
         * @param v            The view that was clicked and held.
         * @return true if the callback consumed the long click, false otherwise.
         */
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * The listener is checked at click time, so clearing it later makes clicks do nothing.
     */
    private View.OnClickListener internalClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // Maps the clicked child view back to its holder to get the position it reports.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                clickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }

        }
    };
    private View.OnLongClickListener internalLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (longClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return longClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);

            }
            // False lets the long press fall through when no listener is set.
            return false;
        }
    };



    private  RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }

        // Attaches the click handlers to each child view as it is attached
        @Override
        public void onChildViewAttachedToWindow(View view) {

            // Listeners are only set when the callback was registered before the child attached;
            // views attached earlier get none.
            if (clickListener != null) {
                view.setOnClickListener(internalClickListener);
            }
            if (longClickListener != null) {
                view.setOnLongClickListener(internalLongClickListener);
            }

        }
    };

    /**
     * Private so that of() can keep at most one instance per RecyclerView.
     */
    private ItemClickSupport(RecyclerView v) {
        this.recyclerView = v;
        // Stored under a view tag, which is how of() finds the existing instance.
        this.recyclerView.setTag(R.id.item_click_support, this);

        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);

    }

    /***
     * Get the input ItemClickSupport for the RecyclerView or add one
     * to the RecyclerView if it does not exist.
     *
     * @param v The RecyclerView to add ItemClickSupport to if necessary.
     * @return The ItemClickSupport of the RecyclerView.
     */
    public static ItemClickSupport of(RecyclerView v) {
        // A repeat call returns the same instance, so the attach listener is added only once.
        ItemClickSupport support = (ItemClickSupport) v.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(v);
        }
        return support;
    }

    /***
     * Register a callback to be invoked when an item in this RecyclerView
     * has been clicked.
     *
     * @param listener The callback that will be invoked.
     * @return This ItemClickSupport.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

}
