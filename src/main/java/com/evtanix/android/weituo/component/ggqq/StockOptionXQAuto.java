/*
 * Drives a screen for option auto-exercise agreements. It shows a list of existing agreements
 * beside a form where the user picks a contract and a strategy, enters a strategy value and an
 * amount, and submits a sign or modify request through a confirm dialog. Helper classes in another
 * package handle most callbacks and reach this object's private state through the static accessors
 * below, so optionList, optionNames, selectedOption and selectedIndex are shared with them.
 * onPageFinishInflate must run before onForeground, because initViews creates requestTask. One
 * popup is reused for two pickers, and fillViews switches the form between blank, new-sign and
 * modify states.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.BaseListAdapter;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.XQAutoListModel;
import com.evtanix.optimize.StrategyTextWatcher;
import com.evtanix.optimize.AmountTextWatcher;
import com.evtanix.optimize.AgreementCheckListener;
import com.evtanix.optimize.AgreementNameClickListener;
import com.evtanix.optimize.SignConfirmListener;
import com.evtanix.optimize.ModifyConfirmListener;
import com.evtanix.optimize.AlertOkListener;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.XQAutoContractRequest;
import com.evtanix.optimize.XQAutoDataListener;
import com.evtanix.optimize.XQAutoHandler;
import com.evtanix.optimize.PopupListAdapter;
import com.evtanix.optimize.OptionContract;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockOptionXQAuto extends MTabRelativeLayoutC implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener {
    /**
     * Created lazily by the first showPopup call and reused after that; it is null until then.
     */
    ListView popupListView;
    private boolean loaded = false;
    private int state = 0;
    private View refreshButton = null;
    private XQAutoHandler handler = new XQAutoHandler(this);
    private PopupWindow popupWindow;
    /**
     * Holds the id of the view that last opened the popup (the strategy row or the contract row),
     * or -1 before any popup. onItemClick uses it to decide which list the clicked index belongs
     * to.
     */
    private int popupSourceId = -1;
    private BaseListAdapter<String> popupAdapter;
    private XQAutoContractRequest requestTask;
    private XQAutoDataListener dataListener;
    /**
     * The labels fill the strategy popup, and onItemClick copies strategyLabels[index] into
     * strategyView.
     */
    private String[] strategyLabels = {"实值X元即行权", "盈利X元即行权", "盈利百分比即行权", "亏损百分比即行权", "实值百分比即行权"};
    /**
     * Has one code for each label, at the same position (five each). Helpers read it through
     * getStrategyCodes.
     */
    private String[] strategyCodes = {"szx", "ylx", "ylbfb", "ksbfb", "szbfb"};
    /**
     * Set by helpers through setOptionNames and shown by the contract popup. onItemClick looks up
     * optionList with the same index, so the two lists must stay aligned position for position.
     */
    private List<String> optionNames;
    private View hyInfoView;
    private TextView hyNameView;
    private TextView stockInfoView;
    private View strategyDivView;
    private TextView strategyView;
    private EditText strategyValueEdit;
    private TextView strategyValueUnitView;
    private View amountAddView;
    private View amountSubView;
    private EditText amountEdit;
    private TextView couldBuyVolumeView;
    private Button submitButton;
    private CheckBox mXyStateCheckBox;
    private View agreementLayout;
    private TextView agreementNameView;
    /**
     * Rebuilt in onDataLoaded with one false entry for each loaded row.
     */
    private List<Boolean> checkedStates;
    /**
     * Only the static accessors read or write it.
     */
    private int selectedIndex;
    private List<OptionContract> optionList;
    private OptionContract selectedOption;
    /**
     * Always refers to the last dialog shown, because each show method replaces it.
     */
    public Dialog dialog;
    /**
     * Column ids that readOptionList looks for. Position 0 fills contractCode, 1 contractName, 2
     * underlyingStock, 3 underlyingName, 4 availableVolume, 5 agreementAmount, 6 strategy, 7
     * strategyValue and 8 extraInfo, so reordering the array changes which field a column lands
     * in.
     */
    public static final int[] IDS = new int[]{3950, 3951, 2102, 2103, 3617, 3106, 2682, 2658, 3916};

    // Accessors used by the helper classes in com.evtanix.optimize.
    public static int setSelectedIndex(StockOptionXQAuto component, int index) {
        // Like the other setters here, it returns the value it stored so a caller can use the
        // assignment inside an expression.
        component.selectedIndex = index;
        return index;
    }

    public static OptionContract setSelectedOption(StockOptionXQAuto component, OptionContract option) {
        component.selectedOption = option;
        return option;
    }

    public static List setOptionList(StockOptionXQAuto component, List list) {
        component.optionList = list;
        return list;
    }

    /**
     * Gives helpers access to the private parser. The result is null when the table reports no
     * column ids.
     */
    public static List parseOptionList(TableDataMessage tableData) {
        return readOptionList(tableData);
    }

    /**
     * Re-sends both requests and then clears the form (see reload).
     */
    public static void callReload(StockOptionXQAuto component) {
        component.reload();
    }

    public static void callFillViews(StockOptionXQAuto component, OptionContract option, int status) {
        component.fillViews(option, status);
    }

    public static void callShowConfirmDialog(StockOptionXQAuto component, String title, String message, View.OnClickListener listener) {
        component.showConfirmDialog(title, message, listener);
    }

    public static void callShowAlertDialog(StockOptionXQAuto component, String title, String message, boolean overRefresh) {
        component.showAlertDialog(title, message, overRefresh);
    }

    public static TextView getStrategyValueUnitView(StockOptionXQAuto component) {
        return component.strategyValueUnitView;
    }

    public static List setOptionNames(StockOptionXQAuto component, List names) {
        component.optionNames = names;
        return names;
    }

    public static String[] getStrategyLabels(StockOptionXQAuto component) {
        return component.strategyLabels;
    }

    public static Button getSubmitButton(StockOptionXQAuto component) {
        return component.submitButton;
    }

    public static XQAutoDataListener getDataListener(StockOptionXQAuto component) {
        return component.dataListener;
    }

    public static OptionContract getSelectedOption(StockOptionXQAuto component) {
        return component.selectedOption;
    }

    public static TextView getStrategyView(StockOptionXQAuto component) {
        return component.strategyView;
    }

    public static EditText getStrategyValueEdit(StockOptionXQAuto component) {
        return component.strategyValueEdit;
    }

    public static EditText getAmountEdit(StockOptionXQAuto component) {
        return component.amountEdit;
    }

    public static List getCheckedStates(StockOptionXQAuto component) {
        return component.checkedStates;
    }

    public static List getOptionNames(StockOptionXQAuto component) {
        return component.optionNames;
    }

    public static List getOptionList(StockOptionXQAuto component) {
        return component.optionList;
    }

    public static XQAutoHandler getMessageHandler(StockOptionXQAuto component) {
        return component.handler;
    }

    public static String[] getStrategyCodes(StockOptionXQAuto component) {
        return component.strategyCodes;
    }

    public static int getSelectedIndex(StockOptionXQAuto component) {
        return component.selectedIndex;
    }

    public StockOptionXQAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageFinishInflate() {
        this.initViews();
        // listView comes from the base class. This runs after initViews has set its divider and
        // selector.
        this.listView.setFocusable(false);
    }

    /**
     * Ignores the notification and always returns 0.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }

    public void onForeground() {
        // requestTask stays null until initViews runs, so this relies on onPageFinishInflate
        // having been called first.
        this.requestTask.request();
    }

    public void onBackground() {
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(RuntimeParam param) {
    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // A new refresh image view is built on every call and replaces the one kept in
        // refreshButton.
        this.refreshButton = ViewFactory.createImageView(this.getContext(), R.drawable.hk_refresh_img);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        titleStruct.setRightView(this.refreshButton);
        titleStruct.setTitle(this.getContext().getResources().getString(R.string.ggqq_xq_auto_title));
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }

    private void initViews() {
        this.hyInfoView = this.findViewById(R.id.hyinfo);
        this.hyInfoView.setOnClickListener(this);
        this.hyNameView = (TextView) this.findViewById(R.id.hyname);
        this.stockInfoView = (TextView) this.findViewById(R.id.stockinfo);
        this.strategyDivView = this.findViewById(R.id.xq_strategy_div);
        this.strategyDivView.setOnClickListener(this);
        this.strategyView = (TextView) this.findViewById(R.id.xq_strategy);
        this.strategyValueEdit = (EditText) this.findViewById(R.id.xq_strategy_value);
        // The watcher is attached before any text is set, so it also sees the strategy text that
        // fillViews writes later.
        this.strategyView.addTextChangedListener(new StrategyTextWatcher(this));
        this.strategyValueUnitView = (TextView) this.findViewById(R.id.xq_strategy_value_unit);
        this.amountAddView = this.findViewById(R.id.content_amount_add);
        this.amountAddView.setOnClickListener(this);
        this.amountSubView = this.findViewById(R.id.content_amount_sub);
        this.amountSubView.setOnClickListener(this);
        this.amountEdit = (EditText) this.findViewById(R.id.xq_amount_et);
        this.amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        this.couldBuyVolumeView = (TextView) this.findViewById(R.id.wt_qq_xq_buy_couldbuy_volumn);
        this.submitButton = (Button) this.findViewById(R.id.wt_qq_xq_buy_xqbtn);
        this.submitButton.setOnClickListener(this);
        // Both objects get a reference back to this component. The helpers reach dataListener
        // through getDataListener.
        this.requestTask = new XQAutoContractRequest(this);
        this.dataListener = new XQAutoDataListener(this);
        this.mXyStateCheckBox = (CheckBox) this.findViewById(R.id.check_xy_state);
        this.mXyStateCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        // The check listener is attached first, so setChecked(false) calls it only if the box was
        // actually checked. Together with the next line, the screen starts with submission
        // disabled.
        this.mXyStateCheckBox.setChecked(false);
        this.submitButton.setEnabled(false);
        this.agreementLayout = this.findViewById(R.id.xy_layout);
        this.agreementLayout.setVisibility(View.VISIBLE);
        this.agreementNameView = (TextView) this.findViewById(R.id.xy_name);
        this.agreementNameView.setOnClickListener(new AgreementNameClickListener(this));
        View findViewById = this.findViewById(R.id.line1);
        // The same themed divider color is applied to the three separator lines and to the list
        // dividers.
        findViewById.setBackgroundColor(ThemeResources.getColor(this.getContext(), R.color.list_divide_color));
        findViewById = this.findViewById(R.id.line2);
        findViewById.setBackgroundColor(ThemeResources.getColor(this.getContext(), R.color.list_divide_color));
        findViewById = this.findViewById(R.id.middle_line);
        findViewById.setBackgroundColor(ThemeResources.getColor(this.getContext(), R.color.list_divide_color));
        this.listView.setDivider(new ColorDrawable(ThemeResources.getColor(this.getContext(), R.color.list_divide_color)));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(ThemeResources.getDrawableRes(this.getContext(), R.drawable.list_item_pressed_bg));
    }

    private void showPopup(List<String> items, View anchor) {
        // The popup and its list are built only once; later calls just swap the adapter data and
        // resize.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.getContext());
            this.popupListView = new ListView(this.getContext());
            this.popupListView.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
            this.popupListView.setDivider(new ColorDrawable(ThemeResources.getColor(this.getContext(), R.color.list_divide_color)));
            this.popupListView.setDividerHeight(1);
            this.popupListView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            this.popupListView.setSelector(ThemeResources.getDrawableRes(this.getContext(), R.drawable.list_item_pressed_bg));
            // This component handles item clicks for both the popup and the main list; onItemClick
            // tells them apart by the parent view's id.
            this.popupListView.setOnItemClickListener(this);
            this.popupAdapter = new PopupListAdapter(this, this.getContext(), R.layout.view_apply_newstock);
            this.popupListView.setAdapter(this.popupAdapter);
            this.popupWindow.setContentView(this.popupListView);
        }
        // Dismissing first lets an already open popup show again with the new data, size and
        // anchor.
        this.popupWindow.dismiss();
        this.popupAdapter.setData(items);
        int width = 0;
        int height = 0;
        int index = 0;
        // Widest item sets the popup width; item height sets the five-row height limit.
        while (index < this.popupAdapter.getCount()) {
            int childWidth = 0;
            int childHeight = 0;
            View childView = this.popupAdapter.getView(index, null, this.popupListView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so every row reports its
            // natural size.
            childView.measure(0, 0);
            childWidth = childView.getMeasuredWidth() + childView.getPaddingLeft() + childView.getPaddingRight();
            childHeight = childView.getMeasuredHeight();
            // The popup width is the widest row, padding included.
            if (width <= childWidth) {
                width = childWidth;
            }
            ++index;
            // Only the last row's height is kept, so every row is treated as the same height.
            height = childHeight;
        }
        width = width + this.popupListView.getPaddingLeft() + this.popupListView.getPaddingRight();
        // This caps the popup at five rows plus list padding. For example, 40-pixel rows with 4
        // pixels of top and bottom padding give 4 + 4 + 40 × 5 = 208.
        height = this.popupListView.getPaddingBottom() + this.popupListView.getPaddingTop() + height * 5;
        this.popupWindow.setWidth(width);
        // A fixed height, which makes the list scroll, is set only when there are more than five
        // items. Otherwise -2 (WRAP_CONTENT) lets the popup fit its rows.
        if (this.popupAdapter.getCount() > 5) {
            this.popupWindow.setHeight(height);
        }
        else {
            this.popupWindow.setHeight(-2);
        }
        this.popupWindow.setOutsideTouchable(true);
        // With focus and outside touch both enabled, a touch outside the popup closes it.
        this.popupWindow.setFocusable(true);
        this.popupWindow.showAsDropDown(anchor);
    }

    private void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.xq_strategy_div) {
            this.popupSourceId = id;
            // The strategy picker opens only when there is at least one label.
            if (this.strategyLabels != null && this.strategyLabels.length > 0) {
                this.showPopup(Arrays.asList(this.strategyLabels), view);
            }
        }
        else if (id == R.id.hyinfo) {
            this.popupSourceId = id;
            // The check is on optionList but the items shown are optionNames, which relies on the
            // two having been filled together.
            if (this.optionList != null && this.optionList.size() > 0) {
                this.showPopup(this.optionNames, view);
            }
        }
        else {
            // With an empty field, minus does nothing. Otherwise the value drops by one but never
            // below 1, so "5" becomes 4, and "1" goes to 0 and is put back to 1.
            if (id == R.id.content_amount_sub) {
                String amountStr = this.amountEdit.getText().toString();
                if (amountStr == null || "".equals(amountStr)) {
                    return;
                }
                this.amountEdit.requestFocus();
                int amount = Integer.parseInt(amountStr);
                if (--amount <= 0) {
                    amount++;
                }
                this.amountEdit.setText(amount + "");
                Editable editable = this.amountEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        // setText leaves the caret at the start, so it is moved to the end of the
                        // new number.
                        Selection.setSelection(editable, text.length());
                    }
                }
                return;
            }
            if (id == R.id.content_amount_add) {
                String amountStr = this.amountEdit.getText().toString();
                if (amountStr == null || "".equals(amountStr)) {
                    return;
                }
                this.amountEdit.requestFocus();
                int amount = Integer.parseInt(amountStr);
                // Plus has no upper bound; an empty field is left as it is.
                ++amount;
                this.amountEdit.setText(amount + "");
                Editable editable = this.amountEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        Selection.setSelection(editable, text.length());
                    }
                }
            }
            else {
                if (id != R.id.wt_qq_xq_buy_xqbtn) {
                    return;
                }
                // The checks run in a fixed order (contract, strategy value, amount). The first
                // one that fails shows an alert and stops the submission.
                String contractName = this.hyNameView.getText().toString();
                // The placeholder text that fillViews writes for no selection counts as no
                // contract chosen.
                if (contractName == null || "".equals(contractName) || "请选择期权合约".equals(contractName)) {
                    this.showAlertDialog("提示", "请先选择行权合约", false);
                    return;
                }
                String earningsVal = this.strategyValueEdit.getText().toString();
                if (earningsVal == null || "".equals(earningsVal)) {
                    this.showAlertDialog("提示", "行权策略值不能为空", false);
                    return;
                }
                String purchaseVolumn = this.amountEdit.getText().toString();
                // Rejects an empty field and the exact text "0".
                if (purchaseVolumn == null || "".equals(purchaseVolumn) || "0".equals(purchaseVolumn)) {
                    this.showAlertDialog("提示", "行权数量必须大于0", false);
                    return;
                }
                // Makes sure the confirm message below has an object to read from even when
                // nothing was picked.
                if (this.selectedOption == null) {
                    this.selectedOption = new OptionContract();
                }
                String title;
                String message;
                // The button label selects the mode. fillViews sets "签署" for a blank or newly
                // picked contract and "修改" for an existing agreement (status 1); any other label
                // does nothing.
                if (this.submitButton.getText().toString().equals("签署")) {
                    // In sign mode the form values are copied into selectedOption before the
                    // dialog opens, so the confirm listener and the message both see the new
                    // values.
                    this.selectedOption.strategy = this.strategyView.getText().toString();
                    this.selectedOption.strategyValue = earningsVal;
                    this.selectedOption.agreementAmount = purchaseVolumn;
                    title = "自动行权协议签署";
                    message = "合约名称：" + this.selectedOption.contractName + "\n合约编号：" + this.selectedOption.contractCode + "\n行权策略：" + this.selectedOption.strategy + "\n行权策略值：" + this.selectedOption.strategyValue + "\n协议数量：" + this.selectedOption.agreementAmount;
                    this.showConfirmDialog(title, message, new SignConfirmListener(this));
                }
                else {
                    if (this.submitButton.getText().toString().equals("修改")) {
                        title = "自动行权协议修改";
                        // In modify mode selectedOption keeps the stored values, and each line
                        // shows old -> new taken straight from the form fields.
                        message = "合约名称：" + this.selectedOption.contractName + "\n合约编号：" + this.selectedOption.contractCode + "\n行权策略：" + this.selectedOption.strategy + "->" + this.strategyView.getText().toString() + "\n行权策略值：" + this.selectedOption.strategyValue + "->" + this.strategyValueEdit.getText().toString() + "\n协议数量：" + this.selectedOption.agreementAmount + "->" + this.amountEdit.getText().toString();
                        this.showConfirmDialog(title, message, new ModifyConfirmListener(this));
                    }
                    return;
                }
            }
        }
    }

    private void fillViews(OptionContract option, int status) {
        // A null option resets every field to its placeholder, disables submit and shows the
        // agreement row unchecked, whatever the status is.
        if (option == null) {
            this.hyNameView.setText("请选择期权合约");
            this.stockInfoView.setText("标的证券");
            this.amountEdit.setText("");
            this.couldBuyVolumeView.setText("--");
            this.strategyView.setText("实值X元即行权");
            this.strategyValueEdit.setText("");
            this.submitButton.setText("签署");
            this.submitButton.setEnabled(false);
            this.agreementLayout.setVisibility(View.VISIBLE);
            this.mXyStateCheckBox.setChecked(false);
        }
        else {
            // Status 1 loads an existing agreement. Submit becomes an enabled modify button
            // without needing the agreement box, and INVISIBLE hides the agreement row while
            // keeping its space. Only the contract code goes into the name field.
            if (status == 1) {
                this.stockInfoView.setText(option.underlyingStock);
                this.couldBuyVolumeView.setText(option.availableVolume);
                this.submitButton.setText("修改");
                this.submitButton.setEnabled(true);
                this.agreementLayout.setVisibility(View.INVISIBLE);
                this.amountEdit.setText(option.agreementAmount);
                this.hyNameView.setText(option.contractCode);
                this.strategyValueEdit.setText(option.strategyValue);
                this.strategyView.setText(option.strategy);
            }
            else {
                // Status 0 is a freshly picked contract. The amount defaults to 1 and submit stays
                // disabled until the agreement box is handled. A non-null option with any other
                // status leaves the form unchanged.
                if (status == 0) {
                    this.hyNameView.setText(option.contractCode + " " + option.contractName);
                    this.stockInfoView.setText(option.underlyingStock);
                    this.amountEdit.setText("1");
                    this.couldBuyVolumeView.setText(option.availableVolume);
                    this.submitButton.setText("签署");
                    this.submitButton.setEnabled(false);
                    this.mXyStateCheckBox.setChecked(false);
                    this.agreementLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    private void showAlertDialog(String title, String message, boolean overRefresh) {
        // An empty or null message shows no dialog at all, while an empty title is replaced with a
        // default.
        if (message == null || "".equals(message)) {
            return;
        }
        if (title == null || "".equals(title)) {
            title = "提示：";
        }
        this.dialog = DialogFactory.createAlertDialog(this.getContext(), title, message, "确定");
        // The overRefresh flag is handed to the OK listener, which decides what happens when the
        // alert is closed.
        this.dialog.findViewById(R.id.ok_btn).setOnClickListener(new AlertOkListener(this, overRefresh));
        this.dialog.show();
    }

    private void showConfirmDialog(String title, String message, OnClickListener listener) {
        String ok = this.getResources().getString(R.string.button_ok);
        String cancel = this.getResources().getString(R.string.button_cancel);
        // The factory receives the cancel label before the OK label. The buttons are then found by
        // id, not by position.
        this.dialog = DialogFactory.createConfirmDialog(this.getContext(), title, message, cancel, ok);
        ((Button) this.dialog.findViewById(R.id.ok_btn)).setOnClickListener(listener);
        ((Button) this.dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener(this));
        this.dialog.show();
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // android.R.id.list means the main agreement list was tapped. That toggles the row's
        // operation area and shows or hides the form's agreement row the opposite way.
        if (parent.getId() == android.R.id.list) {
            if (view.findViewById(R.id.oprate_layout).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.oprate_layout).setVisibility(View.GONE);
                this.agreementLayout.setVisibility(View.VISIBLE);
            }
            else {
                view.findViewById(R.id.oprate_layout).setVisibility(View.VISIBLE);
                this.agreementLayout.setVisibility(View.GONE);
            }
        }
        else {
            // Any other parent is the popup, so index refers to whatever list popupSourceId last
            // opened.
            if (this.popupSourceId == R.id.xq_strategy_div) {
                this.strategyView.setText(this.strategyLabels[index]);
            }
            else {
                if (this.popupSourceId == R.id.hyinfo) {
                    if (this.selectedOption == null) {
                        this.selectedOption = new OptionContract();
                    }
                    // The index into optionList matches the position in optionNames that the popup
                    // showed. The chosen contract then fills the form in new-sign mode.
                    this.selectedOption = this.optionList.get(index);
                    this.fillViews(this.selectedOption, 0);
                }
            }
        }
        // Runs after every item click, from the main list or the popup; it does nothing when no
        // popup is showing.
        this.dismissPopup();
    }

    public void initRequest() {
        this.request0(3619, 22029, null);
    }

    @Override
    protected ComponentModel createModel(Context context) {
        // The list model uses this component and the agreement row layout.
        return new XQAutoListModel(this, this.getContext(), R.layout.view_weituo_stock_option_xq_auto_list_item);
    }

    @Override
    protected void showNoData() {
        this.listView.setVisibility(View.GONE);
        this.findViewById(R.id.nodata_tv).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded(TableData tableData, int modelcount) {
        // With zero rows nothing changes here, so the list, the no-data view and checkedStates
        // keep their earlier state; showNoData handles the empty display.
        if (modelcount > 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.nodata_tv).setVisibility(View.GONE);
            this.checkedStates = new ArrayList<>();
            int i = 0;
            while (i < modelcount) {
                this.checkedStates.add(Boolean.valueOf(false));
                ++i;
            }
        }
    }

    // Builds one contract per row, picking the columns listed in IDS.
    private static List<OptionContract> readOptionList(TableDataMessage tableData) {
        // Stays null only when the table gives no column ids. Otherwise a list is returned, empty
        // when there are no rows.
        List<OptionContract> optionList = null;
        int count = tableData.getRowCount();
        int columnCount = tableData.getColumnCount();
        tableData.getTableHeader();
        int[] fields = tableData.getColumnIds();
        if (fields != null && count >= 0) {
            int fieldLength = fields.length;
            optionList = new ArrayList();
            int index = 0;
            while (index < count) {
                OptionContract option = new OptionContract();
                int j = 0;
                // columnCount bounds the walk through the fields, so each row reads every listed
                // column once.
                while (j < columnCount) {
                    int id = fields[j];
                    String[] value = tableData.getColumnData(id);
                    if (value != null) {
                        // Each column id is matched against IDS and value[index] is that column's
                        // entry for the current row. For example, a column with id IDS[0] at row 2
                        // sets the third contract's contractCode. Columns not in IDS are skipped.
                        if (id == IDS[0]) {
                            option.contractCode = value[index];
                        }
                        else if (id == IDS[1]) {
                            option.contractName = value[index];
                        }
                        else if (id == IDS[2]) {
                            option.underlyingStock = value[index];
                        }
                        else if (id == IDS[3]) {
                            option.underlyingName = value[index];
                        }
                        else if (id == IDS[4]) {
                            option.availableVolume = value[index];
                        }
                        else if (id == IDS[5]) {
                            option.agreementAmount = value[index];
                        }
                        else if (id == IDS[6]) {
                            option.strategy = value[index];
                        }
                        else if (id == IDS[7]) {
                            option.strategyValue = value[index];
                        }
                        else if (id == IDS[8]) {
                            option.extraInfo = value[index];
                        }
                    }
                    ++j;
                }
                optionList.add(option);
                ++index;
            }
        }
        return optionList;
    }

    /**
     * Sends the list query and the contract request, then blanks the form. The -1 status does not
     * matter because a null option always takes the reset branch.
     */
    private void reload() {
        this.initRequest();
        this.requestTask.request();
        this.fillViews(null, -1);
    }
}
