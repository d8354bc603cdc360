package unnamed;

import android.support.v7.app.AppCompatActivity;

/** Base of the start-up screens (the splash and the permission screen). */
public class BaseActivity2 extends AppCompatActivity {
}
