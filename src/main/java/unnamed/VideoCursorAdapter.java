/*
 * Binds MediaStore video rows to list or grid items that show a title, a duration, an optional
 * date and a thumbnail. A tap on an item's menu button opens MenuMainActivity for that video.
 * bindView stores the row's cursor position in the button's tag. onClick reads the position back,
 * moves the adapter's cursor there and builds a MediaItem from that row's columns, which goes to
 * the activity as a Parcelable extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import bratemex.video.player.popo.MenuMainActivity;
import bratemex.video.player.popo.R;
import bratemex.video.player.popo.app.MyApp;

/**
 * Cursor adapter for the video list; switches to the grid row layout whenever AppConfig.layoutType
 * is non-zero.
 */
public class VideoCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener{

    /**
     * Used as the context for starting MenuMainActivity from a menu click.
     */
    private BaseActivity activity;
    /**
     * The layout that newView inflates; it may differ from the one given to the superclass once
     * grid mode replaces it.
     */
    private int layoutId;
    protected LayoutInflater inflater;

    private ThumbnailLoader imageLoader;

    private boolean gridMode;

    public  VideoCursorAdapter(BaseActivity activity, int layout, Cursor c, String[] from, int[] to){
        super(activity, layout, c, from, to,0);
        this.layoutId = layout;
        // The mode is read once here; changing layoutType later needs a new adapter.
        this.gridMode = AppConfig.layoutType != 0;
        // Only layoutId changes; the superclass keeps the layout passed in, but newView inflates
        // layoutId, so rows use the grid layout.
        if(gridMode)this.layoutId = R.layout.row_video_grid;

        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = MyApp.getInstance().getStore();

    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutId, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Lets SimpleCursorAdapter apply the from/to column mapping before the fields below are
        // set by hand.
        super.bindView(view, context, cursor);

        ImageView menuButton  = view.findViewById(R.id.menuButton);
        TextView title = view.findViewById(R.id.title);
        // May be absent from the inflated layout, which is why it is null-checked before use.
        TextView publishedAt  = view.findViewById(R.id.titlePublishedAt);
        TextView time = view.findViewById(R.id.time);

        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        String location = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // MediaStore durations are in milliseconds, so dividing by 1000 gives seconds, e.g. 125000
        // becomes 125 before formatting.
        Long showtime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
        title.setText(name);
        // Rows are recycled, so the position is stored on every bind; onClick uses it to find the
        // row to read.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);
        // The Long is unboxed here; a null duration value would not survive this, but getLong
        // returns a primitive, so the box always holds a number.
        time.setText(PrefsHelper.formatDuration(showtime/1000));
        if(publishedAt != null) publishedAt.setText("Date: " + PrefsHelper.formatDate(createTime));
        ImageView thumbnail = view.findViewById(R.id.thumbnail);
        imageLoader.loadThumbnail(location, thumbnail);

    }

    @Override
    public void onClick(View view) {
        // The adapter listens only on menu buttons, but the id check keeps any other view from
        // being treated as one.
        if(view.getId() == R.id.menuButton) {

            Integer position = (Integer) view.getTag();
            Cursor cursor = getCursor();

            // Repositions the adapter's own cursor to the clicked row, so every column read below
            // belongs to that item.
            cursor.moveToPosition(position);
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            String location = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long showtime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long added_date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            // The bucket columns are read by their literal MediaStore names and must be in the
            // cursor's projection, or getColumnIndex returns -1.
            String folderId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            MediaItem item = new MediaItem();
            item.setId(id);
            item.setGroupName(folderName);
            item.setGroupId(folderId);
            // The same milliseconds-to-seconds step as in bindView, so the menu sees the same
            // duration text as the row.
            item.setDuration(PrefsHelper.formatDuration(showtime / 1000));
            item.setPath(location);
            item.setType("media");
            item.setDate(PrefsHelper.formatDate(added_date));
            item.setTitle(name);
            // The cast picks the Parcelable overload of putExtra; MediaItem must implement
            // Parcelable or this throws ClassCastException.
            activity.startActivity(new Intent(activity, MenuMainActivity.class).putExtra("EXTRA_TRACK", (Parcelable) item).putExtra("EXTRA_IS_FAVORITE", false));
        }
    }

}
