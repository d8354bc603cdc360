/*
 * Shows a spinner of sort orders from R.array.entries_sort above the main content. Choosing an
 * entry replaces the main fragment with a SortedVideosFragment for that index and stores the index
 * in preferences, and setupSortSpinner restores that index when the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import bratemex.video.player.popo.R;

public class SortFragment extends BaseVideoListFragment {
	private Spinner sortSpinner;
	private ArrayAdapter<String> sortAdapter;
	
	@Override
	protected void replaceContainerFragment(BaseFragment fragment) {
		if (fragment != null)
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.mainLayout,
							fragment).commit();
	}
	
	public SortFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Same layout as CategoriesFragment, which provides the spinner with id R.id.spinner.
		View view = inflater.inflate(R.layout.fragment_videos_and_categories,
				container, false);
		setupSortSpinner(view);

		return view;
	}

	private void setupSortSpinner(View view) {
		sortSpinner = view.findViewById(R.id.spinner);

		String[] entries = getResources().getStringArray(
                R.array.entries_sort);
		
		sortAdapter = new PlaylistSpinnerAdapter(getActivity(), entries, PlaylistSpinnerAdapter.PlaylistType.VIDEOS);
		sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		sortSpinner.setAdapter(sortAdapter);

		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
				// The position is handed to SortedVideosFragment as is, so the order of entries_sort
				// must match what it expects.
				replaceMainFragment(SortedVideosFragment.newInstance(pos));
				
				PrefsHelper.putInt(getActivity(), "SPINNER_POSITION_SORT",
						pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Another interface callback
			}
		});

		// A stored index at or past the entry count, for example 4 with four entries, falls back
		// to the first entry.
		int position = PrefsHelper.getInt(getActivity(), "SPINNER_POSITION_SORT", 0);
		if (position < sortAdapter.getCount()) {
			sortSpinner.setSelection(position);
		} else {
			sortSpinner.setSelection(0);
		}
	}
}
