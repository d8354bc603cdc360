/*
 * Lists MediaStore videos whose title contains the query given to newInstance, in the configured
 * list or grid layout. onCreate reads the query from the arguments, initList attaches a cursor
 * adapter and restarts the loader, and createLoader builds the title filter. A click opens the
 * video through handleVideoCursor and records it in history.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import bratemex.video.player.popo.R;

public class SearchResultsFragment extends BaseGridFragment {

	protected static int searchLoaderId = "SearchMedia".hashCode();

	private String query;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container, false);

		listView = view.findViewById(R.id.grid);

		initList();

		return view;
	}

	public static SearchResultsFragment newInstance(String query) {
		Bundle args = new Bundle();
		args.putString("EXTRA_QUERY", query);

		SearchResultsFragment fragment = new SearchResultsFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Without arguments the query stays null, which createLoader treats like an empty
			// query.
			query = args.getString("EXTRA_QUERY");
		}
	}

	@Override
	protected void initList() {
		String[] from = new String[]{
				MediaStore.Video.Media.TITLE
		};
		int[] to = new int[]{
				R.id.title
		};
		adapter = new VideoCursorAdapter(getHostActivity(),
				R.layout.row_video, null, from, to);
		listView.setAdapter(adapter);

		// restartLoader is used because every instance shares searchLoaderId; a new query discards
		// the earlier instance's loader instead of reusing its results.
		getActivity().getLoaderManager().restartLoader(searchLoaderId,
				null, this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Cursor item = (Cursor) parent
						.getItemAtPosition(position);

				// true: a video opened from the search results is added to history.
				handleVideoCursor(getActivity(), item,
						position, true);
			}
		});
	}

	@Override
	protected Loader<Cursor> createLoader(int id, Bundle args) {
		String selection = null;
		String[] selectionArgs = null;
		// A null or empty query leaves selection and args null, so all external videos are listed.
		if (!TextUtils.isEmpty(query)) {
			selection = MediaStore.Video.Media.TITLE + " like ?";
			selectionArgs = new String[]{"%" + query + "%"};
		}

		Log.i("getCursorLoader", query);
		Log.i("getCursorLoader", selection + "");

		return new CursorLoader(
				getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
				selection,
                selectionArgs,
				null);
	}
}
