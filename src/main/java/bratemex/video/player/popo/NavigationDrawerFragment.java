package bratemex.video.player.popo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationDrawerAdapter;
import unnamed.NavigationDrawerCallbacks;
import unnamed.NavigationDrawerItem;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    private RecyclerView drawerList;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private boolean fromSavedInstanceState;
    private boolean userLearnedDrawer;
    private View drawerView;
    private int selectedPosition;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks navigationCallbacks;

    public NavigationDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Obtain a reference to the drawer list view
        drawerList = rootView.findViewById(R.id.drawerList);

        // Lay the list out vertically
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(layoutManager);
        // The drawer list holds exactly five fixed entries (see getNavigationItems), so item
        // changes never resize the RecyclerView.
        drawerList.setHasFixedSize(true);
        List<NavigationDrawerItem> navItems = getNavigationItems(); // populates list items
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(navItems);
        adapter.setNavigationDrawerCallbacks(this);
        // A recreated drawer highlights the entry restored in onCreate.
        adapter.setSelectedPosition(selectedPosition);
        drawerList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        userLearnedDrawer = Boolean.valueOf(readSharedSetting(getActivity(), "navigation_drawer_learned", "false"));

        // Restores the last selection. fromSavedInstanceState stops the introductory auto-open
        // from repeating after rotation or recreation.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early with a clear message instead of a later ClassCastException when an item
            // is selected.
            navigationCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar of the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        // When the fragment sits inside a ScrimInsetsFrameLayout, that wrapper is the real drawer
        // child, so open, close and isOpen are applied to it.
        if (drawerView.getParent() instanceof ScrimInsetsFrameLayout) {
            drawerView = (View) drawerView.getParent();
        }
        this.drawerLayout = drawerLayout;

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                drawerLayout,                    /* DrawerLayout object */
                toolbar,             /* Toolbar object */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached, when getActivity()
                // would be null.
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Persists only once, the first time the user opens the drawer by any means.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    saveSharedSetting(getActivity(), "navigation_drawer_learned", "true");
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            drawerLayout.openDrawer(drawerView);
        }

        // Defer code dependent on restoration of previous instance state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Close the drawer
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationCallbacks = null;
    }

    /**
     * The order here fixes the positions reported to onNavigationDrawerItemSelected: 0 All Video,
     * 1 Folder, 2 Last Watched, 3 Favorite, 4 Search.
     */
    public List<NavigationDrawerItem> getNavigationItems() {
        List<NavigationDrawerItem> items = new ArrayList<NavigationDrawerItem>();
        items.add(new NavigationDrawerItem("All Video", getResources().getDrawable(R.drawable.img_allvideo)));
        items.add(new NavigationDrawerItem("Folder", getResources().getDrawable(R.drawable.img_folder)));
        items.add(new NavigationDrawerItem("Last Watched", getResources().getDrawable(R.drawable.img_lastwatched)));
        items.add(new NavigationDrawerItem("Favorite", getResources().getDrawable(R.drawable.img_favorite)));
        items.add(new NavigationDrawerItem("Search", getResources().getDrawable(R.drawable.img_search)));

        return items;

    }

    /**
     * Selects the navigation item  at the given index.
     * This method initiates the navigation item selection.
     * It closes the drawer, highlights the navigation item, and calls the
     * {@link NavigationDrawerCallbacks}.
     *
     * @param position The index of the navigation item to select.
     */

    void selectItem(int position) {
        selectedPosition = position;
        // drawerLayout is null until setUp runs; the selection is still recorded and reported.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (navigationCallbacks != null) {
            navigationCallbacks.onNavigationDrawerItemSelected(selectedPosition);
        }
        ((NavigationDrawerAdapter) drawerList.getAdapter())
                .setSelectedPosition(position);
    }

    /**
     * Whether the drawer is open.
     *
     * @return True if the drawer is open, false if not.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Needed because the toggle's indicator can depend on configuration.
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }


    /**
     * Both settings helpers use the private "my_app_settings" file. apply() writes in the
     * background, so a read right after still sees the new value from memory.
     */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }
}
