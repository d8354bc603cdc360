/*
 * Preference screen whose listeners copy each changed value into static AppConfig fields right
 * away, while the preference framework stores the value itself. Changes to layout, portrait mode
 * or sleep mode set a static flag. onDestroy reads that flag, calls
 * PrefsHelper.notifySettingsChanged once, and clears it. Back always opens the home screen.
 */
package bratemex.video.player.popo.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.R;

import unnamed.AppConfig;
import unnamed.PrefsHelper;

public class SettingsActivity extends PreferenceActivity {
    // Set when a setting changed that must be applied on leaving the screen.
    private static boolean settingsChanged = false;

    /**
     * Returning true lets the framework store the value; this setting does not set
     * settingsChanged.
     */
    public static class MainVideoViewerListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            AppConfig.mainVideoViewer = (Boolean) obj;
            return true;
        }
    }

    public static class SwitchToNextVideoListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            AppConfig.switchToNextVideo = (Boolean) obj;
            return true;
        }
    }

    /**
     * The flag is set only when the new value differs from AppConfig. Once set, it stays true
     * until onDestroy, even if the box is switched back. For example, false to true sets it, and
     * true back to false leaves it set.
     */
    public static class PortraitModeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            boolean checked = (Boolean) obj;
            if (AppConfig.portraitModeOff != checked) {
                SettingsActivity.settingsChanged = true;
            }
            AppConfig.portraitModeOff = checked;
            return true;
        }
    }

    /**
     * Same rule as portrait mode: the flag is set only when the value actually differs.
     */
    public static class SleepModeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            boolean checked = (Boolean) obj;
            if (AppConfig.sleepModeOff != checked) {
                SettingsActivity.settingsChanged = true;
            }
            AppConfig.sleepModeOff = checked;
            return true;
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            // The stored layout value is an index into this array, so a value of "1" shows
            // strings[1] as the summary. A value that is not a number, or is out of range, throws.
            final String[] strings = getResources().getStringArray(R.array.entries_layout);
            final ListPreference listPreference = (ListPreference) findPreference("layout");
            listPreference.setSummary(strings[Integer.parseInt(listPreference.getValue())]);
            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object obj) {
                    // Unlike the checkbox listeners, this one sets the flag even when the same
                    // entry is chosen again.
                    int layout = Integer.parseInt(obj.toString());
                    SettingsActivity.settingsChanged = true;
                    AppConfig.layoutType = layout;
                    listPreference.setSummary(strings[layout]);
                    return true;
                }
            });
            ((CheckBoxPreference) findPreference("sleep_mode_off")).setOnPreferenceChangeListener(new SleepModeListener());
            ((CheckBoxPreference) findPreference("switch_to_next_video")).setOnPreferenceChangeListener(new SwitchToNextVideoListener());
            ((CheckBoxPreference) findPreference("portrait_mode_off")).setOnPreferenceChangeListener(new PortraitModeListener());
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("main_video_viewer");
            checkBoxPreference.setOnPreferenceChangeListener(new MainVideoViewerListener());
            Spannable spannableString = new SpannableString(getString(R.string.settings_video_viewer_summary));
            // White, applied over the whole summary text.
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
            checkBoxPreference.setSummary(spannableString);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        TextView textView;
        // The styling is wrapped in try: if the framework title id is not found, textView is null
        // and setTextColor throws, the exception is caught, and the screen still opens.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                textView = findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
                // -855310 is opaque light grey (0xFFF2F2F2).
                actionBar.setBackgroundDrawable(new ColorDrawable(-855310));
                textView.setTextColor(Color.BLACK);
            } catch (Exception e) {
            }
        }
        super.onCreate(savedInstanceState);
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so it is cleared after notifying; the next visit then starts with it
        // false.
        if (settingsChanged) {
            PrefsHelper.notifySettingsChanged(this);
            settingsChanged = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Opens home explicitly and finishes, so leaving settings always lands on
        // HomeScreenActivity.
        super.onBackPressed();
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }
}
