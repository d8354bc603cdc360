/*
 * Shows one folder's videos. The folder item from the intent gives the screen its title and names
 * the folder for FolderVideosFragment.
 */
package bratemex.video.player.popo;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.FolderVideosFragment;
import unnamed.MediaItem;

/** The videos of the folder named by the EXTRA_TRACK item. */
public class GalleryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        MediaItem folder = getIntent().getParcelableExtra("EXTRA_TRACK");
        setTitle(folder.getGroupName());
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // already added, and a new one would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FolderVideosFragment.newInstance(folder.getGroupName()))
                    .commit();
        }
    }
}
