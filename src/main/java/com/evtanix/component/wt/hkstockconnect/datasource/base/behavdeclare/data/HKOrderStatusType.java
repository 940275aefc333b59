/*
 * Lists the order states used for Hong Kong stock connect orders, each pairing a Chinese display
 * label with a numeric status code.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data;

import org.jetbrains.annotations.NotNull;

/**
 * For：港股通用的委托状态枚举
 */
public enum HKOrderStatusType {
    /**
     * 未定义
     */
    UNDEFINED("未定义", -1),

    /**
     * 未报
     */
    INIT("未报", 0),

    /**
     * 正报
     */
    PROCESSING("正报", 1),

    /**
     * 已报
     */
    READY("已报(未成交)", 2),

    /**
     * 废单
     */
    INVALID("废单", 3),

    /**
     * 部成
     */
    PART_TRADED("部分成交", 4),

    /**
     * 已成
     */
    ALL_TRADED("全部成交", 5),

    /**
     * 部撤
     */
    PART_CANCELLED("部撤", 6),

    /**
     * 已撤
     */
    ALL_CANCELLED("全部撤单", 7),

    /**
     * 内部撤单
     */
    INTERNAL_CANCELLED("内部撤单", 8),

    /**
     * 未知
     */
    Unknown("未知", 9),

    /**
     * 尚未触发
     */
    NotTouched("尚未触发", 10),

    /**
     * 已触发
     */
    Touched("已触发", 11),

    /**
     * 待报
     */
    WAIT("待报", 12),

    /**
     * 已报待撤
     */
    INIT_WAIT_CANCEL("已报待撤", 13),

    /**
     * 部成待撤
     */
    PART_TRADED_WAIT_CANCEL("部成待撤", 14),

    /**
     * 待冲正
     */
    WAIT_REVERSAL("待冲正", 15),

    /**
     * 已冲正
     */
    REVERSALED("已冲正", 16),

    /**
     * 待确认
     */
    WAIT_CONFIRM("待确认", 17),

    /**
     * 已确认
     */
    CONFIRMED("已确认", 18);

    /**
     * Text for display; it can differ from the constant's own comment, e.g. PART_TRADED shows 部分成交
     * where its comment reads 部成.
     */
    @NotNull
    private final String desc;

    /**
     * Codes run consecutively in declaration order from -1 to 18, so each equals ordinal() minus
     * 1, e.g. READY has ordinal 3 and code 2; adding or reordering constants without renumbering
     * breaks that match.
     */
    private final int statusCode;

    HKOrderStatusType(String desc, int statusCode) {
        this.desc = desc;
        this.statusCode = statusCode;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
