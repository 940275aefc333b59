/*
 * Receives table and text data structs, hands them to the main thread through a handler, and
 * passes them to a listener as string and color grids or as text fields. configure must set the
 * column ids before table data arrives. startTimeout arms a 20-second timeout that receive
 * cancels; if it fires, the receiver unregisters and tells the listener. release drops the
 * listener, unregisters and clears every pending message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.lang.ref.WeakReference;

public class StuffDataReceiver implements DataReceiver2{

    private static final int MSG_TABLE = 1;
    private static final int MSG_TEXT = 2;
    private static final int BUFFER_SIZE = 32;

    /**
     * Set back to true on each receive and on timeout; the shown code never sets it to false.
     */
    public boolean ready = true;

    public static final int MSG_TIMEOUT = 3;
    public DataListener listener;
    public Handler handler;
    public int requestType;
    public int[] columnIds;
    public int requestCount;

    public StuffDataReceiver() {
        // The handler runs on the main looper, so every listener callback made here happens on the
        // main thread.
        this.handler = new ReceiverHandler(this);
        this.ready = true;
    }

    public static void notifyTimeout(StuffDataReceiver stuffDataReceiver) {
        stuffDataReceiver.onTimeout();
    }

    private void onTimeout() {
        this.ready = true;
        RequestManager.unregister(this);
        if (this.listener != null){
            this.listener.receiveDataTimeOut();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
    }


    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void configure(int requestType, int requestCount, int[] columnIds) {
        this.requestType = requestType;
        this.requestCount = requestCount;
        this.columnIds = columnIds;
    }
    public void release() {
        this.listener = null;
        RequestManager.unregister(this);
        if (this.handler != null){
            // Passing null removes all pending messages, both queued data and the timeout.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void handleTable(StuffBaseStruct data) {
        if (data != null){
            StuffTableStruct tableData = (StuffTableStruct)data;
            boolean sortData = this.needsSort(tableData);
            int row = tableData.getRow();
            // columnIds must already be set through configure; cell (r, i) will hold column i's
            // value for row r.
            int colCount = this.columnIds.length;
            int[][] colors = new int[row][colCount];
            String[][] cols = new String[row][colCount];

            for(int i = 0; i < colCount && i < this.columnIds.length; ++i) {
                int id = this.columnIds[i];
                String[] values = tableData.getData(id);
                int[] color = tableData.getDataColor(id);
                // A column with no values or no colors keeps null strings and zero colors in its
                // cells; each array that is present needs at least row entries.
                if (values != null && color != null) {
                    for(int r = 0; r < row; ++r) {
                        cols[r][i] = values[r];
                        colors[r][i] = color[r];
                    }
                }
            }

            if (this.listener != null) {
                this.listener.receiveTableData(cols, colors, sortData);
            }

        }
    }
    public void handleText(StuffTextStruct data) {
        String content = data.getContent();
        int id = data.getId();
        String caption = data.getCaption();
        if (this.listener != null) {
            this.listener.receiveTextData(id, content, caption);
        }
    }
    public void startTimeout() {
        if (this.handler != null) {
            // 1000 ms times 20 gives a 20-second delay.
            this.handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 1000L * 20L);
        }
    }

    public void cancelTimeout() {
        if (this.handler != null) {
            this.handler.removeMessages(MSG_TIMEOUT);
        }
    }

    /**
     * 接收数据，并交给主线程按类型处理
     * @param data
     */
    @Override
    public void receive(StuffBaseStruct data) {
        // The receiver is marked ready and the pending timeout is removed before dispatch, so a
        // reply that arrives in time stops the timeout.
        this.ready = true;
        if (this.handler == null) {
            return;
        }
        this.cancelTimeout();

        // Struct types other than table and text are ignored.
        if (data instanceof StuffTableStruct) {
            Message msg = Message.obtain();
            msg.what = MSG_TABLE;
            msg.obj = data;
            this.handler.sendMessage(msg);
        } else if (data instanceof StuffTextStruct) {
            Message msg = Message.obtain();
            msg.what = MSG_TEXT;
            msg.obj = data;
            this.handler.sendMessage(msg);
        }

    }

    private boolean needsSort(StuffTableStruct tableData) {
        return false;
    }

    @Override
    public void request() {
    }

    public static class ReceiverHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the receiver alive; messages for a collected
         * receiver are dropped.
         */
        private WeakReference<StuffDataReceiver> ownerRef;
        public ReceiverHandler(StuffDataReceiver owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<StuffDataReceiver>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            StuffDataReceiver rec = ownerRef.get();
            if (rec != null){

                switch(msg.what) {
                    case MSG_TABLE:
                        rec.handleTable((StuffTableStruct)msg.obj);
                        break;
                    case MSG_TEXT:
                        rec.handleText((StuffTextStruct)msg.obj);
                        break;
                    case MSG_TIMEOUT:
                        notifyTimeout(rec);
                    default:

                }

            }

        }
    }

    /**
     * Callbacks the receiver makes on the main thread; only the first three are called by this
     * class.
     */
    public interface DataListener {
        void receiveTableData(String[][] colValues, int[][] colColors, boolean isNeedSort);

        void receiveTextData(int id, String content, String caption);

        void receiveDataTimeOut();

        void recevieTableData(DataModel dataModel);
    }
}
