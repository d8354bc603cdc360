package unnamed;

import android.support.v7.app.AppCompatActivity;

/** Base of the screens that hold the video lists (the home screen and the gallery). */
public class BaseActivity extends AppCompatActivity {
}
