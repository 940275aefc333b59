/*
 * Maps page-side receivers to ids in PendingRequestMap. Each receiver gets one PageItem wrapper,
 * kept in an identity map, and that wrapper is what PendingRequestMap stores and hands replies to.
 * Replies that arrive off the main thread are posted to it, so receivers always run on the main
 * thread. Every method is static, the stateful ones are synchronized on the class, and most public
 * names are aliases of getInstanceId, register and unregister.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.IdentityHashMap;
import java.util.Map;

import unnamed.DataReceiver2;
import unnamed.PendingRequestMap;
import unnamed.QueueItem;

/**
 * The older pages' way to get an instance id: the receiver (a {@link DataReceiver} or a
 * {@link DataReceiver2}) is kept in the app's one receiver table, PendingRequestMap, behind an
 * item that hands each reply to its receive(...) on the main thread. One object keeps one id
 * until it is unregistered.
 */
public final class InstanceRegistry {
    /**
     * One handler on the main looper serves every item.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Identity keys give two equal but distinct receivers separate ids, and a receiver's own
     * equals or hashCode cannot disturb lookups.
     */
    private static final Map<Object, PageItem> items = new IdentityHashMap<>();

    /** Delivers replies to a page-side receiver on the main thread. */
    static final class PageItem implements QueueItem {
        final Object receiver;

        PageItem(Object receiver) {
            this.receiver = receiver;
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            // Already on the main thread, the reply is delivered inline; otherwise it is posted
            // and reaches the receiver later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(struct);
            } else {
                mainHandler.post(() -> deliver(struct));
            }
        }

        private void deliver(StuffBaseStruct struct) {
            // DataReceiver2 is checked first, so an object that implements both gets only that
            // call; any other object drops the reply.
            if (receiver instanceof DataReceiver2) {
                ((DataReceiver2) receiver).receive(struct);
            } else if (receiver instanceof DataReceiver) {
                ((DataReceiver) receiver).receive(struct);
            }
        }
    }

    private InstanceRegistry() {
    }

    /** The object's id, giving it a new one when it has none. */
    public static synchronized int getInstanceId(Object receiver) throws InstanceIdException {
        if (receiver == null) {
            throw new InstanceIdException("receiver is null");
        }
        // An existing item is reused only while PendingRequestMap still knows it. If its id was
        // removed elsewhere, a fresh item and id replace it in the map.
        PageItem item = items.get(receiver);
        if (item != null) {
            int id = PendingRequestMap.getInstance().findInstanceId(item);
            if (id != -1) {
                return id;
            }
        }
        item = new PageItem(receiver);
        int id = PendingRequestMap.getInstance().register(item);
        // PendingRequestMap's register returns -1 when no free id is left.
        if (id == -1) {
            throw new InstanceIdException("instance id queue is full");
        }
        // The item is recorded only after registration succeeds, so a failure leaves no entry
        // behind.
        items.put(receiver, item);
        return id;
    }

    /** Registers a receiver under an id the code fixes itself (ids outside the pool). */
    public static synchronized void register(int id, Object receiver) {
        // The receiver's existing item is reused, so a fixed id and a pooled id deliver through
        // the same wrapper and unregister removes both.
        PageItem item = items.get(receiver);
        if (item == null) {
            item = new PageItem(receiver);
            items.put(receiver, item);
        }
        PendingRequestMap.getInstance().put(id, item);
    }

    /**
     * Same name as the fixed-id register, but this overload takes an id from the pool and may
     * throw.
     */
    public static int register(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int obtainId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int obtainInstanceId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int getId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int allocateId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int idOf(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    /** The object's id, giving it a new one when it has none (the names other pages call it by). */
    public static int findInstanceId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int findId(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int lookup(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    /** The page-side receiver kept under an id, or null. */
    public static synchronized Object lookup(int id) {
        // lookup(Object) returns an id, while this overload returns the receiver. The first
        // PageItem found under the id wins, and other item types are skipped.
        java.util.Vector<QueueItem> list = PendingRequestMap.getInstance().getItems(id);
        if (list != null) {
            for (QueueItem item : list) {
                if (item instanceof PageItem) {
                    return ((PageItem) item).receiver;
                }
            }
        }
        return null;
    }

    /** Frees the object's id; later replies that carry it are dropped. */
    public static synchronized void unregister(Object receiver) {
        // Removing the map entry first means a later getInstanceId creates a fresh item and id.
        PageItem item = receiver == null ? null : items.remove(receiver);
        if (item != null) {
            int id;
            // Loops because one item can sit under several ids, such as a pooled id plus a fixed
            // one; it stops once no id maps to the item.
            while ((id = PendingRequestMap.getInstance().findInstanceId(item)) != -1) {
                PendingRequestMap.getInstance().remove(id);
            }
        }
    }

    public static void removeInstance(Object receiver) {
        unregister(receiver);
    }

    public static void remove(Object receiver) {
        unregister(receiver);
    }

    public static void releaseId(Object receiver) {
        unregister(receiver);
    }

    public static void release(Object receiver) {
        unregister(receiver);
    }

    public static void unregisterAll(Object receiver) {
        unregister(receiver);
    }
}
