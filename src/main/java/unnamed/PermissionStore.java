package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/*
    This class is to store a settings value as an integer.
 */
public class PermissionStore {
    /**
     * apply writes asynchronously, so a loadValue straight after still sees the new value in
     * memory.
     */
    public static void saveValue(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("permission_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("value", value);
        editor.apply();
    }

    public static int loadValue(Context context) {
        // Returns 0 when nothing is stored or the read throws.
        int value = 0;
        try {
            SharedPreferences settings = context.getSharedPreferences("permission_key", Context.MODE_PRIVATE);
            value = settings.getInt("value", 0);
        } catch (Exception e) {}
        return value;
    }
}
