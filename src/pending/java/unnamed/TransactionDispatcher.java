/*
 * Hands transactions to the newest TransactionWorker and keeps live workers in a SparseArray keyed
 * by id. onComplete starts a fresh worker under the next id, and onProgress drops a worker by id.
 * dispatch looks up the id equal to nextId, so only the latest worker receives work. getTasks
 * collects all workers' transactions for the crash handler, which gets this dispatcher as its
 * record source.
 */
package unnamed;

import android.util.SparseArray;

import com.evtanix.ums.middleware.base.TransactionProcesser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事务分发器
 */
public class TransactionDispatcher implements ProgressCallback, CrashRecordSource {
    private static final byte[] LOCK = new byte[0];
    private AtomicInteger nextId;
    private SparseArray<TransactionWorker> workers;

    public TransactionDispatcher() {
        this.workers = new SparseArray<>();
        this.nextId = new AtomicInteger(0);
        init();
    }

    /**
     * Creates worker 1 immediately, so dispatch has a target right after construction.
     */
    private void init() {
        onComplete();
        CrashHandler.getInstance().setRecordSource(this);
    }

    @Override
    public List getTasks() {
        int count = workers.size();
        List list = new ArrayList();
        for (int i = 0; i < count; i++) {
            TransactionWorker worker = workers.valueAt(i);
            list.addAll(worker.getTransactions());
        }
        return list;
    }

    @Override
    public void onProgress(int workerId) {
        synchronized (LOCK) {
            // indexOfKey is negative when no worker has this id, so unknown ids are ignored.
            int key = workers.indexOfKey(workerId);
            if (key > -1) {
                workers.remove(workerId);
            }
        }
    }

    @Override
    public void onComplete() {
        synchronized (LOCK) {
            //先使id+1
            TransactionWorker worker = new TransactionWorker(nextId.incrementAndGet(), this);
            worker.start();
            //再获取id
            this.workers.put(worker.getWorkerId(), worker);
        }
    }

    public void dispatch(TransactionProcesser transaction) {
        synchronized (LOCK) {
            int currentId = nextId.get();
            // If onProgress has removed the newest worker, the transaction is skipped and before()
            // is not called.
            if (workers.indexOfKey(currentId) > -1) {
                TransactionWorker worker = workers.get(currentId);
                transaction.before();
                if (transaction.isPriorityTransaction()) {
                    worker.addPriorityTransaction(transaction);
                }else{
                    worker.addTransaction(transaction);
                }
            }
        }
    }
}
