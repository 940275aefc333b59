/*
 * Runs a list of requests concurrently on a fixed thread pool and reports each finished task, and
 * then one combined snapshot, to a Callback. start normalizes the limits once and submits a
 * collector that waits on a CountDownLatch, followed by one job per request. Each job waits up to
 * the task timeout, records a success, reports onTaskDone and counts the latch down. When the
 * latch reaches zero or the total timeout passes, the collector sends onAllDone and calls cancel.
 * Jobs and the collector share the holder list, the concurrent success list and the two flags.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 并发处理多个请求
 * <p>
 * 1. 使用request指征一个请求数组
 * 2. [Runner]会尽可能按顺序地执行[request]
 * 3. 每个request和其相应的结果放在[Task]中
 * 4. 默认情况下，所有的请求都会被执行，結果在callback.onAllDone中统一处理
 * 5. 可以为并发线程、结果缓存、任务超时、总超时以及提前返回进行配置
 * 6. 使用start开始并发，在请求结束后，请调用cancel
 * <p>
 * 复杂性：并发线程负责请求，额外的一个更新线程负责汇总最终结果（broadcast）
 */
public class ParallelTaskRunner {
    private static final int NO_LIMIT_TIMEOUT = -1;
    private static final int NO_LIMIT = -1;
    private static final int NO_LIMIT_REQUIRED = -1;
    private static final int NO_LIMIT_FINISH = -1;
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Processor count plus one, for example 9 on an 8-core device; at start it is lowered to the
     * request count when larger.
     */
    private static final int DEFAULT_THREAD_COUNT;

    static {
        int runtimeThreads = Runtime.getRuntime().availableProcessors() + 1;
        DEFAULT_THREAD_COUNT = runtimeThreads;
    }


    private final String tag = getClass().getSimpleName();

    private int threadCount = DEFAULT_THREAD_COUNT;

    private int requiredCount = NO_LIMIT;

    private int totalTimeout = NO_LIMIT_TIMEOUT;

    /**
     * Per-task wait in milliseconds; at start it is lowered to the total timeout when one is set,
     * so 5000 with a 3000 total becomes 3000.
     */
    private int taskTimeout = DEFAULT_TIMEOUT_MS;

    private boolean cacheResults = true;

    // 确保起码调用了start
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set by cancel; the submit loop checks it, so requests reached after a cancel are not
     * submitted.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    // 由前端数据表达出的顺序
    private List<RequestInfo> requests;

    // 每个请求对应的任务
    private List<RequestTask> tasks;

    // 每个请求对应的结果
    private List<TaskHolder> results;

    // 成功的结果
    private List<TaskHolder> successResults;

    private ExecutorService executor;

    public ParallelTaskRunner(@NonNull RequestInfo... requests) {
        this(Arrays.asList(requests));
    }

    /**
     * Finished and response are set only when a task returns a non-null result, so an unfinished
     * holder means a failure or a timeout.
     */
    public static class TaskHolder {
        private boolean finished;
        private RequestInfo request;
        private RequestResult response;


        public boolean isFinished() {
            return finished;
        }

        public TaskHolder(RequestInfo req) {
            this.request = req;

        }

        public RequestInfo getRequest() {
            return request;
        }

        public RequestResult getResponse() {
            return response;
        }

        public void setRequest(RequestInfo request) {
            this.request = request;
        }

        public void setResponse(RequestResult response) {
            this.response = response;
        }


        public void setFinished(boolean finished) {
            this.finished = finished;
        }
    }

    /**
     * The requests are copied into a new list, so later changes to the caller's list do not alter
     * the run.
     */
    public ParallelTaskRunner(@NonNull List<RequestInfo> origin) {
        this.requests = new ArrayList<>(origin);
    }

    /**
     * Returns false only for an empty request list, which start answers with an empty snapshot
     * instead of running anything.
     */
    private boolean normalizeLimits() {
        // 1）检查请求列表的大小
        if (requests == null || requests.size() == 0)
            return false;

        //2) 调整最大线程数
        if (threadCount >= requests.size() || threadCount <= 0) {
            // For example, 3 requests with 9 threads gives 3, and a zero or negative count also
            // becomes 3.
            threadCount = requests.size();
        }
        //3) 检查最少结果数量
        if (requiredCount > requests.size() || requiredCount <= 0) {
            // The default of -1, or any value above the request count, becomes the request count,
            // meaning every task must finish.
            requiredCount = requests.size();
        }
        //4）调整单个任务线程的等待时间（确保单个任务超时不大于总超时）
        if(totalTimeout!=NO_LIMIT_TIMEOUT)
            taskTimeout = Math.min(taskTimeout, totalTimeout);
        return true;
    }

    private void startConcurrent(Callback callback) {


        try {
            // 创建所需长度的缓存列表（存储工作信息）
            //我们额外补充一个线程，用于统计线程执行的结果
            executor = Executors.newFixedThreadPool(threadCount + 1);
            // The latch counts finished tasks, whether they succeeded or not, so with 5 requests
            // and a required count of 2, onAllDone fires after any 2 tasks finish.
            final CountDownLatch latch;
            if (requiredCount == NO_LIMIT_REQUIRED)
                latch = new CountDownLatch(requests.size());
            else
                latch = new CountDownLatch(requiredCount);
            tasks = new ArrayList<>(requests.size());
            results = new ArrayList<TaskHolder>(requests.size());
            // Workers add successes from several threads at once, so this list has to accept
            // concurrent writes.
            successResults = new CopyOnWriteArrayList<>();
            // Submitted before any job, so the waiting collector holds one of the threadCount + 1
            // threads and the jobs share the rest.
            executor.submit(() -> awaitAndFinish(latch, callback));

            for (int i = 0; i < requests.size(); i++) {
                final RequestInfo req = requests.get(i);
                final RequestTask job = new RequestTask(req, cacheResults);
                tasks.add(job);
                final TaskHolder holder = new TaskHolder(req);
                results.add(holder);
                // compareAndSet(false, false) succeeds only while cancelled is false, so after a
                // cancel the task and holder are still recorded but not submitted.
                if (!cancelled.compareAndSet(false, false))
                    continue; //被取消了！

                final int index = i;
                executor.submit(() -> runTask(job, holder, callback, index, latch));

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Serves an empty request list: the loop runs zero times, and the snapshot lists come out
     * empty because results and successResults were never created.
     */
    private void emitSnapshot(Callback callback) {
        if(callback!= null) {
            for(int i = 0 ; i<requests.size();i++) {
                RequestInfo req = requests.get(i);
                callback.onTaskDone(i, new TaskHolder(req));
            }
            callback.onAllDone(new Snapshot(requests,results,successResults));
        }
    }

    private void awaitAndFinish(CountDownLatch latch, Callback callback) {
        //先等待任务计数器计数到0
        try {
            // Waits without a bound unless a total timeout is set; after a timeout or an exception
            // it still goes on to report.
            if(totalTimeout == NO_LIMIT_TIMEOUT)
                latch.await();
            else
                latch.await(totalTimeout,TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onAllDone(new Snapshot(requests,results,successResults));
        }
        // Cancels jobs still running and calls shutdownNow on the pool, which includes this
        // thread.
        cancel();

    }

    private void runTask(RequestTask job, TaskHolder holder, Callback callback, int index, CountDownLatch latch) {
        // Blocks for up to taskTimeout; a null response counts as a failure.
        RequestResult response = job.get(taskTimeout, TimeUnit.MILLISECONDS);
        if (response != null) {
            holder.setFinished(true);
            holder.setResponse(response);
            successResults.add(holder);
        }
        if (callback != null) {
            callback.onTaskDone(index, holder);
        }
        // Counted down after the callback on both success and failure, so each counted task has
        // already reported onTaskDone before the collector can proceed.
        latch.countDown();
    }

    /**
     * Returns before start, since there is nothing to stop; the collector also calls it once
     * onAllDone has been sent.
     */
    public void cancel() {
        //如果任务没做开始，老子完全没必要做　了
        if (!started.get())
            return;
        cancelled.set(true);
        if (tasks != null) {
            for (RequestTask job : tasks) {
                job.cancel();
            }
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public void start(Callback callback) {
        // Only the first call runs, and later calls do nothing, even with a different callback.
        if (started.compareAndSet(false, true)) {
            if (normalizeLimits())
                startConcurrent(callback);
            else
                emitSnapshot(callback);
        }
    }


    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setCacheResults(boolean cacheResults) {
        this.cacheResults = cacheResults;
    }

    public void setTaskTimeout(int errorTimeoutMs) {
        this.taskTimeout = errorTimeoutMs;
    }

    public void setTotalTimeout(int doneTimeoutMs) {
        this.totalTimeout = doneTimeoutMs;
    }


    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    /**
     * onTaskDone runs on pool threads once per submitted task, and the holder's finished flag
     * shows whether the task succeeded.
     */
    public interface Callback {
        void onTaskDone(int index, @NonNull TaskHolder holder);

        /**
         * 保证仅回调一次
         */
        void onAllDone(@NonNull Snapshot snapshot);
    }

    /**
     * Copies the three lists when built, so later additions do not show in it; the holders inside
     * are shared, not copied.
     */
    public static class Snapshot {
        private final List<RequestInfo> requests;
        private final List<TaskHolder> tasks;
        private final List<TaskHolder> succeeded;

        public Snapshot(List<RequestInfo> requests, List<TaskHolder> tasks, List<TaskHolder> succeeded) {
            this.requests = requests != null ? new ArrayList<>(requests) : Collections.emptyList();
            this.tasks = tasks != null ? new ArrayList<>(tasks) : Collections.emptyList();
            this.succeeded = succeeded != null ? new ArrayList<>(succeeded) : Collections.emptyList();

        }

        @NonNull
        public List<TaskHolder> getTasks() {
            return tasks;
        }

        @NonNull
        public List<RequestInfo> getRequests() {
            return requests;
        }

        @NonNull
        public List<TaskHolder> getSucceeded() {
            return succeeded;
        }
    }
}
