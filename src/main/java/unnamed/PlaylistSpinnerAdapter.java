/*
 * Spinner adapter over a fixed array of strings. The closed view and each drop-down row both go
 * through createItemView, which differs only in the layout it inflates. It puts the string at that
 * position into the row's view with id text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bratemex.video.player.popo.R;

public class PlaylistSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    private LayoutInflater inflater;
    private PlaylistType type;

    public enum PlaylistType {
        FAVORITE, FOLDERS, VIDEOS
    }

    private static int simpleLayout = R.layout.simple_spinner_item;
    private static int dropDownLayout = R.layout.simple_spinner_dropdown_item;
    public PlaylistSpinnerAdapter(Context context, String[] objects, PlaylistType type) {
        // Handing the array to ArrayAdapter makes its getCount and getItem answer from it, which
        // createItemView relies on.
        super(context, simpleLayout, objects);
        this.context = context;
        this.type = type;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(dropDownLayout, position, convertView,
                parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(simpleLayout, position, convertView, parent);
    }

    // Always inflates a fresh row from the given layout; convertView is not reused
    public View createItemView(int layoutResId, int position, View convertView,
                               ViewGroup parent) {
        // The parent is passed so the row gets layout params from it, while attachToRoot is false
        // because the spinner adds the row itself.
        View view = inflater.inflate(layoutResId, parent, false);
        // Both layouts must contain a TextView with id text, or the next line throws.
        TextView text = view.findViewById(R.id.text);
        text.setText(getItem(position));

        return view;
    }
}
