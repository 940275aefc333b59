package com.evtanix.stub;

/**
 * The stand-ins' ports across Robolectric's sandboxes: each sandbox (tests of another graphics mode
 * run in another) loads its own copy of the stand-in classes with its own data, and only one copy
 * can listen on a port. The copy that listens leaves its stop under the port in the JVM's
 * properties; a copy that is asked to run stops it first, so that its tests talk to the data they
 * set.
 */
final class StandInPorts {
    private StandInPorts() {
    }

    /** Stops the copy of another sandbox that listens on the port, if any, and waits for the port to be let go. */
    static void takeOver(int port) {
        Object stop = System.getProperties().remove(key(port));
        if (stop instanceof Runnable) {
            ((Runnable) stop).run();
            for (int i = 0; i < 50 && TradeServer.isListening(port); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Leaves the stop of the copy that now listens on the port. */
    static void hold(int port, Runnable stop) {
        System.getProperties().put(key(port), stop);
    }

    private static String key(int port) {
        return "evtanix.stub.port." + port;
    }
}
