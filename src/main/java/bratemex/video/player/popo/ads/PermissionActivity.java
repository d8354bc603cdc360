/*
 * Asks for read storage, camera and write storage in one request with code 1. Whatever the answer,
 * onRequestPermissionsResult saves 1 to PermissionStore and opens AdActivityFirst or home,
 * depending on AdConfig.isAdScreenActive. If all three are already granted, onCreate calls that
 * callback itself with three grants. Because of the saved value, Ads_SplashActivity skips this
 * screen on later launches.
 */
package bratemex.video.player.popo.ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.WindowManager;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.R;

import unnamed.PermissionStore;
import unnamed.AdConfig;
import unnamed.BaseStartupActivity;

public class PermissionActivity extends BaseStartupActivity {
    /**
     * Holds only when all three are granted; any single one missing triggers a request for all
     * three together.
     */
    private boolean hasStoragePermissions() {
        int readStorage = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeStorage = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readStorage == PermissionChecker.PERMISSION_GRANTED && camera == PermissionChecker.PERMISSION_GRANTED
                && writeStorage == PermissionChecker.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        try {
            // Code 1 is the case checked in onRequestPermissionsResult; an exception here is
            // caught and ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saved before navigating and whatever the grant results are, so a denial also marks the
        // step as done.
        PermissionStore.saveValue(this, 1);
        if (AdConfig.isAdScreenActive.equals("YES")) {
            Intent intent = new Intent(this, AdActivityFirst.class);
            // Clear-top: if the target is already in the task, the activities above it are removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, HomeScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Navigation has already happened above, and every branch just returns.
        switch (requestCode) {
            case 1:
                // A cancelled request delivers empty arrays.
                if (grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any one missing permission causes all three to be requested again.
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        } else {
            // Nothing to ask for: go on as after a granted request.
            onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }
}
