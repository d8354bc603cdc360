/*
 * Runs the main screen. On a fresh start it reopens the drawer page saved in preferences, builds a
 * page fragment for each drawer choice and saves that choice, and rebuilds itself when a
 * settings-changed broadcast arrives. The drawer fragment reports taps through
 * onNavigationDrawerItemSelected. The Back key closes an open drawer first, and the menu's
 * settings item opens SettingsActivity. SetupService is started on each creation.
 */
package bratemex.video.player.popo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import bratemex.video.player.popo.app.SettingsActivity;
import bratemex.video.player.popo.service.SetupService;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.CategoriesFragment;
import unnamed.FavoriteFragment;
import unnamed.LastWatchedFragment;
import unnamed.NavigationDrawerCallbacks;
import unnamed.PrefKeys;
import unnamed.PrefsHelper;
import unnamed.SearchFragment;
import unnamed.SortFragment;

/**
 * The main screen: a toolbar, the navigation drawer and the page that the drawer chose, which is
 * remembered for the next start.
 */
public class HomeScreenActivity extends BaseActivity implements NavigationDrawerCallbacks {
    private NavigationDrawerFragment drawerFragment;

    /**
     * Calling recreate() runs onDestroy, which unregisters this receiver, and then onCreate, which
     * registers it again, so it is registered once at a time.
     */
    private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recreate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        // Only on first creation, since a recreation restores the shown page itself; with no saved
        // value, page 0 is asked for.
        if (savedInstanceState == null) {
            drawerFragment.selectItem(PrefsHelper.getInt(this, PrefKeys.lastOpenedPageKey, 0));
        }
        drawerFragment.setUp(R.id.fragment_drawer, findViewById(R.id.drawer), toolbar);

        // Paired with the unregister in onDestroy; the two stay in matching callbacks so each
        // registration has exactly one unregistration.
        registerReceiver(settingsReceiver, new IntentFilter(PrefsHelper.ACTION_SETTINGS_CHANGED));
        startService(new Intent(this, SetupService.class));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(settingsReceiver);
        super.onDestroy();
    }

    /** 0 All Video, 1 Folder, 2 Last Watched, 3 Favorite, 4 Search. */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        BaseFragment page;
        switch (position) {
            case 1:
                page = new CategoriesFragment();
                break;
            case 2:
                page = new LastWatchedFragment();
                break;
            case 3:
                page = new FavoriteFragment();
                break;
            case 4:
                page = new SearchFragment();
                break;
            // Position 0 and any number outside 1 to 4 open SortFragment; for example, 7 shows
            // SortFragment and stores 7.
            default:
                page = new SortFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
        // Stored after the commit, so the next fresh start reopens this page through onCreate.
        PrefsHelper.putInt(this, PrefKeys.lastOpenedPageKey, position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer without leaving the screen; only with the drawer shut does
        // the activity handle Back as usual.
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
