/*
 * Checks that PartialDateLoader processes a part that is produced synchronously inside start().
 * The IO scheduler hook is swapped for the immediate scheduler so that the loader's io work runs
 * on the calling thread. setUp saves the existing hook and tearDown restores it, since RxJavaHooks
 * is global and the swap would otherwise carry into other tests. The anonymous loader returns one
 * part and collects processed parts in a list. It passes the completion and error streams on
 * unchanged and asks to stop after the first part.
 */
package ru.ralvoza.space.utilities.rx;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loader hands every part it loads to processDatePart, however fast the part arrives. */
@RunWith(HostTestRunner.class)
public class PartialDateLoaderTest {
    /**
     * Holds the hook found before the test, so that tearDown can put it back.
     */
    private Func1<Scheduler, Scheduler> ioHook;

    @Before
    public void setUp() {
        ioHook = RxJavaHooks.getOnIOScheduler();
    }

    @After
    public void tearDown() {
        RxJavaHooks.setOnIOScheduler(ioHook);
    }

    @Test
    public void partLoadedBeforeStartReturnsIsProcessed() {
        // the io work runs at once, so the first part is there before start() returns
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        List<String> processed = new ArrayList<>();
        PartialDateLoader<String, String> loader = new PartialDateLoader<String, String>() {
            @Override
            protected String prepareArgs() {
                return "2024-01-01";
            }

            @Override
            protected Observable<String> getNextObservable(String from) {
                // Each request emits one part, built from the argument that prepareArgs returned.
                return Observable.just("part from " + from);
            }

            @Override
            protected void processDatePart(String part) {
                processed.add(part);
            }

            @Override
            protected Observable<?> delay(Observable<? extends Void> done) {
                // The completion stream is returned as it is, with no delay added.
                return done;
            }

            @Override
            protected Observable<?> onErrorDelay(Observable<? extends Throwable> errors) {
                // The error stream is returned as it is, with no delay added.
                return errors;
            }

            @Override
            protected boolean stopReplayIfError(Throwable t) {
                return true;
            }

            @Override
            protected boolean stopRequest(String part) {
                // Returning true stops loading after the first part, which is why isLoadFinish
                // must be true afterwards.
                return true;
            }
        };

        loader.start();
        // Any main-looper work posted during start runs here, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one part, the one built from 2024-01-01, must have reached processDatePart.
        assertEquals(Collections.singletonList("part from 2024-01-01"), processed);
        assertTrue(loader.isLoadFinish());
    }
}
