/*
 * Drives launchWithAutoCancel on a plain view model with a block that never completes. It then
 * checks which jobs are cancelled after relaunching under the same key, under another key, and
 * after the store is cleared.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/** The view models' keyed request jobs: a new job under a key cancels the running one. */
@RunWith(RobolectricTestRunner.class)
public class HKViewModelTest {

    /**
     * An empty subclass, so only the extension's behaviour is under test.
     */
    public static class Vm extends ViewModel {
    }

    /** A request that never answers: it stays running until cancelled. */
    private static final Function2<CoroutineScope, Continuation<? super Unit>, Object> PENDING =
            (scope, continuation) -> IntrinsicsKt.getCOROUTINE_SUSPENDED();

    /**
     * PENDING returns COROUTINE_SUSPENDED without ever resuming, so each job stays active until it
     * is cancelled. The unconfined dispatcher starts the block on the calling thread, so the job
     * is already running when this returns.
     */
    private static Job launch(Vm vm, String key) {
        return HKViewModelKt.launchWithAutoCancel(vm, key, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, PENDING);
    }

    @Test
    public void sameKeyCancelsTheRunningJobOtherKeysAndClearEndTheRest() {
        ViewModelStore store = new ViewModelStore();
        // Obtained through a provider so that the view model belongs to the store and
        // store.clear() clears it.
        Vm vm = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(Vm.class);

        Job first = launch(vm, "query");
        Job other = launch(vm, "holding");
        Job second = launch(vm, "query");

        assertTrue(first.isCancelled());
        assertFalse(other.isCancelled());
        assertFalse(second.isCancelled());
        // each later job under the key is the one the next launch cancels
        Job third = launch(vm, "query");
        assertTrue(second.isCancelled());

        store.clear();
        assertTrue(other.isCancelled());
        assertTrue(third.isCancelled());
    }
}
