package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Base of the home screen's pages. */
public class BaseFragment extends Fragment {
    public BaseActivity getHostActivity() {
        // This throws ClassCastException when the host is not a BaseActivity, and gives null while
        // detached.
        return (BaseActivity) getActivity();
    }

    /** Restores the page's own state from a saved instance state; nothing by default. */
    public void restoreState(Bundle savedInstanceState) {
    }
}
