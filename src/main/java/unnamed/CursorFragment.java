/*
 * Abstract base for video list fragments that pass a LoaderManager cursor into a
 * SimpleCursorAdapter. onCreateLoader hands off to the subclass's createLoader, onLoadFinished
 * sends the result to loadCursor, which swaps it into adapter and keeps it in the cursor field,
 * and onLoaderReset detaches the adapter's cursor. Subclasses must assign adapter before a load
 * finishes, or the result is dropped.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

public abstract class CursorFragment extends BaseVideoListFragment
        implements LoaderManager.LoaderCallbacks {
    protected final String className = getClass().getSimpleName();
    protected Class<?> classType = getClass();
    protected int classHash = classType.getSimpleName().hashCode();
    protected boolean enabled = true;
    protected Cursor cursor;
    protected SimpleCursorAdapter adapter;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadCursor(loader, (Cursor) data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    /**
     * A null cursor is ignored, so the previous rows stay shown, and the cursor field changes only
     * when an adapter exists to take the new cursor.
     */
    public void loadCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            if (cursor != null) {
                adapter.swapCursor(cursor);
                this.cursor = cursor;
            }
        }
    }

    protected abstract Loader<Cursor> createLoader(int id, Bundle args);


    @Override
    public void onLoaderReset(Loader loader) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }
}
