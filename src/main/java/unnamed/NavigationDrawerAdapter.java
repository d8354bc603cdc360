/*
 * Feeds the navigation drawer's RecyclerView from a fixed list of items and marks one row as
 * selected. Taps come through ItemClickSupport, which is set up when the adapter is attached, and
 * are passed as positions to the callbacks that the host sets.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bratemex.video.player.popo.R;

/**
 * The drawer's rows, each its icon and text; the selected one is marked, and a tap is reported to
 * the callbacks.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    private final List<NavigationDrawerItem> items;
    private NavigationDrawerCallbacks callbacks;
    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private int selectedPosition;

    public NavigationDrawerAdapter(List<NavigationDrawerItem> items) {
        this.items = items;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed so the old one loses its mark and the new one gains it; for
        // example, moving from 0 to 3 rebinds rows 0 and 3.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Taps that come before callbacks are set are dropped.
                if (callbacks != null) {
                    callbacks.onNavigationDrawerItemSelected(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_navigation_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationDrawerItem item = items.get(position);
        holder.textView.setText(item.getText());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null, null, null);
        // Row views are reused, so the selection state is set on every bind, which clears it on
        // rows that are no longer selected.
        holder.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_name);
        }
    }
}
