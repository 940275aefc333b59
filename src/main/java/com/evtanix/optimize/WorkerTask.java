/*
 * Opening the FileOutputStream truncates the file at the page's path, so the file is rebuilt from
 * scratch. Every listed order whose checked flag is false is written as its own serialized object,
 * and try-with-resources closes the stream. An element that is not a PrepayOrder throws
 * ClassCastException, and an IOException is only printed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Once the pre-set orders went out (RzrqPrepay), on a thread of its own: the orders sent leave the account's prepay
 * file, the others are written back.
 */
public class WorkerTask implements Runnable {
    private final RzrqPrepay page;

    public WorkerTask(RzrqPrepay page) {
        this.page = page;
    }

    @Override
    public void run() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(RzrqPrepay.getFilePath(page)))) {
            for (Object order : RzrqPrepay.getOrderList(page)) {
                if (!((PrepayOrder) order).checked) {
                    out.writeObject(order);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
