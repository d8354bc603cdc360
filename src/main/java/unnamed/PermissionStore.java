package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/*
    This class is to store a settings value as an integer.
 */
public class PermissionStore {
    /**
     * Mode 0 is MODE_PRIVATE; apply writes asynchronously, so a loadValue straight after still
     * sees the new value in memory.
     */
    public static void saveValue(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("permission_key", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("value", value);
        editor.apply();
    }

    public static int loadValue(Context context) {
        // Returns 0 when nothing is stored or the read throws.
        int value = 0;
        try {
            SharedPreferences settings = context.getSharedPreferences("permission_key", 0);
            value = settings.getInt("value", 0);
        } catch (Exception e) {}
        return value;
    }
}
