/*
 * Array adapter of MediaItem rows for a track list. Each row shows the item's title and thumbnail,
 * and shows a play mark only when its position equals selectedIndex. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a new row is inflated.
 * setSelectedIndex does not refresh the list, so the mark moves on the next getView calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.app.MyApp;

public class VideoListAdapter extends ArrayAdapter<MediaItem> {
    private int layoutId = R.layout.row_track_list_video;
    private Context context;
    private ArrayList<MediaItem> items;
    protected LayoutInflater inflater;
    protected MyApp app;
    private ThumbnailLoader imageLoader;

    /**
     * Starts at 0, so the first row shows the play mark until another index is set.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    static class ViewHolder {

        private TextView title;
        private ImageView thumbnail;
        private ImageView playIcon;

        private ViewHolder() {}
    }



    public VideoListAdapter(Context context, ArrayList<MediaItem> items){
        // The resource is 0 because getView inflates its own layout instead of using
        // ArrayAdapter's default view.
        super(context,0);
        this.context = context;
        this.items = items;


        inflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
         imageLoader = app.getStore();
        // ArrayAdapter keeps its own list, so items are copied in here; later changes to the list
        // passed in do not change the rows.
        this.addAll(items);


    }

    /**
     * Builds a row's view: its title, cover and play mark.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null){

            // The parent supplies layout params, and attachToRoot is false because the list view
            // adds the row itself.
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder();

            holder.title = convertView.findViewById(R.id.title);
            holder.thumbnail = convertView.findViewById(R.id.image);
            holder.playIcon = convertView.findViewById(R.id.play);

            // The holder goes in the tag so a recycled convertView gives its views back without
            // new lookups.
            convertView.setTag(holder);

        }else{
            holder =(ViewHolder) convertView.getTag();
        }


        final MediaItem item = getItem(position);
        holder.title.setText(item.getTitle());

        imageLoader.loadThumbnail(item.getPath() , holder.thumbnail);

        // With selectedIndex 2, only row 2 shows the icon; setting GONE on other rows also clears
        // a mark left on a recycled view.
        if (getSelectedIndex() == position) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }else{
            holder.playIcon.setVisibility(View.GONE);

        }


        return convertView;


    }


}
