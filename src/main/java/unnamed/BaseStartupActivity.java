package unnamed;

import android.support.v7.app.AppCompatActivity;

/** Base of the start-up screens (the splash, the permission screen and the ad screen). */
public class BaseStartupActivity extends AppCompatActivity {
}
