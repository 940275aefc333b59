/*
 * Shows a shareholder-meeting voting screen for a chosen security, loads its proposals from the
 * server, and checks and assembles the user's votes before asking for confirmation.
 * parseRuntimeParam takes the table of securities, fills the code picker and, through
 * showPosition, sends a proposal query for the selected row. receive hands table replies to
 * handler; applyVoteData rebuilds queryData, and refreshGroups splits its rows into an agree group
 * and a votable group shown in an expandable list. Adapter callbacks edit votes in the agree
 * group, and the commit button runs submitVote then prepareVoteResult, which fill pendingVotes and
 * voteResult or report an error through handler. Proposal codes have the form "main.sub", where a
 * nonzero sub part marks a cumulative-vote sub-item; init must run before the other methods
 * because it binds the views and handler.
 */
package com.evtanix.android.component.shvote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.optimize.VoteListAdapter;
import com.evtanix.optimize.VoteKeyListener;
import com.evtanix.optimize.VoteOnekeyListener;
import com.evtanix.optimize.VoteFeilijiListener;
import com.evtanix.optimize.VoteItem;
import com.evtanix.optimize.CodeListAdapter;
import com.evtanix.optimize.ShowMessageTask;
import com.evtanix.optimize.AlertOkListener;
import com.evtanix.optimize.GroupHeaderClickListener;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.VoteHandler;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.VoteTableInfo;
import com.evtanix.optimize.VoteRow;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestParamBuilder;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the listener interfaces itself, so the list adapter, the code picker popup and list
 * scrolling all call back into this one view.
 */
public class ShvoteVote extends LinearLayout implements OnClickListener,
        OnScrollListener, OnItemClickListener, VoteKeyListener,
        VoteOnekeyListener, VoteFeilijiListener, ComponentLifecycle,
        DataReceiver {
    /**
     * Message codes sent to handler: UPDATE_TABLE_DATA carries a TableDataMessage from receive,
     * VOTE_LJILLEGAL carries the error text from prepareVoteResult, and VOTE_FLJILLEGA carries
     * nothing and is sent by submitVote when an agree-group item is blank.
     */
    public static final int UPDATE_TABLE_DATA = 1;
    public static final int VOTE_LJILLEGAL = 2;
    public static final int VOTE_FLJILLEGA = 3;

    /**
     * frameid and SHVOTE_CXYANR address the proposal query sent by showPosition.
     */
    public int frameid = 3843;
    public int SHVOTE_CXYANR = 22312;
    public int SHVOTE_VOTE = 22313;

    /**
     * Column ids for getValue: the code, group code, name, price, shares, vote type, holder name
     * and title ids are read from runtimeData; the result, vote status, subject, choice and count
     * ids are read from queryData.
     */
    private final int codeFieldId = 2101;
    private final int groupCodeFieldId = 2102;
    private final int nameFieldId = 2103;
    private final int priceFieldId = 2104;
    private final int sharesFieldId = 2305;
    private final int voteTypeFieldId = 3001;
    private final int holderNameFieldId = 2304;
    private final int titleFieldId = 2321;
    private final int resultFieldId = 2167;
    private final int voteStatusFieldId = 2245;
    private final int subjectFieldId = 2243;
    private final int choiceFieldId = 2244;
    private final int countFieldId = 3016;

    private VoteHandler handler;
    private String[] groupList;
    private HexinSpinnerExpandViewWeiTuo spinnerView;
    private PopupWindow spinnerPopup;
    private TextView titleView, gqdjrView, zhjyrView;
    private ExpandableListView listView;
    private RelativeLayout codePicker;
    private TextView codePickerText;
    private String[] codeNames, codeIds;
    /**
     * Table of securities set by parseRuntimeParam; a picker position is used directly as a row
     * index into it.
     */
    public TableData runtimeData;
    private VoteListAdapter listAdapter;
    private VoteItem allItem;
    /**
     * Holds the positiveItems and votableItems list objects themselves, so adding, removing or
     * clearing through either name changes what the adapter shows.
     */
    private ArrayList<ArrayList<VoteItem>> groupedItems = new ArrayList<ArrayList<VoteItem>>();
    private ArrayList<VoteItem> positiveItems = new ArrayList<VoteItem>();// 存放同意的组
    private ArrayList<VoteItem> votableItems = new ArrayList<VoteItem>();// 存放可投票的组
    /**
     * Entries have the form "main.00", built from agree-group codes that have a nonzero sub part;
     * codes found here are exempt from the blank check and left out of pendingVotes.
     */
    private Set<String> fullyVotedKeys = new HashSet<String>();// 存放详细的确定已投票的议案
    /**
     * Votable items with no nonzero sub part; their vote field holds the count column, which
     * prepareVoteResult reads as the number of sub-items that must be voted.
     */
    private ArrayList<VoteItem> unvotedItems = new ArrayList<VoteItem>();// 存放未投票的议案──用于详细投票
    private Button commitButton;
    /**
     * Built by submitVote as code:vote; pairs, e.g. "1.00:1;3.01:1;".
     */
    public String pendingVotes;// 保存还未验证合法性前的普通委托
    /**
     * Built by prepareVoteResult in the same code:vote; form from every votable item that has a
     * nonzero sub part.
     */
    public String voteResult;// 保存还未验证合法性前的详细投票
    /**
     * Stays -1 until parseRuntimeParam shows row 0; onItemClick compares against it so re-picking
     * the current row sends no new query.
     */
    public int selectedPosition = -1;// 选择框指向的代码位置
    /**
     * Must be set before init to hide the commit button; refreshGroups also copies the count
     * column into agree items and sub-items only when it is true.
     */
    public boolean isquery = false;// 是否是查询
    private TableData queryData;// 投票查询结果

    /**
     * indicatorLayout holds a copy of a group header that onScroll draws over the top of the list;
     * groupHeaderHeight stays 0 until a real header row is measured, and currentGroup is the group
     * whose header the copy shows.
     */
    private FrameLayout indicatorLayout;
    private LayoutInflater inflater;
    private int groupHeaderHeight;
    private int currentGroup = -1;// 当前的组类目

    /**
     * When it equals 10000, prepareVoteResult counts blank sub-items as voted.
     */
    private int accountLevel = 0;// 配置项 hf_wltp_lj_kwk 的值
    public boolean isRzrq; // 是否融资融券
    /**
     * Set by prepareVoteResult when a blank sub-item is counted; showConfirmDialog then appends
     * the abstention notice.
     */
    private boolean hasAccumulated = false;// 是否有未投票的累积议案
    private boolean showExtTip; // 弹出确定对话框时显示额外信息提示

    public ShvoteVote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up child views by id, so it works only after the layout holding them has been
     * inflated.
     */
    public void init() {
        handler = new VoteHandler(this);
        groupList = getContext().getResources().getStringArray(
                R.array.shvote_group_list);
        titleView = (TextView) findViewById(R.id.shvote_tp_title);
        gqdjrView = (TextView) findViewById(R.id.shvote_gqdjr);
        zhjyrView = (TextView) findViewById(R.id.shvote_zhjyr);

        listView = (ExpandableListView) findViewById(R.id.shvote_list);
        // 取消指示器
        listView.setGroupIndicator(null);

        // Scroll events come back to this view so the pinned group header can follow the list.
        listView.setOnScrollListener(this);
        // 取消焦点
        listView.setFocusable(false);

        // The single shared entry that onkeyClick puts at the front of the agree group; it gets
        // kind 0 and no code here, which submitVote relies on to skip it.
        allItem = new VoteItem();
        allItem.setKind(0);

        codePicker = (RelativeLayout) findViewById(R.id.code_picker);
        codePicker.setOnClickListener(this);
        codePickerText = (TextView) codePicker
                .findViewById(R.id.code_picker_text);

        commitButton = (Button) findViewById(R.id.shvote_commit);
        commitButton.setOnClickListener(this);

        // The commit button is hidden only if isquery is already true when init runs.
        if (isquery) {
            commitButton.setVisibility(View.GONE);
        }

        // 初始化 groupView
        indicatorLayout = (FrameLayout) findViewById(R.id.indicator);
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the group header layout makes it child 0 of indicatorLayout, the view onScroll
        // passes to getGroupView to be refilled.
        inflater.inflate(R.layout.shvote_groupitem, indicatorLayout, true);

        // 读取配置项 hf_wltp_lj_kwk
        accountLevel = RequestManager.getConfigStore().getFunctionValue("hf_wltp_lj_kwk", 0);

        // 获取是否显示额外的确认提示信息
        if (RequestManager.getConfigStore().getFunctionValue("shvote_confirm_show_ext_tip", 0) == 10000) {
            // showExtTip is true only for the config value 10000; any other value, including the
            // default 0, turns it off.
            showExtTip = true;
        } else {
            showExtTip = false;
        }
    }

    /**
     * Table replies are not processed here but handed to handler as UPDATE_TABLE_DATA; text
     * replies are posted to this view's queue as a ShowMessageTask, and any other message type is
     * ignored.
     */
    @Override
    public void receive(DataMessage dataMessage) {
        if (dataMessage instanceof TableDataMessage) {
            // 投票查询
            TableDataMessage tdm = (TableDataMessage) dataMessage;
            Message message = new Message();
            message.what = UPDATE_TABLE_DATA;
            message.obj = tdm;
            handler.sendMessage(message);
        } else if (dataMessage instanceof TextDataReply) {
            // 显示文本回复
            String msg = ((TextDataReply) dataMessage).getContent();
            post(new ShowMessageTask(this, msg));
        }
    }

    /**
     * 刷新投票表格
     * 
     * @param tdm
     */
    public void applyVoteData(TableDataMessage tdm) {
        int row = tdm.getRow();
        int col = tdm.getCol();

        String[] row_names = tdm.getTableHead();
        int[] frames = tdm.getTableHeadId();
        // Null header ids or a negative row count return before queryData is touched, so the
        // previous table and groups stay as they were.
        if (frames == null) {
            return;
        }
        if (row < 0) {
            return;
        }

        // Every column is given Color.BLACK, whatever colors the message carries.
        int[] colors = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            colors[i] = Color.BLACK;
        }

        queryData = null;
        queryData = new TableData();
        queryData.tableInfo = new VoteTableInfo();
        queryData.tableInfo.c = colors;
        queryData.tableInfo.b = row_names;
        queryData.tableInfo.a = frames;

        // For row i and column j, the text and color come from index i of the arrays the message
        // returns for header id j; a column with no arrays leaves null text and color 0 in that
        // slot, e.g. 3 rows and 5 ids give 3 rows of 5 slots.
        List<VoteRow> vrs = new ArrayList<VoteRow>();
        int nCol = frames.length;
        for (int i = 0; i < row; i++) {
            VoteRow vr = new VoteRow();
            vr.a = new String[nCol];
            vr.b = new int[nCol];

            for (int j = 0; j < nCol; j++) {
                int frameId = frames[j];
                String[] ds = tdm.getData(frameId);
                int[] ids = tdm.getDataColor(frameId);
                if (ds != null) {
                    vr.a[j] = ds[i];
                }
                if (ids != null) {
                    vr.b[j] = ids[i];
                }
            }
            vrs.add(vr);
        }

        queryData.rowItems = vrs;

        // An empty result still replaces queryData, and the groups are cleared so that the list
        // no longer shows the previous contents.
        if (row == 0 || col == 0) {
            positiveItems.clear();
            votableItems.clear();
            fullyVotedKeys.clear();
            unvotedItems.clear();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            // The empty-result alert appears only when the shvote_tpcx_empty string is non-empty.
            String emptyTip = getResources().getString(
                    R.string.shvote_tpcx_empty);
            if (!TextUtils.isEmpty(emptyTip)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(
                                getResources().getString(
                                        R.string.revise_notice))
                        .setMessage(emptyTip)
                        .setPositiveButton("确定", new AlertOkListener(this))
                        .create().show();
            }
            return;
        }

        // Non-empty data goes on to refreshGroups, which reads the queryData just built.
        refreshGroups();
    }

    /**
     * 获取codelist
     */
    private void getCodeList() {
        // 证券号
        String[] codes = new String[runtimeData.rowItems.size()];
        // 证券代码
        String[] names = new String[runtimeData.rowItems.size()];
        // Both arrays get one entry per runtimeData row; codeNames takes the group code column and
        // codeIds the name column, the order in which showPosition puts them into the picker text.
        for (int i = 0; i < runtimeData.rowItems.size(); i++) {
            // codeNames[i] and codeIds[i] come from the same row i; in showPosition, the same
            // index is also used as a runtimeData row.
            codes[i] = runtimeData.getValue(i, groupCodeFieldId);
            names[i] = runtimeData.getValue(i, nameFieldId);
        }

        codeNames = codes;
        codeIds = names;
    }

    /**
     * 分组列表刷新
     */
    private void refreshGroups() {
        // 初始化
        positiveItems.clear();// 同意组
        votableItems.clear();// 可投票组
        fullyVotedKeys.clear();
        unvotedItems.clear();

        /*
         * 先从服务器获得的数据中提取对应相应闭组的数据纳入以下组别 同意组 可投票组（对该组中的存在累计投票的子项由于没有记录，所以不能给其分配默认值）
         */

        for (int i = 0; i < queryData.rowItems.size(); i++) {
            // Each row becomes a new VoteItem, so votes entered before a refresh are not carried
            // over; the subject column gives the code, e.g. "3.00" for a main proposal and "3.01"
            // for a sub-item.
            VoteItem voteItem = new VoteItem();
            String subject = queryData.getValue(i, subjectFieldId);
            voteItem.setCode(subject);
            voteItem.setName(queryData.getValue(i, choiceFieldId));
            voteItem.setStatus(queryData.getValue(i, resultFieldId));
            // Rows with vote status "0" go to the agree group with kind 1; their vote is filled
            // from the count column only in query mode.
            if ("0".equals(queryData.getValue(i, voteStatusFieldId))) {// 标识为同意的
                voteItem.setKind(1);
                positiveItems.add(voteItem);
                if (isquery) {
                    voteItem.setVote(queryData.getValue(i, countFieldId));
                }
            } else {
                // Other rows go to the votable group: a code with no nonzero sub part, e.g. "3.00"
                // or "3", gets kind 3 and the count column as its vote, e.g. "2"; a sub-item like
                // "3.02" gets kind 2 and a vote only in query mode.
                if (!hasAccumulatedVote(subject)) {
                    voteItem.setKind(3);
                    voteItem.setVote(queryData.getValue(i, countFieldId));
                } else {
                    voteItem.setKind(2);
                    if (isquery) {
                        voteItem.setVote(queryData.getValue(i, countFieldId));
                    }
                }
                votableItems.add(voteItem);
            }
        }

        /*
         * 记录同意组中含累计投票子项的议案主编号
         */
        for (int i = 0; i < positiveItems.size(); i++) {
            String item = positiveItems.get(i).getCode();
            if (hasAccumulatedVote(item)) {
                // Example: "3.02" gives the key "3.00"; several sub-items of one subject collapse
                // into one set entry.
                String key = item.split("\\.")[0] + ".00";
                fullyVotedKeys.add(key);
            }
        }
        /*
         * 从可投票的组中选择未投票的组
         */
        for (int i = 0; i < votableItems.size(); i++) {
            // Only the votable main proposals end up here; prepareVoteResult checks each one
            // against its sub-items.
            if (!hasAccumulatedVote(votableItems.get(i).getCode())) {
                unvotedItems.add(votableItems.get(i));
            }
        }

        // 添加组别
        groupedItems.clear();
        // Group 0 is the agree group and group 1 the votable group; the adapter callbacks and
        // expandGroup calls rely on these indexes.
        groupedItems.add(positiveItems);
        groupedItems.add(votableItems);

        // The adapter is created on the first data and afterwards only notified, because it keeps
        // the same groupedItems list.
        if (listAdapter == null) {
            listAdapter = new VoteListAdapter(groupList, groupedItems,
                    getContext(), isquery);
            listAdapter.setFeilijiListener(this);
            listAdapter.setOnekeyListener(this);
            listAdapter.setKeyListener(this);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        listView.expandGroup(0);
        listView.expandGroup(1);
    }

    /*
     * 处理上一个键和下一个键的逻辑
     */
    @Override
    public void onkeyClick(boolean isAdd, boolean hasNull) {
        // Works on group 0, which is positiveItems itself, and does nothing when it is empty.
        if (groupedItems.get(0) == null || groupedItems.get(0).size() == 0) {
            return;
        }

        // hasNull clears the vote of every agree item, including allItem if it is at the front.
        if (hasNull) {
            for (int i = 0; i < groupedItems.get(0).size(); i++) {
                groupedItems.get(0).get(i).setVote("");
            }
        } else {
            // isAdd inserts the shared allItem at index 0; otherwise index 0 is removed whatever
            // it holds, so an add must be paired with a later remove.
            if (isAdd) {
                groupedItems.get(0).add(0, allItem);
            } else {
                groupedItems.get(0).remove(0);
            }

        }
        // Collapsing and re-expanding group 0 redraws its children after the list has changed.
        listView.collapseGroup(0);
        listView.expandGroup(0);
        return;
    }

    /*
     * 
     * 实现为同意组的一键全选投票
     */
    @Override
    public void onOnekeyBtnClick(int oper) {
        // Both branches remove the front entry, expecting the allItem that onkeyClick inserted;
        // oper 4 only removes it, while any other oper then becomes the vote of every remaining
        // agree item, and removing first keeps allItem from receiving that vote.
        if (oper == 4) {
            groupedItems.get(0).remove(0);
        } else {
            groupedItems.get(0).remove(0);

            for (int i = 0; i < groupedItems.get(0).size(); i++) {
                groupedItems.get(0).get(i).setVote(String.valueOf(oper));
            }
        }
        listView.collapseGroup(0);
        listView.expandGroup(0);
    }

    /*
     * 处理分项投票时的逻辑
     */
    @Override
    public void onFeilijiBtnClick(int oper, String item) {
        // positiveItems中存放的是同意组，votableItems中存放可投票的。
        int sign = -1;// 同意组中主议案的序号
        boolean sign2 = true;// 同意组中同编号的子议案是否都已填写
        boolean sign3 = true;// 子议案的投票值是否一致

        // For a sub-item, the main proposal of the same subject gets a summary vote: oper when
        // every sub-item is filled and equals oper, "4" when all are filled but differ, "5" when
        // one is blank; e.g. "3.01"="1", "3.02"="2" with oper 1 gives "3.00" the vote "4".
        if (hasAccumulatedVote(item)) {// 选择的议案，也就是存在累计投票权的发生分项投票的议案
            for (int j = 0; j < positiveItems.size(); j++) {
                String itemCode = positiveItems.get(j).getCode();
                String itemValue = positiveItems.get(j).getVote();

                // Among items of the same subject, the one without a nonzero sub part is taken as
                // the main proposal and its index kept in sign; the others are compared, and the
                // scan stops at the first blank sub-item.
                if (sameSubject(item, itemCode)) {
                    if (!hasAccumulatedVote(itemCode)) {
                        sign = j;
                    } else {
                        // 判断是否为""
                        if (itemValue == null || "".equals(itemValue)) {
                            sign2 = false;
                            break;
                        } else if (!String.valueOf(oper).equals(itemValue)) {
                            sign3 = false;
                        }
                    }
                }
            }
            // The summary vote is written only if a main proposal index was recorded during the
            // scan.
            if (sign >= 0 && sign < positiveItems.size()) {
                if (sign2) {
                    if (sign3) {
                        positiveItems.get(sign).setVote(String.valueOf(oper));

                    } else {
                        positiveItems.get(sign).setVote("4");
                    }
                } else {
                    positiveItems.get(sign).setVote("5");
                }
            }

            listView.collapseGroup(0);
            listView.expandGroup(0);

        } else if (fullyVotedKeys.contains(item)) {
            // When item is a key of fullyVotedKeys, e.g. "3.00", oper is copied to every agree
            // item of that subject, main proposal and sub-items alike.
            for (int i = 0; i < positiveItems.size(); i++) {
                if (sameSubject(item, positiveItems.get(i).getCode())) {
                    positiveItems.get(i).setVote(String.valueOf(oper));
                }
            }
            listView.collapseGroup(0);
            listView.expandGroup(0);
        }

    }

    /**
     * 判断两个议案的主编号是否相同
     */
    private boolean sameSubject(String item1, String item2) {
        // Compares the text before the first dot: "3.01" and "3.00" match, and so do "3" and
        // "3.00"; null or empty codes never match.
        if (item1 == null || "".equals(item1) || item2 == null
                || "".equals(item2)) {
            return false;
        }

        if (item1.split("\\.")[0].equals(item2.split("\\.")[0])) {
            return true;
        }

        return false;
    }

    /**
     * 判断议案是否有累计投票
     * 
     * @param codestr
     * @return
     */
    private boolean hasAccumulatedVote(String codestr) {

        // True only when the part after the first dot parses to a nonzero integer: "3.01" gives
        // true, "3.00" and "3" give false; a non-numeric part such as "3.x" prints the stack trace
        // and gives false.
        if (codestr == null || "".equals(codestr)) {
            return false;
        }

        if (codestr.split("\\.").length > 1) {
            String sptr = codestr.split("\\.")[1];
            int n = 0;
            try {
                n = Integer.parseInt(sptr);

                if (n != 0) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.code_picker) {
            showCodePicker();
        } else if (id == R.id.shvote_commit) {

            // finishEditing runs before submitVote reads the votes from the items.
            if (listAdapter != null) {
                listAdapter.finishEditing();
            }

            // 以下为对listData的组1和组2中的数据进行验证，返回到对应字段pendingVotes，voteResult
            submitVote();
        }
    }

    /**
     * 提交投票
     */
    private void submitVote() {
        // pendingVotes is reset on each commit; an empty agree group goes straight to
        // prepareVoteResult and leaves it "".
        pendingVotes = "";
        if (positiveItems.size() == 0) {
            // 进入同意组没东西
            // 直接进入详细投票
            prepareVoteResult();
            return;
        }

        // Starts at 1 when the front entry has no code, which is the case for allItem inserted by
        // onkeyClick.
        int i = 0;
        if (positiveItems.get(0).getCode() == null
                || "".equals(positiveItems.get(0).getCode())) {
            i = 1;
        }
        // Every agree item needs a non-empty vote unless its code is in fullyVotedKeys, so main
        // proposals whose sub-items carry the votes are exempt, but the sub-items themselves are
        // not.
        boolean isFilled = true;
        for (int j = i; j < positiveItems.size(); j++) {
            if ((positiveItems.get(j).getVote() == null || "".equals(positiveItems
                    .get(j).getVote()))
                    && !fullyVotedKeys.contains(positiveItems.get(j).getCode())) {
                isFilled = false;
                break;
            }
        }

        // A blank item is reported through handler, and prepareVoteResult is not run.
        if (!isFilled) {
            // 不执行任何操作
            // 要求提示对同意组未投票项目投票
            Message message = new Message();
            message.what = VOTE_FLJILLEGA;
            handler.sendMessage(message);
            return;
        }

        // i == 0 表示 从头计算， i == 1 表示 从第二项计算。
        for (; i < positiveItems.size(); i++) {
            // Example: "1.00"="1", "3.00"="4" and "3.01"="1", with "3.00" in fullyVotedKeys, give
            // pendingVotes "1.00:1;3.01:1;".
            if (!fullyVotedKeys.contains(positiveItems.get(i).getCode())) {// 确定同意的组项不要
                pendingVotes = pendingVotes + positiveItems.get(i).getCode() + ":"
                        + positiveItems.get(i).getVote() + ";";
            }
        }

        prepareVoteResult();
    }

    /**
     * 准备提交的投票结果，主要针对可投票的按项投票
     * 
     */
    private void prepareVoteResult() {
        // sign turns false at the first failed check, and errStr holds the text sent to handler.
        boolean sign = true;
        String errStr = "";
        voteResult = "";

        for (int i = 0; i < unvotedItems.size(); i++) {// 对未投票组逐项处理
            String countstr = unvotedItems.get(i).getVote();
            String getitem = unvotedItems.get(i).getCode();

            // A blank expected count or an empty code ends the method with neither dialog nor
            // error message, leaving voteResult "".
            if (countstr == null || "".equals(countstr) || "".equals(getitem)) {
                return;// 返回
            }

            // Integer.valueOf throws NumberFormatException for a non-numeric count; this method
            // does not catch it.
            int expected = Integer.valueOf(countstr);// 同编号的累计投票子议案应投的项数

            int count = 0;// 从可投票组中寻找到该项的情况
            // Counts the sub-items of the same subject in the votable group: a blank vote counts
            // only when accountLevel is 10000 (it is set to "" and hasAccumulated is raised), a
            // "0" vote is cleared to "" and not counted, and any other vote, even a non-numeric
            // one, counts.
            for (int j = 0; j < votableItems.size(); j++) {
                if (hasAccumulatedVote(votableItems.get(j).getCode())
                        && sameSubject(getitem, votableItems.get(j).getCode())) {
                    if (votableItems.get(j).getVote() == null
                            || "".equals(votableItems.get(j).getVote())) {
                        if (accountLevel == 10000) {
                            votableItems.get(j).setVote("");
                            count++;
                            hasAccumulated = true;
                        }

                    } else {

                        try {
                            int c = Integer.parseInt(votableItems.get(j).getVote());
                            if (c == 0) {
                                votableItems.get(j).setVote("");
                                continue;
                            }
                        } catch (Exception e) {
                        }
                        count++;
                    }

                }
            }

            // Example: expected 2 with sub-votes "1", "0", "" gives count 1 and the "vote on all"
            // error when accountLevel is 0, but count 2 and a pass when it is 10000; three nonzero
            // votes give the "too many" error.
            if (count == expected) {// 正常
                continue;
            } else if (count > expected) {// 不能过多投票
                sign = false;
                errStr = "累计投票人数不能高于应选人数";
                break;
            } else {
                sign = false;
                errStr = "请对所有议案进行投票";// 不能少投
                break;
            }
        }

        // 将分项的投票结果拼接成相应的字段
        if (sign) {
            // Reached also when unvotedItems is empty; the result lists every votable sub-item,
            // including those cleared to "", e.g. "5.01:1;5.02:;5.03:;".
            for (int i = 0; i < votableItems.size(); i++) {
                if (hasAccumulatedVote(votableItems.get(i).getCode())) {
                    voteResult = voteResult + votableItems.get(i).getCode() + ":"
                            + votableItems.get(i).getVote() + ";";
                }
            }

            // 弹出提示信息框
            showConfirmDialog();
        } else {
            // 提示错误
            Message smessage = new Message();
            // The error text travels as the message object.
            smessage.what = VOTE_LJILLEGAL;
            smessage.obj = errStr;
            handler.sendMessage(smessage);

        }
    }

    /**
     * 显示代码选择列表
     */
    private void showCodePicker() {
        // Builds a new popup and CodeListAdapter over codeNames and codeIds on every open; the
        // popup takes codePicker's width and drops down beneath it.
        spinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(
                getContext()).inflate(
                R.layout.component_weituo_spinner_expand_list, null);

        ListView listView = (ListView) spinnerView
                .findViewById(R.id.spinner_listview);

        CodeListAdapter codeListAdapter = new CodeListAdapter(codeNames,
                codeIds, getContext());
        listView.setAdapter(codeListAdapter);
        listView.setOnItemClickListener(this);

        spinnerPopup = new PopupWindow(codePicker);
        spinnerPopup.setWidth(codePicker.getWidth());
        spinnerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        spinnerPopup.setBackgroundDrawable(new BitmapDrawable());
        spinnerPopup.setOutsideTouchable(true);
        spinnerPopup.setFocusable(true);

        spinnerPopup.setContentView(spinnerView);
        spinnerPopup.showAsDropDown(codePicker, 0, 0);
    }

    /**
     * The popup is always dismissed; only a different position triggers showPosition and a new
     * query.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        spinnerPopup.dismiss();

        if (position != selectedPosition) {
            showPosition(position);
            selectedPosition = position;
        }
    }

    /**
     * Left empty; the proposal query is sent from showPosition instead.
     */
    @Override
    public void request() {

    }

    /**
     * The only caller of init in this class.
     */
    @Override
    public void onPageFinishInflate() {
        init();
    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * A null value leaves everything unchanged; otherwise the table is kept, isRzrq is taken from
     * it unless extraValue is non-null and overrides it, and row 0 is shown and queried.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        if (runtimeParam.getValue() != null) {
            runtimeData = (TableData) runtimeParam.getValue();

            isRzrq = runtimeData.isRzrq;
            if (runtimeData.extraValue != null) {
                isRzrq = (Boolean) runtimeData.extraValue;
            }

            getCodeList();

            showPosition(0);
            selectedPosition = 0;
        }
    }

    /**
     * 更改显示信息
     * 
     * @param index
     */
    private void showPosition(int index) {
        // The query goes out only when all four fields of the row are non-null; the header text
        // views below are updated either way.
        if (runtimeData.getValue(index, groupCodeFieldId) != null
                && runtimeData.getValue(index, priceFieldId) != null
                && runtimeData.getValue(index, sharesFieldId) != null
                && runtimeData.getValue(index, voteTypeFieldId) != null) {
            RequestParamBuilder builder = RequestBuilder.createParamBuilder();
            builder.addParam(36785, runtimeData.getValue(index, voteTypeFieldId));
            builder.addParam(36786, runtimeData.getValue(index, sharesFieldId));
            builder.addParam(36787, runtimeData.getValue(index, priceFieldId));
            builder.addParam(36788, runtimeData.getValue(index, groupCodeFieldId));

            String xgBsFlag = runtimeData.getValue(index, codeFieldId);
            // The code field value is added only when it is non-empty and not "--".
            if (!TextUtils.isEmpty(xgBsFlag) && !xgBsFlag.equals("--")) {
                builder.addParam(36793, xgBsFlag);
            }

            // Margin-trading mode adds the flag "rzrq" to the request.
            if (isRzrq) {
                builder.addParam(2016, "rzrq");
            }

            // If getInstanceId fails, the request still goes out with -1 as the id.
            RequestManager.sendRequest(frameid, SHVOTE_CXYANR, getInstanceId(),
                    builder.build());
        }

        titleView.setText(runtimeData.getValue(index, titleFieldId));
        gqdjrView.setText(runtimeData.getValue(index, holderNameFieldId));
        zhjyrView.setText(runtimeData.getValue(index, sharesFieldId));

        // Shows the two picker entries for the same index, joined by three spaces.
        if (codeNames != null && codeIds != null) {
            codePickerText.setText((codeNames[index] + "   " + codeIds[index]));
        }
    }

    /**
     * Returns -1 when InstanceRegistry throws.
     */
    public int getInstanceId() {
        int instanceId = -1;

        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Finds the flat list position at the list's top-left corner; -1, e.g. for an empty list,
        // leaves the header copy untouched.
        ExpandableListView eListView = (ExpandableListView) view;
        // 当所在的组标题视图离开屏幕顶部之后，组视图将不再显示，获取下一个组标题视图的位置
        int pos = eListView.pointToPosition(0, 0);
        if (pos != -1) {
            long pVal = eListView.getExpandableListPosition(pos);
            int childPos = ExpandableListView.getPackedPositionChild(pVal);
            int groupPos = ExpandableListView.getPackedPositionGroup(pVal);
            // A real group header at the top is measured and the copy hidden; a child row at the
            // top makes the adapter refill child 0 of indicatorLayout with its group's header, and
            // the copy is shown.
            if (childPos == -1) {
                View groupView = eListView.getChildAt(pos
                        - eListView.getFirstVisiblePosition());
                groupHeaderHeight = groupView.getHeight();
                indicatorLayout.setVisibility(View.GONE);

            } else {
                listAdapter.getGroupView(groupPos,
                        eListView.isGroupExpanded(groupPos),
                        indicatorLayout.getChildAt(0), null);
                indicatorLayout.setVisibility(View.VISIBLE);
            }

            // 检测组标题之间间隔
            if (groupHeaderHeight == 0)
                return;

            // Reached only once a header height has been measured; top ends up as the position of
            // the next group's header, or the full header height when the row below the copy is in
            // the same group.
            int top = 0;
            // 更新组标题
            if (groupPos != currentGroup) {
                // A group change re-renders the copy and attaches a new click listener for it.
                listAdapter.getGroupView(groupPos,
                        eListView.isGroupExpanded(groupPos),
                        indicatorLayout.getChildAt(0), null);
                currentGroup = groupPos;
                indicatorLayout.setOnClickListener(new GroupHeaderClickListener(
                        this, eListView));

            }

            // 被下一个组视图顶出去
            if (currentGroup != -1) {
                int currentHeight = groupHeaderHeight;
                // 获取下一个组标题视图的位置
                int pos2 = eListView.pointToPosition(0, currentHeight);
                // Looks at the row directly below the copy, at y equal to the header height.
                if (pos2 != -1) {
                    long val = eListView.getExpandableListPosition(pos2);
                    groupPos = ExpandableListView.getPackedPositionGroup(val);
                    if (groupPos != currentGroup) {
                        View nextTitleView = eListView.getChildAt(pos2
                                - eListView.getFirstVisiblePosition());
                        top = nextTitleView.getTop();
                    } else {
                        top = currentHeight;
                    }
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) indicatorLayout
                            .getLayoutParams();
                    // Example: header height 60 and the next group's header top at 40 give
                    // topMargin -(60-40) = -20, so the copy slides up 20 px as if pushed; the same
                    // group gives margin 0.
                    lp.topMargin = -(currentHeight - top);
                    // 立即更新视图
                    indicatorLayout.setLayoutParams(lp);
                }
            }
        }

    }

    /**
     * When the user starts touch-scrolling, the focused child of this layout, such as an input in
     * the list, loses focus.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState
                && getFocusedChild() != null) {
            // 开始触摸滚动时，清除子视图的焦点
            getFocusedChild().clearFocus();
        }
    }

    /**
     * 弹出提示信息框
     */
    private void showConfirmDialog() {
        String msg = "是否确定提交投票委托？";
        // The abstention notice is added only after prepareVoteResult has counted a blank
        // sub-item.
        if (hasAccumulated) {
            msg += "\n 您目前还有未投票的累积议案，不投票将按照默认弃权处理";
        }
        // The prompt_content, ok_btn and cancel_btn views looked up below belong to this dialog.
        Dialog dialog = DialogFactory.create(getContext(), "提示", msg, "取消", "确定");
        if (showExtTip) {
            String msgExt = getResources().getString(
                    R.string.shvote_confirm_ext_tip);
            SpannableStringBuilder ssb = new SpannableStringBuilder(msg + "\n"
                    + msgExt);
            // The red span starts at msg.length()+1 to skip the newline and covers exactly msgExt,
            // e.g. a 14-character msg and a 10-character tip give 15 to 25; the prompt text is
            // replaced with msg plus the tip.
            ssb.setSpan(
                    new ForegroundColorSpan(ThemeResources.getColor(getContext(),
                            R.color.new_red)), msg.length() + 1, msg.length()
                            + 1 + msgExt.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView contentPrompt = (TextView) dialog
                    .findViewById(R.id.prompt_content);
            contentPrompt.setText(ssb);
        }
        // The ok and cancel listeners get both this view and the dialog.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(
                new ConfirmOkListener(this, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new ConfirmCancelListener(this, dialog));
        dialog.show();
    }
}
