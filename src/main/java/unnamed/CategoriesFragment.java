/*
 * Shows a spinner of video folders that drives the main content area. A loader started from
 * onCreateView produces the folder names as a set, and when it finishes, setupCategories lists an
 * "All" entry followed by those names. Picking an entry replaces the main fragment with a
 * FolderVideosFragment for that name and stores the chosen index in preferences, and that index is
 * restored whenever the spinner is rebuilt.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;

import bratemex.video.player.popo.R;

public class CategoriesFragment extends BaseVideoListFragment{
	/**
	 * The loader id comes from a fixed string's hash so it stays the same across recreations.
	 */
	private static final int categoriesLoaderId = "MainCategories".hashCode();
	private HashSet<String> categories = new HashSet<String>();
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	
	public CategoriesFragment(){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_videos_and_categories, container,
				false);
		
		spinner = view.findViewById(R.id.spinner);
		
		// forceLoad starts a load at once; savedInstanceState is passed as the loader args, but
		// onCreateLoader does not read them.
		getActivity().getLoaderManager().initLoader(categoriesLoaderId, savedInstanceState, loaderCallbacks).forceLoad();
		
		return view;
	}
	
	private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {
		@Override
		public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
			return CategoryLoaderFactory.createBucketLoader(getActivity().getApplicationContext());
		}

		@Override
		public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> dataSet) {
			if (dataSet != null) {
				// A null result leaves the spinner as it was.
				categories = dataSet;
				setupCategories(dataSet);
			}
		}

		@Override
		public void onLoaderReset(Loader<HashSet<String>> loader) {

		}
	};
	
	private void setupCategories(HashSet<String> dataSet) {
		
		ArrayList<String> dataArray = new ArrayList<>();
		// The "All" label takes index 0; FolderVideosFragment compares its name against the same
		// string to skip folder filtering.
		dataArray.add(getString(R.string.all));
		for (String item : dataSet) {
			dataArray.add(item);
		}
		String[] names = dataArray.toArray(new String[0]);
		adapter = new PlaylistSpinnerAdapter(getActivity(), names, PlaylistSpinnerAdapter.PlaylistType.FOLDERS);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				// An item was selected.
				String item = (String) parent.getItemAtPosition(pos);

				replaceMainFragment(FolderVideosFragment.newInstance(item));
				PrefsHelper.putInt(getActivity(), "SPINNER_POSITION_CATEGORIES", pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Another interface callback
			}
		});

		// The stored index is checked against the current count, so a saved 5 with only three
		// entries falls back to 0; because it is an index, it selects whatever name now occupies
		// that slot.
		int position = PrefsHelper.getInt(getActivity(), "SPINNER_POSITION_CATEGORIES", 0);
		if (position < adapter.getCount()) {
			spinner.setSelection(position);
		} else {
			spinner.setSelection(0);
		}
	}
}
