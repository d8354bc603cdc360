package bratemex.video.player.popo.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.R;

import unnamed.PermissionStore;
import unnamed.AppConfig2;
import unnamed.BaseActivity2;

public class PermissionActivity extends BaseActivity2 {
    /**
     * Holds only when all three checks return 0; any single non-zero result triggers a request for
     * all three together.
     */
    private boolean hasStoragePermissions() {
        int readStorage = PermissionChecker.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int camera = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA");
        int writeStorage = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readStorage == 0 && camera == 0 && writeStorage == 0;
    }

    private void requestStoragePermissions() {
        try {
            // Request code 1 is the value onRequestPermissionsResult switches on.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saved as 1 whatever the user chose, so the splash will not route here again. The next
        // screen is chosen before the grant results are looked at.
        PermissionStore.saveValue(this, 1);
        if (AppConfig2.isAdScreenActive.equals("YES")) {
            Intent intent;
            intent = new Intent(this, AdActivityFirst.class);
            // 67108864 is the clear-top flag: if the target is already in the task, the activities
            // above it are removed.
            intent.setFlags(67108864);
            startActivity(intent);
            finish();
        } else {
            Intent intent;
            intent = new Intent(this, HomeScreenActivity.class);
            intent.setFlags(67108864);
            startActivity(intent);
            finish();
        }
        switch (requestCode) {
            case 1:
                // A cancelled request delivers empty arrays.
                if (grantResults.length < 3 || grantResults[0] != 0 || grantResults[1] != 0 || grantResults[2] != 0) {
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
        getWindow().setFlags(1024, 1024);
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        } else {
            // Nothing to ask for: go on as after a granted request.
            onRequestPermissionsResult(1, new String[0], new int[]{0, 0, 0});
        }
    }
}
