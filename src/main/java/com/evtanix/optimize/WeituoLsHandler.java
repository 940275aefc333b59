/*
 * Messages are handled on the main looper, so the list, header and empty note change on the UI
 * thread. TableModels.fromTable builds one model per table reply, and that single object is shared
 * by the paging state, the header, page.model and the adapter. As a result, all of them always
 * describe the same reply.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The UI thread side of {@link WeituoLsQueryComponentBase}: a table reply
 * ({@link WeituoLsQueryComponentBase#UPDATE_TABLE_DATA}) becomes the list's model and header, and
 * the loaded window is noted in the paging state; an empty reply shows the page's empty note.
 * {@link WeituoLsQueryComponentBase#HANDLER_LOGIN_FIRST} tells the user to log in first.
 */
public class WeituoLsHandler extends Handler {

    private final WeituoLsQueryComponentBase page;

    public WeituoLsHandler(WeituoLsQueryComponentBase page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WeituoLsQueryComponentBase.UPDATE_TABLE_DATA:
                // Any other obj, null included, is dropped and leaves the list as it was.
                if (msg.obj instanceof TableDataMessage) {
                    showTable((TableDataMessage) msg.obj);
                }
                break;
            case WeituoLsQueryComponentBase.HANDLER_LOGIN_FIRST:
                Toast.makeText(page.getContext(), R.string.weituo_login_first, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void showTable(TableDataMessage table) {
        ColumnDragableTableWeiTuo.TableDataModel model = TableModels.fromTable(table);
        // The paging state may be null; the views are still updated.
        WeituoLsPagingModel paging = WeituoLsQueryComponentBase.getPagingState(page);
        if (paging != null) {
            // Copies the loaded window from the model; e.g. startRow 20, rows 20 and total 57 mean
            // 20 rows from row 20 are loaded, out of 57.
            paging.beginIndex = model.startRow;
            paging.rowCount = model.rows;
            paging.totalCount = model.total;
        }
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Set even when the header or adapter is missing, so later reads of page.model see the
        // latest reply.
        page.model = model;
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.setModel(model);
        }
        View empty = page.findViewById(R.id.empty_note);
        if (empty != null) {
            // Visible only for a zero-row reply and hidden for any other, so an earlier empty
            // state does not linger.
            empty.setVisibility(model.rows == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
