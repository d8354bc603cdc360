/*
 * Lists the videos of one MediaStore bucket, named by the string passed to newInstance, or every
 * external video when that string equals the localized "All" label.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import bratemex.video.player.popo.R;

public class FolderVideosFragment extends BaseGridFragment {
	private String folderName;
	private String allLabel;
	public FolderVideosFragment() {

	}

	public static FolderVideosFragment newInstance(String folderName) {
		Bundle args = new Bundle();
		args.putString("EXTRA_ID", folderName);
		FolderVideosFragment fragment = new FolderVideosFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The folder name and the label are both read before super.onCreate runs; the arguments
		// must be set, as newInstance does, or getArguments() returns null and this throws.
		folderName = getArguments().getString(
                "EXTRA_ID");
		allLabel = getString(R.string.all);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Loader<Cursor> createLoader(int id, Bundle args) {

		String selection = null;
		String[] selectionArgs = null;
		// Matching is on BUCKET_DISPLAY_NAME, bound as a parameter, so buckets that share a
		// display name are listed together.
		if (!allLabel.equals(folderName)) {
			selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
			selectionArgs = new String[]{folderName};
		}

		return new CursorLoader(
				getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
				selection,
                selectionArgs,
				null);
	}
}
