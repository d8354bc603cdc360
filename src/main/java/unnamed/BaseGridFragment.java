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

public class BaseGridFragment extends CursorListFragment {

	/**
	 * The loader id. It is static, so every instance of this class and its subclasses shares it.
	 */
	protected static int videoLoaderId = "VideoMedia".hashCode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = getLayoutResId();
		View inflate = inflater.inflate(layoutId, container, false);
		listView = inflate.findViewById(R.id.grid);
		initList();
		return inflate;
	}

	protected void initList() {
		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.title };

		// The adapter starts with no cursor and maps only the "title" column to R.id.title; the
		// loader supplies the rows later.
		adapter = new VideoCursorAdapter(getHostActivity(), R.layout.row_video, null, from, to);
		listView.setAdapter(adapter);
		// restartLoader never reuses a loader, so the one id replaces the loader of an earlier
		// view instead of leaving it registered with the host activity.
		getHostActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The item at a position is the adapter's cursor, already moved to that row.
				Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
				handleVideoCursor(getHostActivity(), cursor, position, true);
			}
		});
	}

	// every call hands out the same loader id
	private int getLoaderId() {
		return videoLoaderId;
	}

	/**
	 * Loads every external video row with all columns, in the provider's default order.
	 */
	@Override
	protected Loader<Cursor> createLoader(int index, Bundle params) {
		return new CursorLoader(getHostActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
	}

}
