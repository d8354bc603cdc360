/*
 * Shows the video grid sorted by an integer code from the fragment arguments. The base class
 * inflates the grid and starts the loader; this class only adds a sort clause to the query.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class SortedVideosFragment extends BaseGridFragment {

	private int sortOrder;
	
	public static SortedVideosFragment newInstance(int sortType){
		Bundle args = new Bundle();
		args.putInt("EXTRA_ID", sortType);
		SortedVideosFragment fragment = new SortedVideosFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needs arguments, as newInstance provides; a missing code falls back to 0, title
		// ascending.
		sortOrder = getArguments().getInt("EXTRA_ID", 0);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected Loader<Cursor> createLoader(int index, Bundle params) {
		String order;
		switch (sortOrder) {
		case 0:
			order = "title ASC";
			break;
		case 1:
			order = "title DESC";
			break;
		case 2:
			order = "date_added DESC";
			break;
		case 3:
			order = "date_added ASC";
			break;
		case 4:
			order = "duration ASC";
			break;
		case 5:
			order = "duration DESC";
			break;
		case 6:
			order = "_size ASC";
			break;
		case 7:
			order = "_size DESC";
			break;
		// A code outside 0..7 passes a null order, leaving the provider's default sort.
		default:
			order = null;
			break;
		}
		return new CursorLoader(getHostActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
	}

}
