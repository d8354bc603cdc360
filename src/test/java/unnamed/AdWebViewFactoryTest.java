/*
 * Calls AdWebViewFactory.newAdWebView from a worker thread while the test thread, which owns the
 * main looper, keeps running posted tasks. The test passes only if the result is an
 * AdWebViewWrapper whose WebView belongs to the main looper.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewFactoryTest {
    @Test
    public void aCallFromAWorkerThreadGetsTheViewBuiltOnTheMainThread() throws Exception {
        // Holds either the view or the Throwable, so a failure on the worker shows up in the
        // assertion message.
        final AtomicReference<Object> result = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(AdWebViewFactory.newAdWebView(RuntimeEnvironment.getApplication(), new AdWebViewParams(), "banner", true, false, new AdSizeParams(), new AdRequestParams(), new AdSettings(), null, null, new ClientFingerprint()));
                } catch (Throwable e) {
                    result.set(e);
                }
            }
        });
        worker.start();
        // Robolectric runs main-looper tasks only when told to. The loop idles it, then waits at
        // most 10 ms for the worker, until the worker ends.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        // The message is the result's text, such as the exception the worker caught.
        assertTrue(String.valueOf(result.get()), result.get() instanceof AdWebViewWrapper);
        assertSame(Looper.getMainLooper(), ((AdWebView) result.get()).getWebViewLooper());
    }
}
