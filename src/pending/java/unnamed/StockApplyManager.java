/*
 * Runs a one-key stock application: showApplyDialog copies the items into applyStockList, shows a
 * non-cancelable progress dialog and starts an ApplyTask that sends one middleware request. The
 * task registers with RequestManager, splits the reply into per-stock results and hands each to
 * updateProcess, which updates the matching item and posts a dialog refresh to the main thread.
 * Without a reply, a 20-second timer marks the current item timed out and moves on. Dismissing the
 * dialog calls reset, which releases the task, caches the items for the login account and clears
 * the list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.weituo.apply.OneKeyApplyProcessDialogView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 股票一键申购管理类
 */
public class StockApplyManager {

    private Context context;

    /**
     * The same list instance is given to the dialog view, so updateProcess changes show on its
     * next refresh.
     */
    private ArrayList<ApplyStockItem> applyStockList = new ArrayList<>();

    private ConfirmDialog dialog;

    private OneKeyApplyProcessDialogView dialogView;

    private ApplyTask applyTask;

    /**
     * Timeouts run on the Timer thread, so updateProcess posts view refreshes through this
     * main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public StockApplyManager(Context context) {
        this.context = context;
    }

    /**
     * One apply round: receives the reply as a StuffReceiver and tracks an item position that only
     * timeouts advance.
     */
    public class ApplyTask implements StuffReceiver {
        public int index = 0;
        public TimerTask timeoutTask;
        public Timer timer;
        private String loginAccount;

        /**
         * Returns the RequestManager id for this receiver, or -1 when the queue is full.
         */
        public int sendRequest() {
            int id = -1;
            try {
                id = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return id;
        }

        private boolean isLastStock() {
            return index == applyStockList.size() - 1;
        }

        /**
         * Must run before applyStockList is cleared, since it caches that list; a cancelled
         * java.util.Timer rejects new tasks, so it is dropped and scheduleTimeout recreates it.
         */
        public void release() {
            RequestManager.unregister(this);
            cancelTimeout();
            ApplyStockCache.getInstance().updateAccountItems(loginAccount, applyStockList);
            loginAccount = null;
            index = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        public void sendApplyRequest(int functionId, String sendText) {
            MiddlewareProxy.clearRequestPageList(); // 清除已有的请求页面列表
            // Passes 2633, functionId, the receiver id (-1 if registration failed) and the text;
            // the timeout is armed only after sending.
            MiddlewareProxy.request(2633, functionId, sendRequest(), sendText, true, true, false);
            loginAccount = MiddlewareProxy.getCommonLoginWeiTuoAccount();
            scheduleTimeout();
        }

        /**
         * With two items, a timeout at index 0 moves to 1 and rearms; the next moves to 2 and
         * leaves no timer pending.
         */
        public void nextStock() {
            index++;
            if (index < applyStockList.size()) {
                scheduleTimeout();
            } else {
                cancelTimeout();
            }
        }

        @Override
        public void request() {

        }

        /**
         * 超时处理
         */
        public void scheduleTimeout() {
            if (timer == null) {
                timer = new Timer("OneKey_Apply_Timer");
            }
            if (timeoutTask != null) {
                cancelTimeout();
            }
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.log("WeituoStockApply", "one key apply confirm timeout");
                    notifyTimeout();
                    nextStock();
                }
            };
            timer.schedule(timeoutTask, 20 * 1000);
        }

        public void cancelTimeout() {
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
        }

        private boolean isLastIndex(int index) {
            return index == applyStockList.size() - 1;
        }

        /**
         * The bounds check matters because nextStock can push index up to the list size.
         */
        private void notifyTimeout() {
            if (applyStockList != null && applyStockList.size() > index && index >= 0) {
                ApplyStockItem applyItem = applyStockList.get(index);
                updateProcess(applyItem.stockCode, "请求超时", 0, isLastStock());
            }
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Any reply stops the pending timeout, and nothing here rearms it.
            cancelTimeout();
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct stuff = (StuffTextStruct) stuffBaseStruct;
                String message = stuff.getContent();
                // The struct id is the default status; a segment whose status fails to parse keeps
                // the previous segment's status.
                int status = stuff.getId();

                if (!TextUtils.isEmpty(message)) {
                    final String spliter = "\\*";
                    final String innerSpliter = "\\|\\|";
                    // Segments split on '*', fields on '||' as code, status, message;
                    // "600000||3004||ok*000001||1||no" gives status 2 then 0.
                    String[] msgArray = message.split(spliter);
                    for (int i = 0; i < msgArray.length; i++) {
                        String msgStr = msgArray[i];
                        String[] resultArray = msgStr.split(innerSpliter);
                        String msg = "";
                        String stockCode = "";
                        // Segments with fewer than three fields get an empty message and the code
                        // of the list item at position i.
                        if (resultArray != null && resultArray.length >= 3) {
                            stockCode = resultArray[0];
                            try {
                                status = Integer.parseInt(resultArray[1]);
                            } catch (Exception e) {
                            }
                            msg = resultArray[2];
                        }
                        int processStatus = status == 3004 ? 2 : 0;
                        if (TextUtils.isEmpty(stockCode)) {
                            stockCode = applyStockList.get(i).stockCode;
                        }
                        // Completion is signalled when segment position i reaches the last list
                        // index.
                        updateProcess(stockCode, msg, processStatus, isLastIndex(i));
                    }

                }
            }
        }
    }

    /**
     * 更新股票的申购状态并刷新进度弹框
     */
    public void updateProcess(String stockCode, String statusMsg, int status, boolean isResponseAllCompleted) {
        // An unknown code leaves all items untouched, but the dialog is still refreshed.
        ApplyStockItem applyItem = findApplyStock(stockCode);
        if (applyItem != null) {
            applyItem.status = status;
            applyItem.statusMsg = statusMsg;
            if (status == 2) {
                applyItem.appliedAmount = applyItem.applyAmount;
            }
        }

        if (dialogView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // reset may null dialogView before this runs, so it is checked again on the
                    // main thread.
                    if (dialogView != null) {
                        dialogView.notifyProcess(isResponseAllCompleted);
                    }
                }
            });
        }
    }

    /**
     * 根据code查找applyStockList中的stock
     */
    private ApplyStockItem findApplyStock(String stockCode) {
        for (ApplyStockItem applyStockItem : applyStockList) {
            if (TextUtils.equals(stockCode, applyStockItem.stockCode)) {
                return applyStockItem;
            }
        }
        return null;
    }

    /**
     * 初始化申购股票信息，显示进度弹框并开始申购
     */
    public void showApplyDialog(ArrayList<ApplyStockItem> list, int tipsOneRes, int tipsTwoRes,
                                int functionId, String sendStr) {
        // A null or empty list shows nothing and sends no request.
        if (list != null && list.size() > 0) {
            applyStockList.addAll(list);
            dialogView = createDialogView();
            dialogView.setApplyStockList(applyStockList);
            dialogView.setUserEDuTips(tipsOneRes, tipsTwoRes);

            dialog = DialogFactory.createDialog(context, dialogView);
            // Back press cannot close it, so closing goes through dismiss, which triggers reset.
            dialog.setCancelable(false);// 将对话框设置为不可取消
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    reset();
                }
            });
            dialog.show();
            startApply(functionId, sendStr);
        }
    }

    private OneKeyApplyProcessDialogView createDialogView() {
        OneKeyApplyProcessDialogView div = (OneKeyApplyProcessDialogView) LayoutInflater.from(context)
                .inflate(R.layout.applypurchase_process_dialog, null);
        div.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return div;
    }

    public void startApply(int functionId, String sendStr) {
        applyTask = new ApplyTask();
        applyTask.sendApplyRequest(functionId, sendStr);
    }

    /**
     * Task release comes first because it caches applyStockList before the clear below.
     */
    public void reset() {
        if (applyTask != null) {
            applyTask.release();
            applyTask = null;
        }
        applyStockList.clear();
        if (dialogView != null) {
            dialogView.onRemove();
        }
        dialogView = null;
    }
}
