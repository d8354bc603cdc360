package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the receivers that the app registered through it, so that unregistering one that it does
 * not hold (or null) does nothing instead of throwing.
 */
public class ReceiverManager {
    private static ReceiverManager instance;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final Context context;

    private ReceiverManager(Context context) {
        // The application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later arguments are ignored.
     */
    public static synchronized ReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
        return instance;
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receivers.remove(receiver)) {
            context.unregisterReceiver(receiver);
        }
    }
}
