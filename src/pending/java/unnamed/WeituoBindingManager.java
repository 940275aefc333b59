/*
 * Process-wide singleton for account binding that builds and cancels WeituoBindingTask objects and
 * forwards results to a WeituoBindingListener. A caller creates a task with createBindingTask. The
 * outcome reaches the listener through notifyBindingFailed or notifyBindingSucceeded, and each
 * calls the result callback before handleReceiveData.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

public class WeituoBindingManager {
   private static WeituoBindingManager instance;

   private WeituoBindingManager() {
   }

   /**
    * After clearing, the next getInstance call builds a fresh instance, while callers holding the
    * old reference keep it.
    */
   public static synchronized void clearInstance() {
      if(instance != null) {
         instance = null;
      }

   }

   /**
    * Creation is lazy and runs under the class lock, so concurrent first calls share one instance.
    */
   public static synchronized WeituoBindingManager getInstance() {
      if(instance == null) {
         instance = new WeituoBindingManager();
      }

      return instance;
   }

   public WeituoBindingTask createBindingTask(WeituoBindingManager.WeituoBindingListener listener, LoginRequest request, AccountTypeTable accountType, int type, String account, String accountId, String extra, int operation) {
      WeituoBindingTask task = new WeituoBindingTask();
      // The task is initialised with all arguments here but is neither started nor tracked by the
      // manager.
      task.init(request, accountType, type, account, accountId, extra, listener, operation);
      return task;
   }

   /**
    * A null task is ignored.
    */
   public void cancelBindingTask(WeituoBindingTask task) {
      if(task != null) {
         task.cancel();
      }

   }

   public synchronized void notifyBindingFailed(StuffBaseStruct struct, String account, String message, LoginRequest request, WeituoBindingManager.WeituoBindingListener listener) {
      // A null listener drops the result without any other effect.
      if(listener != null) {
         listener.onWeituoBindingFaild(account, message, request);
         listener.handleReceiveData(struct, request);
      }

   }

   public synchronized void notifyBindingSucceeded(StuffBaseStruct struct, String account, String message, LoginRequest request, int type, WeituoBindingManager.WeituoBindingListener listener) {
      if(listener != null) {
         listener.onWeituoBindingSuccess(account, message, request);
         listener.handleReceiveData(struct, request);
      }

   }

   public void startBinding(WeituoBindingManager.WeituoBindingListener listener, LoginRequest request, AccountTypeTable accountType, int type, String account, String accountId, String extra) {
   }

   public interface WeituoBindingListener {
      void handleReceiveData(StuffBaseStruct struct, LoginRequest request);

      void onWeituoBindingFaild(String account, String message, LoginRequest request);

      void onWeituoBindingSuccess(String account, String message, LoginRequest request);
   }
}
