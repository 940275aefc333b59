/*
 * setCallback posts onStart to the main looper and starts a daemon thread that runs run(); when
 * run() returns, onComplete is posted with its TestResult. run() makes one ServerResult per server
 * from ServerAddressFile, in list order, with count timed connects each. A SpeedTester keeps only
 * its count and a main-thread Handler, so every setCallback call starts another independent run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server speed test: connects to each of the configured trading servers (the broker's
 * configuration's servers, else address.xml) the given number of times and times each connect.
 * The test starts once its callback is set; the callback hears, on the main thread, its start and
 * its result.
 */
public final class SpeedTester {
    /**
     * A connect not done within this many milliseconds throws and is counted as a failure, not as
     * a time.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    /** Hears the test's start and its result. */
    public interface TestCallback {
        void onComplete(TestResult result);

        void onStart();
    }

    /** One server's times: the connects that took place and the failed ones. */
    public static final class ServerResult {
        public final String name;
        public final String address;
        public final List<Long> millis = new ArrayList<>();
        public int failures;

        ServerResult(String name, String address) {
            this.name = name;
            this.address = address;
        }

        /** The mean connect time in milliseconds, -1 when no connect took place. */
        public long averageMillis() {
            long sum = 0;
            for (long m : millis) {
                sum += m;
            }
            // Integer division truncates: times 100 and 251 give 351 / 2 = 175.
            return millis.isEmpty() ? -1 : sum / millis.size();
        }
    }

    /** The servers' times, in the order of the server list. */
    public static final class TestResult {
        public final List<ServerResult> servers;

        TestResult(List<ServerResult> servers) {
            // The list is read-only through this field, but each ServerResult's millis list and
            // failures count can still change.
            this.servers = Collections.unmodifiableList(servers);
        }
    }

    private final int count;
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeedTester(int count) {
        this.count = count;
    }

    /** A test connecting count times to each server. */
    public static SpeedTester newTest(int count) {
        return new SpeedTester(count);
    }

    /** Sets the callback and starts the test. */
    public void setCallback(TestCallback callback) {
        // onStart is posted before the thread starts, and both posts go to the same main looper,
        // so onStart always runs before onComplete.
        main.post(callback::onStart);
        Thread thread = new Thread(() -> {
            TestResult result = run();
            main.post(() -> callback.onComplete(result));
        }, "SpeedTester");
        // A daemon thread does not on its own keep the process's JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    private TestResult run() {
        List<ServerResult> results = new ArrayList<>();
        List<ServerInfo> servers = new ServerAddressFile(ContextHolder.getContext(), 0, "address.xml").getServers();
        for (ServerInfo server : servers) {
            ServerResult result = new ServerResult(server.getName(), server.getHost() + ":" + server.getPort());
            // With count 0 no connect is made, so every server ends with no times, no failures and
            // an average of -1.
            for (int i = 0; i < count; i++) {
                // The clock starts before the socket is created, so each time includes socket
                // creation as well as the connect.
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(server.getHost(), server.getPort()), CONNECT_TIMEOUT_MS);
                    result.millis.add((System.nanoTime() - start) / 1_000_000L);
                } catch (Exception e) {
                    result.failures++;
                }
            }
            results.add(result);
        }
        return new TestResult(results);
    }
}
