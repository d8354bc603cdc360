/*
 * Search screen with a title autocomplete, a search button and voice input, each of which ends in
 * performSearch. Typing runs searchVideos through the suggestion adapter's filter provider, and
 * the converter puts the chosen row's title into the field. performSearch hides the keyboard and
 * shows a SearchResultsFragment for the field's text in R.id.searchResultLayout through the
 * overridden replaceContainerFragment. Voice input starts the speech recognizer with request code
 * 10; onActivityResult shows the matches in a dialog, and picking one fills the field and runs the
 * search.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import bratemex.video.player.popo.R;

public class SearchFragment extends BaseVideoListFragment {

	private AutoCompleteTextView searchInput;
	private SearchSuggestionAdapter suggestionAdapter;

	private void setupVoiceButton(View v) {
		voiceButton = (ImageView) v
				.findViewById(R.id.voiceButton);
		voiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(
						RecognizerIntent.EXTRA_PROMPT,
						getString(R.string.voice_search));
				// Request code 10 must match the check in onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
	}

	private ImageView voiceButton;
	/**
	 * Held in a field so the match list's click listener, created before the dialog exists, can
	 * dismiss it; the field is assigned before show, so it is set by the time a row is clicked.
	 */
	private AlertDialog dialog = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10
                && resultCode == Activity.RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// An empty or missing result list shows a nothing-found toast instead of the dialog.
			if (matches != null && matches.size() > 0) {
				BaseActivity act = getHostActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				ListView matchList = new ListView(act);
				matchList.setAdapter(new ArrayAdapter<String>(act,
						android.R.layout.simple_list_item_1, matches));
				matchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
						String item = (String) parent
								.getItemAtPosition(position);
						searchInput.setText(item);
						performSearch();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismisses the dialog passed to the callback, which is the same one
						// stored in the field.
						dialog.dismiss();
					}
				});
				dialog = builder.create();
				// The list becomes the dialog body so the matches can be tapped, with only a
				// cancel button below it.
				dialog.setView(matchList);
				dialog.show();
				Log.i("REQUEST_VOICE_SEARCH",
						matches.toString());
			} else {
				Toast.makeText(getActivity(), R.string.nothing_found,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container,
				false);

		ImageView button = view.findViewById(R.id.searchButton);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});

		searchInput = view.findViewById(R.id.autocomplete);
		String[] from = new String[]{MediaStore.Video.Media.TITLE};
		int[] to = new int[]{R.id.title};
		// Starts with no cursor; each filter run supplies one from searchVideos.
		suggestionAdapter = new SearchSuggestionAdapter(
				getActivity(),
				null,
                from,
                to);
		suggestionAdapter.setDropDownViewResource(R.layout.row_search_video);
		searchInput.setAdapter(suggestionAdapter);

		searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				performSearch();
			}
		});

		suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				return searchVideos(constraint);
			}
		});
		// Picking a suggestion writes that row's TITLE into the field, so performSearch then
		// searches for that title.
		suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
			@Override
			public CharSequence convertToString(Cursor cursor) {
				return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the Done action is handled; other editor actions return false and keep
				// their default behavior.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					performSearch();
					handled = true;
				}
				return handled;
			}
		});
		setupVoiceButton(view);
		return view;
	}

	@Override
	public void onPause() {
		// The keyboard is hidden on pause so it does not stay open over the next screen.
		hideKeyboard();
		super.onPause();
	}

	/** Hides the keyboard. */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * Results go into R.id.searchResultLayout instead of the base class's R.id.container.
	 */
	@Override
	protected void replaceContainerFragment(BaseFragment fragment) {
		if (fragment != null) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.searchResultLayout,
							fragment).commit();
		}
	}

	/**
	 * For a query "cat" the pattern is "%cat%", which matches "cat" anywhere in the title; a % or
	 * _ typed by the user acts as a LIKE wildcard. Only id, title and path are returned, which
	 * covers the suggestion rows and the converter.
	 */
	public Cursor searchVideos(CharSequence search) {

		String where = MediaStore.Video.Media.TITLE + " LIKE ? ";
		String[] whereVal = {"%" + search + "%"};

		String[] projection = {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATA
		};

		return getActivity().getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, where,
                whereVal, null);
	}

	private void performSearch() {
		Log.i("performSearch() ", "performSearch() ");
		// Takes the field text as it is; an empty string is passed on, and SearchResultsFragment
		// then lists every video.
		String query = searchInput.getText().toString();
		// Hide input method editor
		hideKeyboard();
		replaceContainerFragment(SearchResultsFragment.newInstance(query));
	}
}
