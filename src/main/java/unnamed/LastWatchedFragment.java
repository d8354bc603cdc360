/*
 * Shows recently watched videos in the configured list or grid layout. createLoader first reads
 * the track ids stored by MyProvider's last-view table, newest first, and then loads those videos
 * from MediaStore in that order. A click opens the video through handleVideoCursor without adding
 * it to history again.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.database.MyProvider;

public class LastWatchedFragment extends CursorFragment {
	protected AbsListView gridView;
	
	/**
	 * One id for every grid setup: restartLoader replaces the loader of an earlier view with a
	 * fresh one instead of reusing its result.
	 */
	protected static int lastViewLoaderId = "MainLastView".hashCode();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container,
				false);

		gridView = view.findViewById(R.id.grid);

		initGrid();

		return view;
	}

	protected void initGrid() {
		String[] from = new String[]{
				MediaStore.Video.Media.TITLE
		};
		int[] to = new int[]{
				R.id.title
		};
		// The adapter starts without a cursor; the cursor arrives through the loader callbacks
		// this fragment registers just below.
		adapter = new VideoCursorAdapter(getHostActivity(),
				R.layout.row_video, null, from, to);
		gridView.setAdapter(adapter);

		getActivity().getLoaderManager().restartLoader(getLoaderId(),
				null, this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				Cursor item = (Cursor) parent
						.getItemAtPosition(position);
				// false: opening an entry from this screen does not add another history record.
				handleVideoCursor(getActivity(), item,
						position,false);
			}
		});
	}
	
	/**
	 * Subclasses can return another id to keep a separate loader.
	 */
	protected int getLoaderId() {
		return lastViewLoaderId;
	}
	
	@Override
	protected Loader<Cursor> createLoader(int loaderId, Bundle args) {
		StringBuilder ids = new StringBuilder();

		// Runs synchronously inside createLoader; a null cursor or a cursor with no rows leaves
		// the id list empty, making the selection "_id IN ()".
		Cursor c = getActivity().getContentResolver().query(
                MyProvider.lastViewUri, null,
                null, null, MediaStore.Video.Media.DATE_ADDED
                        + " DESC");

		if (c != null) {
			if (c.moveToFirst()) {
				String id;
				do {
					id = c.getString(c.getColumnIndex("track_id"));
					ids.append("" + id);
					if (!c.isLast()) {
						ids.append(",");
					}

				} while (c.moveToNext());
			}
			c.close();
		}

		// With ids 12, 7 and 3, the selection is "_id IN (12,7,3)" and the bound text is
		// ",12,7,3,". instr finds ",12," at 1, ",7," at 4 and ",3," at 6, so rows come back as 12,
		// 7, 3. The commas around each id stop 7 from matching inside 17.
		String selection = MediaStore.Video.Media._ID + " IN (" + ids.toString() + ")";

		// Each row sorts by its place in the id list, so the newest view comes first.
		return new CursorLoader(
				getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
				selection,
				new String[]{"," + ids + ","},
				"instr(?, ',' || " + MediaStore.Video.Media._ID + " || ',')");
	}
}
