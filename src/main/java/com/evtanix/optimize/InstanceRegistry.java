package com.evtanix.optimize;

import android.util.SparseArray;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives each receiver of server replies an instance id. The id travels in the request packet and
 * comes back in the reply header; the connection layer finds the receiver by it
 * ({@link #lookup(int)}). One object keeps one id until it is unregistered.
 */
public final class InstanceRegistry {
    /** Ids given out lie in [FIRST_ID, FIRST_ID + CAPACITY). */
    static final int FIRST_ID = 1;
    static final int CAPACITY = 4096;

    private static final SparseArray<Object> receivers = new SparseArray<>();
    private static final Map<Object, Integer> ids = new IdentityHashMap<>();
    private static int nextId = FIRST_ID;

    private InstanceRegistry() {
    }

    /** The object's id, giving it a new one when it has none. */
    public static synchronized int getInstanceId(Object receiver) throws InstanceIdException {
        if (receiver == null) {
            throw new InstanceIdException("receiver is null");
        }
        Integer id = ids.get(receiver);
        if (id != null) {
            return id;
        }
        if (ids.size() >= CAPACITY) {
            throw new InstanceIdException("instance id queue is full");
        }
        int candidate = nextId;
        while (receivers.get(candidate) != null || candidate < FIRST_ID) {
            candidate = candidate + 1 >= FIRST_ID + CAPACITY ? FIRST_ID : candidate + 1;
        }
        nextId = candidate + 1 >= FIRST_ID + CAPACITY ? FIRST_ID : candidate + 1;
        receivers.put(candidate, receiver);
        ids.put(receiver, candidate);
        return candidate;
    }

    /** Registers a receiver under an id the code fixes itself (ids outside the pool). */
    public static synchronized void register(int id, Object receiver) {
        Object old = receivers.get(id);
        if (old != null) {
            ids.remove(old);
        }
        receivers.put(id, receiver);
        ids.put(receiver, id);
    }

    public static int register(Object receiver) throws InstanceIdException {
        return getInstanceId(receiver);
    }

    public static int a(Object receiver) throws InstanceIdException {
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

    /** The id the object holds, or -1; gives no new id. */
    public static synchronized int findInstanceId(Object receiver) {
        Integer id = receiver == null ? null : ids.get(receiver);
        return id == null ? -1 : id;
    }

    public static int findId(Object receiver) {
        return findInstanceId(receiver);
    }

    /** The receiver that holds an id, or null. */
    public static synchronized Object lookup(int id) {
        return receivers.get(id);
    }

    public static int lookup(Object receiver) {
        return findInstanceId(receiver);
    }

    /** Frees the object's id; later replies that carry it are dropped. */
    public static synchronized void unregister(Object receiver) {
        if (receiver == null) {
            return;
        }
        Integer id = ids.remove(receiver);
        if (id != null) {
            receivers.remove(id);
        }
    }

    public static void b(Object receiver) {
        unregister(receiver);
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
