/*
 * Checks DialogQueue2 as DialogQueueFactory makes it, under Robolectric. The queue shows one
 * wrapped dialog at a time and moves on when the showing one is dismissed. It stops taking dialogs
 * after a forced dismissal and brings a dialog enqueued on another thread onto the main thread.
 * Changes made through the main looper are seen only after ShadowLooper.idleMainLooper runs it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogQueue2Test {

    @Test
    public void showsOneAtATimeAndAdvancesOnDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogQueue2 queue = DialogQueueFactory.createQueue();
        DialogWrapper first = new DialogWrapper(new Dialog(activity));
        DialogWrapper second = new DialogWrapper(new Dialog(activity));
        // On the main thread the head dialog shows at once during enqueue while later ones wait;
        // enqueue returns the queue for chaining.
        queue.enqueue(first).enqueue(second);
        assertSame(first, queue.getCurrent());
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());

        first.getDialog().dismiss();
        // Dismissing the dialog directly still advances the queue, but only once the main looper
        // has run.
        ShadowLooper.idleMainLooper();
        assertSame(second, queue.getCurrent());
        assertTrue(second.isShowing());
    }

    @Test
    public void forcedDismissClearsAndBlocksLaterDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogQueue2 queue = DialogQueueFactory.createQueue();
        DialogWrapper first = new DialogWrapper(new Dialog(activity));
        queue.enqueue(first).enqueue(new DialogWrapper(new Dialog(activity)));
        // A forced dismissal closes the showing dialog and empties the queue, and an enqueue
        // afterwards shows nothing.
        queue.dismissAsync(true);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        assertFalse(queue.hasCurrent());

        queue.enqueue(new DialogWrapper(new Dialog(activity)));
        assertFalse(queue.hasCurrent());
    }

    @Test
    public void aDialogEnqueuedOffTheMainThreadShowsOnIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DialogQueue2 queue = DialogQueueFactory.createQueue();
        final DialogWrapper wrapper = new DialogWrapper(new Dialog(activity));
        Thread worker = new Thread(() -> queue.enqueue(wrapper));
        worker.start();
        worker.join();
        // Until the main looper runs, the dialog from the worker is not yet current.
        assertFalse(queue.hasCurrent());
        ShadowLooper.idleMainLooper();
        assertSame(wrapper, queue.getCurrent());
        assertTrue(wrapper.isShowing());
    }

    @Test
    public void forcingTheNextShowsExactlyOneDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogQueue2 queue = DialogQueueFactory.createQueue();
        DialogWrapper first = new DialogWrapper(new Dialog(activity));
        DialogWrapper second = new DialogWrapper(new Dialog(activity));
        DialogWrapper third = new DialogWrapper(new Dialog(activity));
        queue.enqueue(first).enqueue(second).enqueue(third);
        // Forcing the next closes the current dialog and shows just the one after it; the third
        // stays queued.
        queue.setCurrentNowOrWait(true);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        assertSame(second, queue.getCurrent());
        assertTrue(second.isShowing());
        assertFalse(third.isShowing());
    }
}
