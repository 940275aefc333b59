/*
 * Lazily created singleton that passes revisit actions (fetch questions, submit, cancel) to one
 * settable RevisitHandler; each action does nothing while no handler is set.
 */
package unnamed;

public class RevisitManager {

    private static volatile RevisitManager instance = null;

    /**
     * Holds at most one handler; setHandler replaces the previous one and clearHandler drops it.
     */
    private RevisitHandler revisitHandler;

    private RevisitManager() {

    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static RevisitManager getInstance() {
        if (null == instance) {
            synchronized (RevisitManager.class) {
                if (null == instance) {
                    instance = new RevisitManager();
                }
            }
        }
        return instance;
    }

    public void setHandler(RevisitHandler handler) {
        revisitHandler = handler;
    }

    public void clearHandler() {
        revisitHandler = null;
    }

    public void requestRevisitQuestions() {
        if (null != revisitHandler) {
            revisitHandler.reqRevisitQuestions();
        }
    }

    public void submitRevisit(RevisitRequest revisitRequest) {
        if (null != revisitHandler) {
            revisitHandler.submitRevisit(revisitRequest);
        }
    }

    public void cancelRevisit() {
        if (null != revisitHandler) {
            revisitHandler.cancelRevisit();
        }
    }
}
