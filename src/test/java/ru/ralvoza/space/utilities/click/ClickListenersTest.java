/*
 * Drives the click listeners with the Robolectric main-looper clock, moving it forward by set
 * steps between calls so the gaps between taps are exact. SingleTapClickListener must drop a
 * second tap 100 ms after the first and pass one that comes after another 1000 ms.
 * DoubleClickListener must report a single tap, then a double tap for a tap 100 ms later, then a
 * single tap again after 1000 ms.
 */
package ru.ralvoza.space.utilities.click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Repeated taps open a screen once; a quick second tap on a bottom tab is a double tap (reload). */
@RunWith(HostTestRunner.class)
public class ClickListenersTest {

    @Test
    public void quickRepeatedTapsFireOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] calls = {0};
        SingleTapClickListener listener = new SingleTapClickListener(v -> calls[0]++);
        // Moving the clock 1000 ms before the first tap puts that tap at least that far from time
        // zero.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        // The second tap, 100 ms after the first, is swallowed, so the count stays at 1.
        assertEquals(1, calls[0]);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        // After another 1000 ms the interval has passed and the third tap goes through.
        assertEquals(2, calls[0]);
    }

    @Test
    public void secondTapWithinIntervalIsDoubleTap() {
        View view = new View(RuntimeEnvironment.getApplication());
        StringBuilder log = new StringBuilder();
        DoubleClickListener listener = new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                log.append('s');
            }

            @Override
            public void onDoubleClick(View v) {
                log.append('d');
            }
        };
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        // s for the first tap, d for the tap 100 ms later, and s again after 1000 ms. The second
        // tap reports only the double tap, not a single tap as well.
        assertEquals("sds", log.toString());
    }
}
