/*
 * Abstract list base with the same loader-to-adapter wiring: the subclass supplies createLoader,
 * finished cursors are swapped into adapter, and a loader reset detaches the adapter's cursor.
 * Unlike CursorFragment, loadCursor keeps no field reference to the cursor it installs, so the
 * adapter is the only place that holds it.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class CursorListFragment extends BaseVideoListFragment
        implements LoaderManager.LoaderCallbacks {
    protected static int requestCode = 3242234;
    protected final String className = getClass().getSimpleName();
    protected Class<?> classType = getClass();
    protected boolean enabled = true;
    protected AbsListView listView;
    protected SimpleCursorAdapter adapter;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadCursor(loader, (Cursor) data);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    /**
     * Nothing happens while adapter is still null or when the loader delivers a null cursor, so
     * the old rows stay in place.
     */
    public void loadCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (adapter != null) {
            if (cursor != null) {
                adapter.swapCursor(cursor);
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
