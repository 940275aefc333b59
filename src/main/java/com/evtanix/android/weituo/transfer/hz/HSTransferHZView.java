/*
 * Shows a form for moving money between a user's own accounts in one currency, exchanging requests
 * and replies through MiddlewareProxy. When the page comes up, request asks for the account list,
 * and receive passes the returned controls to parseAccounts. parseAccounts groups the accounts by
 * currency and fills the currency, roll-out and roll-in spinners, and choosing a roll-out account
 * queries its balance. Submitting checks the form, maps spinner positions to the server's account
 * indices through accountIndexMap and sends the transfer, and a confirmation dialog from the
 * server then sends the follow-up request. The transfer button's enabled state is recomputed by
 * the text watchers, by dialog dismissal and by a delayed handler message.
 */
package com.evtanix.android.weituo.transfer.hz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.transfer.TransferSpinnerView;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ActionRequest;
import unnamed.ActionParam;
import unnamed.RequestManager;
import unnamed.TitleStruct;
import unnamed.KeyboardCallbacks;
import unnamed.ParamStore;
import unnamed.FunctionManager;
import unnamed.DialogFactory;
import unnamed.StringUtils2;
import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.Action2;
import unnamed.InputKeyboard;
import unnamed.DataReceiver2;

/**
 * 转帐功能
 *
 */
public class HSTransferHZView extends LinearLayout implements DataReceiver2, PageLifecycle, View.OnClickListener, ComponentContainer, TransferSpinnerView.OnSpinnerItemClickListener {
	/**
	 * Runs reply handling and delayed button checks through this view's handler: what 1 carries a
	 * StuffTextStruct to show as a dialog, and what 2 re-checks whether the transfer button may be
	 * enabled.
	 */
	public class MessageHandler extends Handler {
		private MessageHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj instanceof StuffTextStruct) {
					showStuffTextDialog((StuffTextStruct) msg.obj);
				}
				break;
			case 2:
				updateTransferButtonState();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Any edit in the watched field re-checks the transfer button, and in the amount field a
	 * leading dot also gets a zero put in front of it.
	 */
	public class InputTextWatcher implements TextWatcher {
		private static final int TYPE_MONEY = 1;// 金额输入框
		private static final int TYPE_PASSWORD = 2;// 密码框
		private int inputType;
		private String previousText = null;

		/**
		 * @param inputType 控件类型
		 */
		private InputTextWatcher(int inputType) {
			this.inputType = inputType;
		}

		@Override
		public void afterTextChanged(Editable s) {
			String afterText = s.toString();
			// Only the amount field is patched, and only when more than the bare dot is present,
			// so ".5" becomes "0.5". A lone "." is left here and becomes "0.00" when the field
			// loses focus. The setText call enters this watcher again, and on that second pass the
			// text no longer starts with ".", so the button state is updated then.
			if (inputType == TYPE_MONEY && afterText.startsWith(".") && afterText.length() > 1) {
				transferMoneyEdit.setText("0" + afterText);
				// Puts the cursor after the last character, so typing continues after the
				// rewritten text.
				Selection.setSelection(transferMoneyEdit.getEditText().getText(), transferMoneyEdit.getEditText().getText().length());
			} else {
				updateTransferButtonState();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	private final static int CURRENCY_RMB = 0;
	private final static int CURRENCY_HKD = 1;
	private final static int CURRENCY_USD = 2;
	private static final int SPINNER_ROLL_OUT = 1;
	private static final int SPINNER_ROLL_IN = 2;
	/**
	 * Controls that receive reads from each reply: the content of 36714 is parsed as the account
	 * list, 2110 as the balance, and 36716 only has an effect through its hide bit, which hides
	 * the password row.
	 */
	private static final int[] CONTROL_IDS = new int[] { 36714, 2110, 36716 };
	private ArrayList<String> rmbAccounts = new ArrayList<String>();
	private ArrayList<String> hkdAccounts = new ArrayList<String>();
	private ArrayList<String> usdAccounts = new ArrayList<String>();
	/**
	 * Key is currency code * 10 + 1-based position in that currency's list, and the value is the
	 * account's index in the server's full list; for example, the second HKD account gets key 12.
	 */
	private HashMap<Integer, Integer> accountIndexMap = new HashMap<Integer, Integer>();
	private Button transferButton;
	private TextView stockMoneyValue;
	private TransferSpinnerView rollOutAccountSpinner;
	private TransferSpinnerView rollInAccountSpinner;
	private ClearableEditText dealPasswordEdit;
	private ClearableEditText transferMoneyEdit;
	/**
	 * Positions within spinnerItems, not server indices; submitTransfer converts them through
	 * accountIndexMap.
	 */
	private int rollOutIndex;
	private int rollInIndex;
	/**
	 * Account list of the current currency, shared by both account spinners.
	 */
	private String[] spinnerItems;
	private InputKeyboard keyboard;
	/**
	 * -1 means no account list has been parsed yet; request uses this to choose between an account
	 * query and a balance query.
	 */
	private int currencyType = -1;
	/**
	 * A TreeMap, so firstKey is the lowest currency code present, which makes RMB the default
	 * whenever it exists.
	 */
	private TreeMap<Integer, String> currencyNames = new TreeMap<Integer, String>();
	private TransferSpinnerView currencySpinner;
	private ArrayList<String> currencySpinnerItems = new ArrayList<String>();
	private MessageHandler messageHandler;
	/**
	 * Stays -1 until getInstanceid registers successfully; onRemove only unregisters a value other
	 * than -1.
	 */
	private int instanceId = -1;

	private RelativeLayout dealPasswordRow;

	private View currencyTypeLayout;

	public HSTransferHZView(Context context) {
		super(context);
	}

	public HSTransferHZView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the tip text that bindViews put into time_tip and highlights its time part, so it has
	 * to run after bindViews.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		int strColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		int hintColor = ThemeManager.getColor(getContext(), R.color.gray_CCCCCC);
		int blue_481B27 = ThemeManager.getColor(getContext(), R.color.systemsetting_status_text);
		// button
		updateTransferButtonStyle();
		dealPasswordEdit.setTextColor(strColor);
		dealPasswordEdit.setHintTextColor(hintColor);
		transferMoneyEdit.setTextColor(strColor);
		transferMoneyEdit.setHintTextColor(hintColor);

		TextView transferCurrency= (TextView)findViewById(R.id.transfer_currency);
		transferCurrency.setTextColor(strColor);

		TextView rollOut= (TextView)findViewById(R.id.roll_out);
		rollOut.setTextColor(strColor);

		TextView rollIn= (TextView)findViewById(R.id.roll_in);
		rollIn.setTextColor(strColor);

		TextView dealPwd= (TextView)findViewById(R.id.deal_password_tv);
		dealPwd.setTextColor(strColor);

		TextView transferMoney= (TextView)findViewById(R.id.transfer_money_tv);
		transferMoney.setTextColor(strColor);

		TextView time_tip= (TextView)findViewById(R.id.time_tip);
		time_tip.setTextColor(blue_481B27);

		String tip = time_tip.getText().toString();
		String time = getContext().getString(R.string.bank2stock_time);
		SpannableString spannableString = HexinUtils.getSpannbleString(getContext(), tip, time, R.color.orange_FF801A);
		time_tip.setText(spannableString);


		int currencyRowSelectedBg = ThemeManager.getColor(getContext(), R.color.wt_yzzh_row_color);
		currencyTypeLayout.setBackgroundColor(currencyRowSelectedBg);
		findViewById(R.id.roll_out_row).setBackgroundColor(currencyRowSelectedBg);
		findViewById(R.id.roll_in_row).setBackgroundColor(currencyRowSelectedBg);
		findViewById(R.id.transfer_money_row).setBackgroundColor(currencyRowSelectedBg);
		dealPasswordRow.setBackgroundColor(currencyRowSelectedBg);

		int dividerColor = ThemeManager.getColor(getContext(), R.color.dzd_divider_color);
		findViewById(R.id.split1).setBackgroundColor(dividerColor);
		findViewById(R.id.split2).setBackgroundColor(dividerColor);
		findViewById(R.id.split3).setBackgroundColor(dividerColor);
		findViewById(R.id.split4).setBackgroundColor(dividerColor);

	}

	/*
	 * (non-Javadoc)
	 * @see com.evtanix.android.weituo.transfer.TransferSpinnerView.OnSpinnerItemClickListener#onItemClick(int, int)
	 */
	@Override
	public void onItemClick(int spinnerId, int position) {
		// Spinner id 0 is the currency spinner; choosing a currency rebinds both account spinners
		// to that currency's accounts and queries the balance of its first account.
		switch (spinnerId) {
		case 0:
			currencySpinner.updateSpinnerText(currencySpinnerItems.get(position));
			currencyType = findCurrencyKey(currencyNames, currencySpinnerItems.get(position));
			bindAccountSpinners(currencyType, true);
			currencySpinner.dismissPop();
			break;
		case SPINNER_ROLL_OUT:
			// Choosing the account already shown skips the balance query.
			if (!spinnerItems[position].equals(rollOutAccountSpinner.getSpinnerText())) {
				rollOutAccountSpinner.updateSpinnerText(spinnerItems[position]);
				rollOutIndex = position;
				refreshBalance();
			}
			rollOutAccountSpinner.dismissPop();
			break;
		case SPINNER_ROLL_IN:
			rollInIndex = position;
			rollInAccountSpinner.updateSpinnerText(spinnerItems[position]);
			rollInAccountSpinner.dismissPop();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新货币钱数
	 */
	private void refreshBalance() {
		// Example: currencyType 1 and rollOutIndex 1 give key 12, which parseAccounts stored for
		// the second HKD account, so the lookup returns that account's position in the server
		// list.
		int moneyKey = currencyType * 10 + rollOutIndex + 1;
		int outAccountIndex = accountIndexMap.get(moneyKey);
		requestBalance(outAccountIndex);
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		currencySpinner = (TransferSpinnerView) findViewById(R.id.transfer_currency_spinner);
		currencySpinner.setOnClickListener(this);
		rollOutAccountSpinner = (TransferSpinnerView) findViewById(R.id.roll_out_account);
		rollOutAccountSpinner.setOnClickListener(this);
		rollOutAccountSpinner.hideArrowImage();
		rollInAccountSpinner = (TransferSpinnerView) findViewById(R.id.roll_in_account);
		rollInAccountSpinner.setOnClickListener(this);
		rollInAccountSpinner.hideArrowImage();
		dealPasswordRow = (RelativeLayout) findViewById(R.id.deal_password_row);
		dealPasswordEdit = (ClearableEditText) findViewById(R.id.deal_password);
		// TYPE_PASSWORD only triggers the button-state check; the leading-zero patch applies to
		// the money watcher.
		final InputTextWatcher passwordWatcher = new InputTextWatcher(InputTextWatcher.TYPE_PASSWORD);
		dealPasswordEdit.getEditText().addTextChangedListener(passwordWatcher);
		dealPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		dealPasswordEdit.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer),
				EditorInfo.IME_ACTION_DONE);
		transferMoneyEdit = (ClearableEditText) findViewById(R.id.transfer_money);
		final InputTextWatcher moneyWatcher = new InputTextWatcher(InputTextWatcher.TYPE_MONEY);
		transferMoneyEdit.getEditText().addTextChangedListener(moneyWatcher);
		transferButton = (Button) findViewById(R.id.button_transfer);
		transferButton.setOnClickListener(this);
		stockMoneyValue = (TextView) findViewById(R.id.stock_money_value);


		currencyTypeLayout = findViewById(R.id.currency_type_layout);
		FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
		// The currency row is hidden only when this function value is 10000; with no function
		// manager, or the default 0, it stays visible.
		if(functionManager!=null&&functionManager.getFunctionValue("dyh_inner_transfer_hide_currency", 0) == 10000){
			currencyTypeLayout.setVisibility(View.GONE);
		}


		String format = getContext().getString(R.string.bank2stock_time_str);
		String time = getContext().getString(R.string.bank2stock_time);

		TextView time_tip= (TextView)findViewById(R.id.time_tip);

		// Fills the time placeholder of the format string; applyTheme later highlights that same
		// time text.
		time_tip.setText(String.format(format,time));
	}

	/**
	 * 清空输入框
	 */
	private void clearInputFields(boolean clearStockMoney) {
		// Passing false keeps the balance, as after confirming a transfer; requestBalance passes
		// true so a stale balance is not shown while a new one is queried.
		if (clearStockMoney) {
			stockMoneyValue.setText("");
		}
		dealPasswordEdit.setText("");
		transferMoneyEdit.setText("");
	}

	/**
	 * 初始化键盘
	 */
	private void initKeyboard() {
		// A keyboard that is on screen is kept rather than replaced.
		if ((keyboard != null) && keyboard.isShowing()) {
			return;
		}
		keyboard = new InputKeyboard(getContext());
		// The amount and password edit texts are registered as targets of the custom keyboard,
		// each with its own type code.
		InputKeyboard.EditTarget moneyDataSource = new InputKeyboard.EditTarget(transferMoneyEdit.getEditText(), 2);
		keyboard.addEditTarget(moneyDataSource);
		InputKeyboard.EditTarget passwordDataSource = new InputKeyboard.EditTarget(dealPasswordEdit.getEditText(), 7);
		keyboard.addEditTarget(passwordDataSource);

		KeyboardCallbacks.VisibilityListener keyboardDelegate = new KeyboardCallbacks.VisibilityListener() {
			private int scrollOffset = 0;
			@Override
			public void onShow(int totalHeight, final View view) {
				// On show, the view scrolls by an offset computed from the focused field and the
				// transfer button, and keeps that offset so onHide can scroll back by the same
				// amount.
				scrollOffset = HexinUtils.getTransferEditLayoutTopPixel(getContext(), view, transferButton, false);
				scrollBy(getLeft(), scrollOffset);
			}
			@Override
			public void onHide(int totalHeight, final View view) {
				scrollBy(getLeft(), -scrollOffset);
			}
		};
		keyboard.setVisibilityListener(keyboardDelegate);
		InputKeyboard.KeyActionListener inputKeyListener = new InputKeyboard.KeyActionListener() {

			@Override
			public void onFocusChanged(View v, boolean hasFocus) {
				super.onFocusChanged(v, hasFocus);
				// Each call only acts when v is that field, so calling it for both fields covers
				// whichever one changed focus.
				handleFocusChange(v, hasFocus, dealPasswordEdit);
				handleFocusChange(v, hasFocus, transferMoneyEdit);
			}

			@Override
			public void onKeyAction(int primaryCode, View focusView) {
				onKeyboardAction(primaryCode, focusView);
			}

		};
		keyboard.setKeyActionListener(inputKeyListener);
		MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);

	}

	private void onKeyboardAction(int primaryCode, final View focusView) {
		switch (primaryCode) {
		// Key code -101 submits only while the password field has focus and the button is enabled,
		// which is the same gate a button tap has.
		case -101:
			if ((focusView == dealPasswordEdit.getEditText()) && transferButton.isEnabled()) {
				submitTransfer();
			}
			break;

		default:
			break;
		}
	}

	private void handleFocusChange(final View v, boolean hasFocus, final ClearableEditText clearableEditText) {
		if (v == clearableEditText.getEditText()) {
			// The delete icon shows only on a focused, non-empty field.
			if (hasFocus && !TextUtils.isEmpty(clearableEditText.getText())) {
				clearableEditText.setDeleteViewVisible(View.VISIBLE);
			} else {
				clearableEditText.setDeleteViewVisible(View.INVISIBLE);
				// On blur the amount is normalised to two decimals: "." becomes "0.00", and "12."
				// is trimmed to "12" and then formatted as "12.00"; text that is not numeric is
				// left as it is.
				if (clearableEditText == transferMoneyEdit) {
					String text = transferMoneyEdit.getText();
					if (TextUtils.equals(".", text)) {
						transferMoneyEdit.setText("0.00");
						return;
					}
					if (text.endsWith(".")) {
						text = text.substring(0, text.length() - 1);
					}
					if (StringUtils2.isNumber(text)) {
						DecimalFormat df = new com.evtanix.lib.text.DecimalFormat("#0.00");
						transferMoneyEdit.setText(df.format(Double.valueOf(text)));
					}
				}
			}
		}
	}

	/**
	 * 根据币种名称查找币种key
	 *
	 * @param map
	 *            币种key与名称的映射
	 * @param value
	 *            币种名称
	 * @return 币种key，找不到时为-1
	 */

	private int findCurrencyKey(final Map<Integer, String> map, final String value) {
		// Linear scan by value that returns the first matching key, or -1 when the name is absent.
		for (Map.Entry<Integer, String> entry : map.entrySet()) {
			if (value.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return -1;
	}

	/**
	 * 获取instanceid的值
	 *
	 * @return instanceid
	 */
	public int getInstanceid() {
		// Registers this view on each call and stores the new id; on QueueFullException the
		// earlier instanceId, initially -1, is returned.
		try {
			instanceId = RequestManager.register(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	private void parseAccounts(final String[] accountsArray) {
		// A null or empty array leaves the current lists untouched.
		if ((accountsArray == null) || (accountsArray.length < 1)) {
			return;
		}
		// The account lists and the index map are rebuilt on each reply, while currencyNames is
		// only added to.
		rmbAccounts.clear();
		usdAccounts.clear();
		hkdAccounts.clear();
		accountIndexMap.clear();
		spinnerItems = null;
		final int length = accountsArray.length;
		for (int i = 0; i < length; i++) {
			final String account = accountsArray[i];
			// A last character of R or 0, or the word 人民币, marks RMB; 1 or 港币 marks HKD; 2 or 美元
			// marks USD. These are tested in that order and other entries are ignored. The last
			// character is dropped from the stored number, so "123450" is stored as "12345".
			if (account.endsWith("R") || account.endsWith("0") || account.contains("人民币")) {
				// 人民币账户
				final String accountNumber = account.substring(0, account.length() - 1);
				rmbAccounts.add(accountNumber);
				// Key is the 1-based position in the RMB list (currency 0 adds nothing), and the
				// value is i, the entry's index in accountsArray.
				accountIndexMap.put(rmbAccounts.size(), i);
				if (!currencyNames.containsKey(CURRENCY_RMB)) {
					currencyNames.put(CURRENCY_RMB, "人民币");
				}
			} else if (account.endsWith("1") || account.contains("港币")) {
				// 港币账户
				final String accountNumber = account.substring(0, account.length() - 1);
				hkdAccounts.add(accountNumber);
				// HKD keys start at 11 and USD keys at 21, which matches currencyType * 10 +
				// position + 1 as used in refreshBalance and submitTransfer.
				accountIndexMap.put(hkdAccounts.size() + 10, i);
				if (!currencyNames.containsKey(CURRENCY_HKD)) {
					currencyNames.put(CURRENCY_HKD, "港币");
				}
			} else if (account.endsWith("2") || account.contains("美元")) {
				// 美元账户
				final String accountNumber = account.substring(0, account.length() - 1);
				usdAccounts.add(accountNumber);
				accountIndexMap.put(usdAccounts.size() + 20, i);
				if (!currencyNames.containsKey(CURRENCY_USD)) {
					currencyNames.put(CURRENCY_USD, "美元");
				}
			}
		}
		// The spinner updates are posted to the view's queue. The lowest currency code becomes the
		// default, and binding skips the balance query.
		post(new Runnable() {
			@Override
			public void run() {
				if ((currencyNames != null) && (currencyNames.size() > 0)) {
					currencySpinnerItems = new ArrayList<String>(currencyNames.values());
					currencyType = currencyNames.firstKey();
					currencySpinner.updateSpinnerText(currencyNames.get(currencyType));
				}
				bindAccountSpinners(currencyType, false);
			}
		});
	}

	@Override
	public int OnNotifyProcess(String tipStr) {
		return 0;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * 绑定两个转帐spinner数据源
	 *
	 * @param currencyIndex
	 *            当前币种
	 * @param needRefreshBalance
	 *            是否刷新余额
	 */
	private void bindAccountSpinners(final int currencyIndex, final boolean needRefreshBalance) {
		if ((currencyIndex == CURRENCY_RMB) && (rmbAccounts != null)) {
			spinnerItems = rmbAccounts.toArray(new String[rmbAccounts.size()]);
		} else if ((currencyIndex == CURRENCY_HKD) && (hkdAccounts != null)) {
			spinnerItems = hkdAccounts.toArray(new String[hkdAccounts.size()]);
		} else if ((currencyIndex == CURRENCY_USD) && (usdAccounts != null)) {
			spinnerItems = usdAccounts.toArray(new String[usdAccounts.size()]);
		}

		boolean needRefreshBlance = needRefreshBalance;
		if ((spinnerItems == null) || (spinnerItems.length < 1)) {
			// With no accounts a single empty item keeps index 0 valid. The balance query is
			// skipped, and updateSpinner refuses to open a popup for it.
			spinnerItems = new String[] { "" };
			needRefreshBlance = false;
		}

		// Roll-in defaults to the second account so the two spinners differ. With one account both
		// are at position 0, and submitTransfer rejects that as a self-transfer.
		int temp = spinnerItems.length > 1 ? 1 : 0;
		rollOutAccountSpinner.updateSpinnerText(spinnerItems[0]);
		rollOutIndex = 0;
		rollInAccountSpinner.updateSpinnerText(spinnerItems[temp]);
		rollInIndex = temp;
		if (needRefreshBlance) {
			refreshBalance();
		}
	}

	@Override
	public void onClick(View v) {
		// Double taps are ignored, and focus is cleared and the keyboard hidden before any target
		// is handled.
		if (HexinUtils.isDoubleClick()) {
			return;
		}
		clearFocus();
		keyboard.hide();
		if (v == transferButton) {
			submitTransfer();
		} else if (v == currencySpinner) {
			// The ids 0, 1 and 2 passed here come back through onItemClick as spinnerId.
			updateSpinner(currencySpinnerItems.toArray(new String[currencySpinnerItems.size()]), currencySpinner, 0);
		} else if (v == rollOutAccountSpinner) {
			updateSpinner(spinnerItems, rollOutAccountSpinner, 1);
		} else if (v == rollInAccountSpinner) {
			updateSpinner(spinnerItems, rollInAccountSpinner, 2);
		}
	}

	/**
	 * 更新转入转出spinner的弹框内容
	 *
	 * @param items
	 *            账户列表
	 * @param spinnerView
	 *            spinner对应的控件
	 * @param spinnerId
	 *            spinner的id
	 */
	public void updateSpinner(final String[] items, final TransferSpinnerView spinnerView, final int spinnerId) {
		// An empty list, or the single "" placeholder, opens no popup.
		if ((items == null) || (items.length < 1) || TextUtils.isEmpty(items[0])) {
			return;
		}
		spinnerView.updateSpinner(items, spinnerId, this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler and the views are set up before applyTheme, which reads the bound fields.
		messageHandler = new MessageHandler();
		bindViews();
		applyTheme();
	}

	@Override
	public void onForeground() {
		// Each time the page comes forward the keyboard is prepared and both inputs are emptied.
		initKeyboard();
		if(dealPasswordEdit !=null){
			dealPasswordEdit.setText(null);
		}
		if(transferMoneyEdit !=null){
			transferMoneyEdit.setText(null);
		}
	}

	@Override
	public void onRemove() {
		View focus = MiddlewareProxy.getActivity().getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// The id is unregistered and the lists, map and keyboard references are dropped.
		if (instanceId != -1) {
			RequestManager.unregister(instanceId);
		}
		rmbAccounts = null;
		hkdAccounts = null;
		usdAccounts = null;
		accountIndexMap = null;
		currencyNames = null;
		keyboard = null;
	}

	@Override
	public void receive(StuffBaseStruct stuff) {
		if (stuff instanceof StuffCtrlStruct) {
			StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuff;
			for (int i = 0; i < CONTROL_IDS.length; i++) {
				final String contents = ctrlStruct.getCtrlContent(CONTROL_IDS[i]);
				final int dwCtrlStyle3 = ctrlStruct.getCtrlType(CONTROL_IDS[i]);
				// Bit 0x8000000 of the control type marks the control hidden; for 36716 that hides
				// the password row, which then exempts the password from updateTransferButtonState
				// and from submitTransfer.
				final boolean isHide = (dwCtrlStyle3 & 0x8000000) == 0x8000000;

				if (isHide) {
					setControlVisibility(CONTROL_IDS[i], View.GONE);
					continue;
				}

				if (TextUtils.isEmpty(contents)) {
					continue;
				}

				String content = contents;
				// A leading newline is removed so the first split value is real data; entries
				// whose first value is empty or the literal "null" are skipped.
				if (content.startsWith("\n")) {
					content = content.substring(1);
				}
				final String[] values = content.split("\n");
				if (values.length < 1 || TextUtils.isEmpty(values[0]) || "null".equals(values[0])) {
					continue;
				}

				switch (CONTROL_IDS[i]) {
				case 36714:  // 转账帐号
					parseAccounts(values);
					break;
				case 2110:
					setStockMoneyValue(values[0]);
					break;
				}
			}
		}
		// Text replies go to messageHandler as what 1, so the dialog is built in handleMessage.
		if (stuff instanceof StuffTextStruct) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = stuff;
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void request() {
		// No currency yet means the account list has not arrived, so it is requested; otherwise
		// only the balance of the current roll-out account is queried.
		if (currencyType == -1) {
			// 查询帐号
			MiddlewareProxy.request(2904, 20007, getInstanceid(), "");
		} else {
			refreshBalance();
		}
	}

	// 查询余额
	private void requestBalance(final int selectedAccount) {
		clearInputFields(true);
		// The server index of the chosen account is sent as the value of control 36717.
		final String data = "\nctrlcount=1\nctrlid_0=36717\nctrlvalue_0=" + selectedAccount;
		MiddlewareProxy.request(2904, 20023, instanceId, data);
	}

	private void setControlVisibility(final int controlID, final int visibility) {
		post(new Runnable() {
			@Override
			public void run() {
				// Of the ids passed here, only 36716 has an effect: it sets the password row's
				// visibility.
				if (controlID == 36716) { // 委托密码
					dealPasswordRow.setVisibility(visibility);
				}
			}
		});
	}

	/**
	 * 设置转账按钮是否可以点击
	 *
	 * @param isClickable
	 *            是否可点击
	 */
	public void setTransferButtonClickable(boolean isClickable) {
		transferButton.setEnabled(isClickable);
		updateTransferButtonStyle();
	}

	private void updateTransferButtonStyle() {
		if (transferButton.isEnabled()) {
			transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.global_wt_redbutton_normal_color));
			transferButton.setTextColor(ThemeManager.getColor(getContext(),R.color.global_wt_redbutton_textcolor_normal));
		} else {
			transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.global_wt_redbutton_disable_color));
			transferButton.setTextColor(ThemeManager.getColor(getContext(),R.color.global_wt_redbutton_textcolor_disabled));
		}
	}

	private void updateTransferButtonState() {
		// Enabled only when an amount is entered and, unless the password row is GONE, a password
		// too.
		if (transferMoneyEdit.getText().length() == 0
				|| (dealPasswordRow.getVisibility() != View.GONE && dealPasswordEdit.getText().length() == 0)) {
			setTransferButtonClickable(false);
		} else {
			setTransferButtonClickable(true);
		}
	}

	private void setStockMoneyValue(final String value) {
		post(new Runnable() {

			@Override
			public void run() {
				// An empty balance is shown as "--".
				stockMoneyValue.setText(TextUtils.isEmpty(value) ? "--" : value);
			}
		});
	}

	private void showNotice(final String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		final Dialog dialog = DialogFactory.createNoticeDialog(getContext(), getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice), text,
				getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showStuffTextDialog(final StuffTextStruct stuffStruct) {
		String title = stuffStruct.getCaption();
		String content = stuffStruct.getContent();
		// Without content nothing is shown; a missing caption defaults to "提示".
		if (content == null) {
			return;
		}
		if (title == null) {
			title = "提示";
		}
		final int id = stuffStruct.getId();
		final Dialog dialog;
		// A reply with id 3046 is shown as a confirmation list, one row per content line. OK
		// clears the amount and password but keeps the balance, then sends the 20009 request.
		if (id == 3046) { // 转账确认
			dialog = DialogFactory.createListConfirmDialog(getContext(), "转账确认", content.split("\n"), "取消", "确定");
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// Dismissal re-checks the button, which submitTransfer had disabled.
					updateTransferButtonState();
				}
			});
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (HexinUtils.isDoubleClick()) {
						return;
					}
					clearInputFields(false);
					MiddlewareProxy.request(2904, 20009, instanceId, "");
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			dialog = DialogFactory.createNoticeDialog(getContext(), title, content, "确认");
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					updateTransferButtonState();
				}
			});
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (HexinUtils.isDoubleClick()) {
						return;
					}
					// For id 3004, OK runs action 1848 before closing the dialog.
					if (id == 3004) {
						Action2 action = new ActionRequest(0, 1848);
						action.setParam(new ActionParam(5, 1848));
						MiddlewareProxy.executorAction(action);
					}
					dialog.dismiss();
				}
			});
		}
		dialog.show();
		// Cancels the delayed re-check scheduled by submitTransfer, since dismissing this dialog
		// re-checks the button instead.
		messageHandler.removeMessages(2);
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate(HXUIController controller) {
	}

	@Override
	public void parseRuntimeParam(ParamStore param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	/**
	 * 提交转账请求
	 */
	private void submitTransfer() {
		// Checks run in order and the first failure shows a notice and stops; the positions are
		// only converted to server indices after all checks pass.
		int rollOut = rollOutIndex;
		int rollIn = rollInIndex;
		if (transferMoneyEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(transferMoneyEdit.getText())) {
			showNotice("请输入转账资金");
			return;
		}
		if (TextUtils.isEmpty(rollOutAccountSpinner.getSpinnerText())
				|| TextUtils.isEmpty(rollInAccountSpinner.getSpinnerText())) {
			showNotice("请选择转入和转出帐号");
			return;
		}

		// Both positions index the same currency list, so equal positions mean the same account.
		if (rollOut == rollIn) {
			showNotice("不允许自身划转");
			return;
		}

		if (dealPasswordRow.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dealPasswordEdit.getText())) {
			showNotice("请输入资金密码");
			return;
		}

		// Converts list positions to server indices; for example, RMB positions 0 and 1 become
		// keys 1 and 2, which return those accounts' indices in the original server array.
		if (currencyType >= 0) {
			int outIndex = currencyType * 10 + rollOut + 1;
			rollOut = accountIndexMap.get(outIndex);
			int inIndex = currencyType * 10 + rollIn + 1;
			rollIn = accountIndexMap.get(inIndex);
		}
		// The button stays disabled while waiting, and a what 2 message after 5000 ms re-checks it
		// so the button does not stay disabled when no reply arrives.
		setTransferButtonClickable(false);
		requestTransfer(rollOut, rollIn);
		messageHandler.sendEmptyMessageDelayed(2, 5000);
	}

	/**
	 * 转帐
	 *
	 * @param rollOut
	 *            转出帐号
	 * @param rollIn
	 *            转入帐号
	 */
	private void requestTransfer(int rollOut, int rollIn) {
		String params = buildTransferParams(rollOut, rollIn);
		MiddlewareProxy.request(2904, 20008, instanceId, params);
	}

	private String buildTransferParams(int rollOut, int rollIn) {
		// Four CRLF-separated control entries: the roll-out index, the roll-in index, the password
		// text and the amount text, each appended exactly as held.
		return "ctrlcount=4\r\n" + "ctrlid_0=36720\r\n" + "ctrlvalue_0=" + rollOut + "\r\n" + "ctrlid_1=36721\r\n"
				+ "ctrlvalue_1=" + rollIn + "\r\n" + "ctrlid_2=36719\r\n" + "ctrlvalue_2=" + dealPasswordEdit.getText()
				+ "\r\n" + "ctrlid_3=2624" + "\r\n" + "ctrlvalue_3=" + transferMoneyEdit.getText();
	}
}
