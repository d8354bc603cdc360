/*
 * Adapts a MediaStore video cursor into search suggestion rows that show a title and a thumbnail.
 * bindView first lets SimpleCursorAdapter apply its from/to mapping, then bindItem sets the title
 * and asks the thumbnail loader to fill the image. getDropDownView inflates a new row each time
 * and binds it the same way, using the cursor that getItem has moved to the position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.app.MyApp;

public class SearchSuggestionAdapter extends SimpleCursorAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private final ThumbnailLoader imageLoader;

    private static int rowLayout = R.layout.row_search_video;
    public SearchSuggestionAdapter(Context context, Cursor cursor, String[] from, int[] to) {

        super(context, rowLayout, cursor, from, to, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = MyApp.getInstance().getStore();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With a null root, the layout params on the row's root element are not applied.
        return inflater.inflate(rowLayout, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        bindItem(view, cursor);
    }

    private View bindItem(View view, Cursor cursor) {
        TextView title = view.findViewById(R.id.title);

        ImageView thumbnail = view.findViewById(R.id.thumbnail);

        // The cursor must carry the TITLE and DATA columns; getColumnIndex gives -1 for a missing
        // one, and reading index -1 fails.
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        String location = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        title.setText(name);
        // Clearing the image first keeps a reused row from showing the previous video's thumbnail
        // until the loader sets the new one.
        thumbnail.setImageBitmap(null);
        imageLoader.loadThumbnail(location, thumbnail);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView  = inflater.inflate(rowLayout, parent, false);
        // CursorAdapter.getItem moves the cursor to this position and returns it, so bindItem
        // reads this row's columns.
        Cursor cursor = (Cursor) getItem(position);
        bindItem(rowView, cursor);
        return rowView;
    }
}
