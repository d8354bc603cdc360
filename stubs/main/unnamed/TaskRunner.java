// Stand-in for the ad SDK's task runner (not available here): callOnUiThread runs the callable on
// the main thread (through the given handler, or one on the main looper when it is null) and
// returns its result, waiting for it when called from another thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TaskRunner {
    public static Object callOnUiThread(Handler handler, Callable callable) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return callable.call();
        }
        FutureTask<Object> task = new FutureTask<Object>(callable);
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(task);
        return task.get();
    }
}
