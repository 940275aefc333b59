/*
 * Gathers styleable attribute arrays from the generated R class under shared names, for older
 * pages and views to pass to obtainStyledAttributes. Each constant is the same array reference as
 * its R counterpart, and the comments give which attribute sits at which index.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The styleable attribute sets the older pages read from their layouts. */
public final class AttrIds {

    /**
     * Holds only constants and is never instantiated.
     */
    private AttrIds() {
    }

    /** A trade page's side: index 0, transaction_buy (true: buy, the default; false: sell). */
    public static final int[] Transaction = R.styleable.Transaction;

    /** A margin trade page's kind: index 0, rzrq_page_type (the pages read it as an int, 1 by default). */
    public static final int[] RzrqTransaction = R.styleable.RzrqTransaction;

    /** The tender-offer page (Yysgpage): index 0, yysg_mode (1 pre-acceptance, the default; 2 rescission). */
    public static final int[] YysgTransaction = R.styleable.YysgTransaction;

    /** The bank wealth contract query's type: index 0, yhlc_query_type (1 the contracts, the default; 2 the history). */
    public static final int[] yhlcTransaction = R.styleable.yhlcTransaction;

    /** An older HK connect page's kind: index 0, ggt_type (the permission opening: 0 Shanghai, 1 Shenzhen). */
    public static final int[] GGTQuery = R.styleable.GGTQuery;

    /** GGTAutoScaleTextView's sizes: index 0, its smallest text size; 1, its largest (0: unset). */
    public static final int[] AutoScaleTextView = R.styleable.GGTAutoScaleTextView;

    /** One broker's structured-fund list (FjjjListLayoutLForWL): index 0, wl_frame_id; 1, wl_page_id (what it asks). */
    public static final int[] WLPageAttrs = R.styleable.WLPageAttrs;
    public static final int[] KFSJJTransaction = R.styleable.KFSJJTransaction;

    /** The sector header's request (HangQingBanKuaiGGTableHeader): index 0, bankuai_request_type (0, the default, asks 2221; else 2246). */
    public static final int[] StockListBoardSimpleIndustry = R.styleable.StockListBoardSimpleIndustry;

    /** A quote page's news list (HQNewsList): 0 its row height, 1 its titles' size, 2 its sources' size, 3 a stock's list (true) or the market's. */
    public static final int[] HQNewsList = R.styleable.HQNewsList;

    /** A news list's group: index 0, newsGroup (-1 unset). */
    public static final int[] NewsGroup = R.styleable.NewsGroup;
}
