/*
 * Binds favorite rows from a cursor with the favorite table's columns, adding a duration, a
 * thumbnail loaded through the app's store and a menu button for each row. A button tap moves the
 * shared cursor to that row, copies its columns into a MediaItem and opens MenuMainActivity with
 * the item, a favorite flag and the page's playlist name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import bratemex.video.player.popo.MenuMainActivity;
import bratemex.video.player.popo.R;
import bratemex.video.player.popo.app.MyApp;

/**
 * The Favorite page's rows, from MyProvider's favorites: title, date, duration and cover. A row's
 * menu button opens MenuMainActivity for that favorite, in the playlist that the page shows.
 */
public class FavoriteCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private final Context context;
    private final String playlist;
    private final ThumbnailLoader imageLoader;

    public FavoriteCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String playlist) {
        super(context, layout, c, from, to, 0);
        this.context = context;
        this.playlist = playlist;
        // The thumbnail loader comes from the app singleton, so MyApp must exist before any
        // adapter is built.
        this.imageLoader = MyApp.getInstance().getStore();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        TextView time = view.findViewById(R.id.time);
        // The time view is optional, so layouts without one still bind.
        if (time != null) {
            time.setText(cursor.getString(cursor.getColumnIndex("track_duration")));
        }
        imageLoader.loadThumbnail(cursor.getString(cursor.getColumnIndex("stream")),
                view.findViewById(R.id.thumbnail));
        View menuButton = view.findViewById(R.id.menuButton);
        // The row's cursor position is stored on the button because row views are reused; the tap
        // reads this tag, not the row the view first showed.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = getCursor();
        // This moves the adapter's own cursor, which the list also binds from, so later reads must
        // not assume the earlier position.
        cursor.moveToPosition((Integer) view.getTag());
        MediaItem item = new MediaItem();
        item.setId(cursor.getString(cursor.getColumnIndex("track_id")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
        item.setPath(cursor.getString(cursor.getColumnIndex("stream")));
        item.setType(cursor.getString(cursor.getColumnIndex("type")));
        item.setArtwork(cursor.getString(cursor.getColumnIndex("artwork")));
        item.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
        item.setGroupId(cursor.getString(cursor.getColumnIndex("channel_id")));
        item.setGroupName(cursor.getString(cursor.getColumnIndex("channel_title")));
        item.setDate(cursor.getString(cursor.getColumnIndex("publishedAt")));
        context.startActivity(new Intent(context, MenuMainActivity.class)
                .putExtra("EXTRA_TRACK", (Parcelable) item)
                .putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", playlist));
    }
}
