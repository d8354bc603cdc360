/*
 * Builds a background loader that gathers the set of distinct folder names holding external
 * videos, using one MediaStore query per load.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public class CategoryLoaderFactory {

	public static Loader<HashSet<String>> createBucketLoader(final Context context) {
		return new AsyncTaskLoader<HashSet<String>>(context) {

			@Override
			public HashSet<String> loadInBackground() {
				return loadBucketNames();
			}

			public HashSet<String> loadBucketNames() {
				HashSet<String> usbSet = new HashSet<String>();
				Cursor mCursor = null;

				// Which columns would you like to receive in the cursor
				String[] columns = { MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA };

				// Only the bucket name and file path columns are fetched, with no filter or sort
				// order; a null cursor yields an empty set.
				mCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
				if (mCursor != null) {
					if (mCursor.moveToFirst()) {
						do {
							String pathDetails = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
							// The set collapses a folder shared by many videos into one entry.
							usbSet.add(pathDetails);
						} while (mCursor.moveToNext());
					}
					mCursor.close();
				}
				return usbSet;
			}
		};
	}
}
