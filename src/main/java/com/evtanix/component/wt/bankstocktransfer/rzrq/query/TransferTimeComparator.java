/*
 * Orders records newest first by passing the second record's time before the first's to
 * CompareUtils.compareValues.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.query;

import java.util.Comparator;

import unnamed.CompareUtils;
import unnamed.TransferRecordInfo;

/**
 * 按转账时间倒序排列
 */
final class TransferTimeComparator implements Comparator<TransferRecordInfo.Record> {
    @Override
    public final int compare(TransferRecordInfo.Record first, TransferRecordInfo.Record second) {
        return CompareUtils.compareValues(second.getTime(), first.getTime());
    }
}
