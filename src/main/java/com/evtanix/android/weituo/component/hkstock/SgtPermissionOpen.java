/*
 * Shows the eligibility checks for opening a trading permission tagged SGT and lets the user start
 * the opening flow. On inflation, onPageFinishInflate reads configuration flags, wires the row and
 * button clicks and creates a ResultHandler. request() asks the server for status, and receive()
 * wraps each reply in a Message (what 0 for a CtrlDataReply, what 1 for text) posted to that
 * handler. updateView, given a CtrlDataReply, fills the texts and calls transImageByFlag to set
 * pass/fail icons and decide whether the user qualifies, which drives the open button. Clicks
 * build a FrameRequest for another page, and onRemove drops the handler so later replies are
 * discarded.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.PermissionRequester;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestTextBuilder;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ResultHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;

/**
 * Most lifecycle and container callbacks are empty here; only onRemove, parseRuntimeParam and the
 * DataReceiver methods do work.
 */
public class SgtPermissionOpen extends LinearLayout implements View.OnClickListener,
		ComponentLifecycle, ComponentContainerListener, DataReceiver {

	private ImageView assetsStateIcon;
	/**
	 * "资产"
	 */
	private TextView assetsText;
	/**
	 * "您的资产"
	 */
	private TextView assetsLabel;
	private ImageView knowledgeStateIcon;
	private TextView knowledgeText;
	private RelativeLayout knowledgeLayout;
	private ImageView riskStateIcon;

	/**
	 * "风险测评结果"
	 */
	private TextView riskText;
	private RelativeLayout riskLayout;

	private TextView contractStateText;
	/**
	 * "已签署"，"未签署"
	 */
	private TextView contractText;
	private ImageView contractIcon;
	private ImageView contractStateIcon;
	private RelativeLayout contractLayout;
	/**
	 * "您的客户信息状态"
	 */
	private TextView accountStatusLabel;
	private TextView accountStatusText;
	private ImageView accountStateIcon;
	private RelativeLayout accountStatusLayout;

	private TextView openStateText;
	private TextView permissionTipText;
	private Button openButton;
	/**
	 * Created in initViews and cleared in onRemove; receive and handleCtrlData post to it only
	 * while it is non-null.
	 */
	private ResultHandler handler;
	/**
	 * Set in initViews to true when ggt_open_risk_test_is_special equals 0; when it is false, the
	 * risk row opens page 3422 with sgt_risk_param instead.
	 */
	private boolean riskTestIsSpecial;
	/**
	 * Risk text from the last CtrlDataReply; transImageByFlag compares it with 未知, and handleClick
	 * sends it when riskLevelIsMatter is false.
	 */
	private String riskLevel;
	/**
	 * Account code from the last reply; handleClick refuses to build the open request while it is
	 * null or empty.
	 */
	private String accountCode;
	/**
	 * True when ggt_open_risk_level_is_matter equals 0; it makes the contract signature part of
	 * qualification and replaces the risk level with EmptyValue in the open request.
	 */
	private boolean riskLevelIsMatter;
	/**
	 * True only when ggt_open_jigou_dif_only_assets equals 10000; institutional accounts then
	 * qualify on the two tests alone.
	 */
	private boolean jigouOnlyAssets;
	/**
	 * Set once a reply marks the account institutional; only initViews resets it, so it stays true
	 * for later replies on this view.
	 */
	private boolean jgzhHideFlag;
	/**
	 * Extra assets text from the last reply, posted to the handler when the assets row is tapped.
	 */
	private String assetsDetail;
	/**
	 * True when the account-status row is shown; the fourth record character then adds a pass/fail
	 * check.
	 */
	private boolean accountStatusVisible;

	public SgtPermissionOpen(Context context) {
		super(context);
	}

	public SgtPermissionOpen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
		applyTheme();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		assetsText = (TextView) findViewById(R.id.tvAssets);
		assetsStateIcon = (ImageView) findViewById(R.id.iAssetsState);
		assetsLabel = (TextView) findViewById(R.id.assets_text);
		knowledgeText = (TextView) findViewById(R.id.tvKnowledge);
		knowledgeStateIcon = (ImageView) findViewById(R.id.iKnowledgeState);
		knowledgeLayout = (RelativeLayout) findViewById(R.id.knowledgeLay);
		riskText = (TextView) findViewById(R.id.tvRisk);
		riskStateIcon = (ImageView) findViewById(R.id.iRiskState);
		riskLayout = (RelativeLayout) findViewById(R.id.riskLay);
		contractStateText = (TextView) findViewById(R.id.tvContractState);
		contractText = (TextView) findViewById(R.id.tvContract);
		contractStateIcon = (ImageView) findViewById(R.id.iContractState);
		contractIcon = (ImageView) findViewById(R.id.iContract);
		contractLayout = (RelativeLayout) findViewById(R.id.contract);

		accountStatusLayout = (RelativeLayout) findViewById(R.id.rlKhxxzt);
		accountStatusLabel = (TextView) findViewById(R.id.khzt_text);
		accountStatusText = (TextView) findViewById(R.id.tvKhztxx);
		accountStateIcon = (ImageView) findViewById(R.id.iKhState);

		openStateText = (TextView) findViewById(R.id.tvOpenState);
		permissionTipText = (TextView) findViewById(R.id.tvPermissionTip);
		openButton = (Button) findViewById(R.id.btnPermissionOpen);
		openButton.setOnClickListener(this);
		knowledgeLayout.setOnClickListener(this);
		riskLayout.setOnClickListener(this);

		contractLayout.setClickable(true);
		contractLayout.setOnClickListener(this);
		findViewById(R.id.layout_1).setOnClickListener(this);

		// The first two flags are enabled when the config value is 0, while every later flag in
		// this method is enabled only by 10000.
		if (RequestManager.getConfigStore().getFunctionValue("ggt_open_risk_test_is_special", 0) == 0) {
			riskTestIsSpecial = true;
		}

		if (RequestManager.getConfigStore().getFunctionValue("ggt_open_risk_level_is_matter", 0) == 0) {
			riskLevelIsMatter = true;
		}

		jgzhHideFlag = false;
		if (RequestManager.getConfigStore().getFunctionValue("ggt_open_jigou_dif_only_assets", 0) == 10000) {
			jigouOnlyAssets = true;
		} else {
			jigouOnlyAssets = false;

		}
		if (RequestManager.getConfigStore().getFunctionValue("risk_test_or_contract_sign", 0) == 10000) { // 取消风险测评
			riskLayout.setVisibility(View.GONE);
		}
		if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_need_elc", 0) == 10000) { // 需要电子签名
			contractLayout.setVisibility(View.VISIBLE);
		}
		if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_need_khxxzt", 0) == 10000) { // 需要客户信息状态
			accountStatusLayout.setVisibility(View.VISIBLE);
			accountStatusVisible = true;
		} else {
			accountStatusVisible = false;
		}

		// The handler gets this view; receive and handleCtrlData post replies to it rather than
		// updating views directly.
		handler = new ResultHandler(this);
	}

	/**
	 * 设置主题
	 */
	private void applyTheme() {
		// Reads the themed colors once and applies them to labels, row backgrounds and dividers;
		// it must run after initViews because it uses the view fields that method assigns.
		int global_bg_color = ThemeResources.getColor(getContext(),
				R.color.global_bg);
		int text_dark_color = ThemeResources.getColor(getContext(),
				R.color.text_dark_color);
		int list_divide = ThemeResources.getColor(getContext(),
				R.color.list_divide_color);
		int list_item_bg_color = ThemeResources.getColor(getContext(),
				R.color.ggqq_jiaoyi_bg_color);
		setBackgroundColor(global_bg_color);
		assetsText.setTextColor(text_dark_color);
		knowledgeText.setTextColor(text_dark_color);
		riskText.setTextColor(text_dark_color);
		contractStateText.setTextColor(text_dark_color);
		contractText.setTextColor(text_dark_color);
		assetsLabel.setTextColor(text_dark_color);
		accountStatusLabel.setTextColor(text_dark_color);
		accountStatusText.setTextColor(text_dark_color);
		openStateText.setTextColor(ThemeResources.getColor(getContext(),
				R.color.new_red));
		permissionTipText.setTextColor(ThemeResources.getColor(getContext(),
				R.color.new_red));
		openButton.setBackgroundResource(ThemeResources.getDrawableRes(
				getContext(), R.drawable.jiaoyi_btn_buy_bg));
		findViewById(R.id.ggt_open_top)
				.setBackgroundColor(
						ThemeResources.getColor(getContext(), R.color.lgt_list_divider));
		findViewById(R.id.tips_layout).setBackgroundColor(
				ThemeResources.getColor(getContext(),
						R.color.pankou_dxjl_bg_color));
		findViewById(R.id.layout_1).setBackgroundColor(
				list_item_bg_color);
		knowledgeLayout.setBackgroundColor(list_item_bg_color);
		riskLayout.setBackgroundColor(list_item_bg_color);
		contractLayout.setBackgroundColor(list_item_bg_color);
		accountStatusLayout.setBackgroundColor(list_item_bg_color);

		((TextView) findViewById(R.id.ggt_permision_open_text))
				.setTextColor(text_dark_color);
		((TextView) findViewById(R.id.tips)).setTextColor(text_dark_color);
		((TextView) findViewById(R.id.knowledge_text))
				.setTextColor(text_dark_color);
		((TextView) findViewById(R.id.risk_text))
				.setTextColor(text_dark_color);
		findViewById(R.id.line).setBackgroundColor(
				list_divide);
		findViewById(R.id.line1)
				.setBackgroundColor(
						list_divide);
	}

	public int OnNotifyProcess(String param) {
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
		// Clears every queued message and callback before dropping the reference, so queued
		// replies never reach a removed page.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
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

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a parameter of value type 18 carrying the string 1 triggers a PermissionRequester;
		// null or any other parameter is ignored.
		if (param != null) {
			if (18 == param.getValueType() && "1".equals(param.getValue())) {
				PermissionRequester requester = new PermissionRequester(
						getContext());
				requester.request();
			}
		}
	}

	@Override
	public void receive(DataMessage message) {
		// Replies are not applied here; the CtrlDataReply goes through handleCtrlData as what 0,
		// and text content is posted as what 1.
		if (message instanceof CtrlDataReply) {
			CtrlDataReply ctrlDataReply = (CtrlDataReply) message;
			handleCtrlData(ctrlDataReply);

		} else if (message instanceof TextDataReply) {
			if (handler != null) {
				TextDataReply textDataReply = (TextDataReply) message;
				Message messageResult = Message.obtain();
				messageResult.what = 1;
				messageResult.obj = textDataReply.getContent();
				handler.sendMessage(messageResult);
			}
		}
	}

	/**
	 * Send request to server. Use protocol type SGT.<br>
	 */
	@Override
	public void request() {
		// Sends one text request with parameter 2167 set to sgt, tagged with this view's instance
		// id; the reply comes back through receive.
		RequestTextBuilder builder = RequestBuilder.createParamBuilder();
		builder.addParam(2167, "sgt");
		RequestManager.sendRequest(3334, 21625, getInstanceId(),
				builder.build());
	}

	public void handleCtrlData(CtrlDataReply ctrlDataReply) {
		if (ctrlDataReply != null && handler != null) {
			Message messageResult = Message.obtain();
			messageResult.what = 0;
			messageResult.obj = ctrlDataReply;
			handler.sendMessage(messageResult);
		}
	}

	/**
	 * Return instance id of current framework.
	 */
	public int getInstanceId() {
		// Falls back to 0 when the registry throws, so the request still goes out, with instance
		// id 0.
		int instanceId = 0;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	public void updateView(CtrlDataReply ctrlDataReply) {
		// riskLevel must be stored before transImageByFlag runs, because its last qualification
		// branch compares riskLevel with 未知.
		riskLevel = ctrlDataReply.getCtrlContent(36762);
		riskText.setText(riskLevel);
		String assets = ctrlDataReply.getCtrlContent(36764);
		assetsDetail = ctrlDataReply.getCtrlContent(36773);
		assetsText.setText(getAssetsStr(assets));
		knowledgeText.setText(ctrlDataReply.getCtrlContent(36763));
		accountCode = ctrlDataReply.getCtrlContent(36768);
		// Besides returning qualified, this call sets every row's check icon and may hide rows for
		// institutional accounts.
		boolean qualified = transImageByFlag(ctrlDataReply);
		knowledgeLayout.setClickable(true);
		riskLayout.setClickable(true);
		// When the open flag equals 1 the button stays disabled whatever qualified is; qualified
		// then only picks the green fit tip or the red not-fit tip.
		final String OPENED = "1";
		// 开通
		if (OPENED.equals(ctrlDataReply.getCtrlContent(36766))) {
			openButton.setEnabled(false);

			openButton.setTextColor(getResources().getColor(
					R.color.lightblack));
			openStateText.setText(getResources().getString(
					R.string.ggt_permision_opened));
			if (qualified) {
				permissionTipText.setText(getResources().getString(
						R.string.sgt_permision_open_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(
						getContext(), R.color.new_green));
			} else {
				permissionTipText.setText(getResources().getString(
						R.string.sgt_permision_open_not_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(
						getContext(), R.color.new_red));
			}

		} else {
			// 未开通
			knowledgeLayout.setClickable(true);
			riskLayout.setClickable(true);
			openStateText.setText(getResources().getString(
					R.string.ggt_permision_not_open));
			// Not opened: the button is enabled only when qualified, e.g. record 111 with the
			// account-status and contract checks off gives a white enabled button.
			if (qualified) {
				openButton.setEnabled(true);
				openButton.setTextColor(0xffffffff);
				permissionTipText.setText(getResources().getString(
						R.string.sgt_permision_open_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(
						getContext(), R.color.new_green));
			} else {
				openButton.setEnabled(false);
				openButton.setTextColor(getResources().getColor(
						R.color.lightblack));
				permissionTipText.setText(getResources().getString(
						R.string.sgt_permision_open_not_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(
						getContext(), R.color.new_red));
			}
		}
	}

	/**
	 * Returns whether the user qualifies and updates the row icons as a side effect; record
	 * characters are read by position, index 0 risk test, 1 knowledge test, 2 assets, 3 account
	 * status, with 1 meaning passed.
	 */
	public boolean transImageByFlag(CtrlDataReply ctrlDataReply) {
		boolean qualified = true;
		String ggtJgzh = ctrlDataReply.getCtrlContent(36771);
		// An institutional account sets jgzhHideFlag; the three info rows are hidden only when
		// ggt_permission_open_jgzh_hide_info is also 10000.
		if (ggtJgzh != null && ggtJgzh.equals("1")) { // 机构账户
			jgzhHideFlag = true;
			if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_jgzh_hide_info", 0) == 10000) {
				findViewById(R.id.layout_1).setVisibility(View.GONE);
				findViewById(R.id.knowledgeLay).setVisibility(View.GONE);
				findViewById(R.id.riskLay).setVisibility(View.GONE);
			}
		}

		String recordItem = ctrlDataReply.getCtrlContent(36767);

		String assetsShows = ctrlDataReply.getCtrlContent(36774);
		// A string of exactly 3 characters passes this check. If accountStatusVisible is set, a
		// missing fourth character then counts as a failed account status.
		if (recordItem != null && recordItem.length() >= 3) {
			// 风险测评和知识测评是否都通过
			boolean testsPassed;
			// 风险测评、知识测评和资产是否都通过
			boolean testsAndAssetsPassed;

			// testsPassed covers the two tests, and testsAndAssetsPassed also fails on assets 0;
			// both start from the risk result, e.g. record 110 leaves testsPassed true and
			// testsAndAssetsPassed false.
			if (recordItem.charAt(0) == '1') { // 风险评测
				riskStateIcon.setImageResource(R.drawable.check_right);
				testsPassed = true;
				testsAndAssetsPassed = true;
			} else {
				riskStateIcon.setImageResource(R.drawable.check_error);
				testsPassed = false;
				testsAndAssetsPassed = false;
			}
			// The risk icon's image is still set above even when assetsShows hides it.
			if ("1".equals(assetsShows)) { // 不显示风险测评图标
				riskStateIcon.setVisibility(View.INVISIBLE);
			} else {
				riskStateIcon.setVisibility(View.VISIBLE);
			}

			if (recordItem.charAt(1) == '1') { // 知识测评
				knowledgeStateIcon.setImageResource(R.drawable.check_right);
			} else {
				knowledgeStateIcon.setImageResource(R.drawable.check_error);
				testsPassed = false;
				testsAndAssetsPassed = false;
			}

			// Only 0 fails the assets check; 1, # or any other character leaves
			// testsAndAssetsPassed unchanged. With #, the text after index 2 is shown as the
			// amount and the icon hidden, e.g. 11#25000 shows 25000 through getAssetsStr.
			if (recordItem.charAt(2) == '1') { // 资产
				assetsStateIcon.setImageResource(R.drawable.check_right);
			} else if (recordItem.charAt(2) == '0') {
				assetsStateIcon.setImageResource(R.drawable.check_error);
				testsAndAssetsPassed = false;
			} else if (recordItem.charAt(2) == '#') {
				if (recordItem.length() > 3) {
					assetsStateIcon.setVisibility(View.INVISIBLE);
					String assets = recordItem.substring(3);
					assetsText.setText(getAssetsStr(assets));
					assetsLabel.setText("您的资产");
				}
			}
			boolean accountStatusPassed = true;
			if (accountStatusVisible) {
				if (recordItem.length() > 3 && recordItem.charAt(3) == '1') { // 客户信息状态
					accountStateIcon.setImageResource(R.drawable.check_right);
				} else {
					accountStateIcon.setImageResource(R.drawable.check_error);
					accountStatusPassed = false;
				}
				accountStatusText.setText(ctrlDataReply.getCtrlContent(36772));
			}
			// contractOrNot runs on every valid record so the contract row is always refreshed,
			// even when the branch chosen below ignores its result.
			boolean isContract = contractOrNot(ctrlDataReply.getCtrlContent(36765));
			// Order matters: a failed account status wins, then the two institutional rules, then
			// either the contract rule (riskLevelIsMatter) or the unknown-risk rule.
			if (!accountStatusPassed) {
				qualified = false;
			} else if (jigouOnlyAssets && jgzhHideFlag) { // 机构账户，资产不作要求
				qualified = testsPassed;
			} else if (jgzhHideFlag) { // 机构账户
				qualified = true;
			} else if (riskLevelIsMatter) {
				qualified = testsAndAssetsPassed && isContract;
			} else {
				qualified = testsAndAssetsPassed && !"未知".equals(riskLevel);
			}

		} else {
			// A null record or one shorter than 3 characters leaves every icon untouched and
			// disqualifies the user.
			qualified = false;
		}
		return qualified;
	}

	@Override
	public void onClick(View v) {
		// Starts as a request to page 0 with no parameter; unmatched views, and the assets row
		// with its detail config off, execute it unchanged.
		FrameRequest request = new FrameRequest(0, 0);
		switch (v.getId()) {
		case R.id.layout_1:
			// With ggt_permission_open_assets_info at 10000, tapping posts assetsDetail as what 1,
			// the code receive uses for text, and no page request is made; empty detail does
			// nothing.
			if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_assets_info", 0) == 10000) {
				if (assetsDetail == null || assetsDetail.equals("")) {
					return;
				}
				Message messageResult = Message.obtain();
				messageResult.what = 1;
				messageResult.obj = assetsDetail;
				handler.sendMessage(messageResult);
				return;
			}
			break;
		case R.id.btnPermissionOpen:
			handleClick();
			return;

		case R.id.riskLay:
			// Three settings apply in order and later ones win: the base target chosen by
			// ggt_jump_to_kfsjj_with_frameid, then page 3422 when riskTestIsSpecial is false, then
			// a new request to the risk_test_page resource when ggt_risk_test_new_page is 10000.
			if (RequestManager.getConfigStore().getFunctionValue("ggt_jump_to_kfsjj_with_frameid", 0) == 0) {
				request.setTargetPageId(3336);
				request.setParam(new RequestParam(8, 1));
			} else {
				request.setTargetPageId(getResources().getInteger(R.integer.hgt_permission_open_fxcp));
				request.setParam(new RequestParam(5, getResources().getInteger(R.integer.sgt_permission_open_fxcp_paramid)));
			}
			if (!riskTestIsSpecial) {
				request.setTargetPageId(3422);
				request.setParam(new RequestParam(8, "sgt_risk_param"));
			}
			if (RequestManager.getConfigStore().getFunctionValue("ggt_risk_test_new_page", 0) == 10000) {
				int riskTestPage = getResources().getInteger(R.integer.risk_test_page);
				// Replacing the request discards the target and parameter set above.
				request = new FrameRequest(0, riskTestPage);
				TradeParam tradeParam = new TradeParam();
				tradeParam.setFlag(true);
				tradeParam.setTargetFrameId(3334);
				RequestParam param = new RequestParam(
						71,
						tradeParam);
				request.setParam(param);
			}
			break;

		case R.id.knowledgeLay:
			request.setParam(
					new RequestParam(19,
							"sgt_zhishi_param"));
			request.setTargetPageId(3422);
			break;
		case R.id.contract:
			request.setParam(new RequestParam(5, Integer.valueOf(3052)));
			request.setTargetPageId(3040);
			break;
		default:
			break;
		}
		RequestManager.executeRequest(request);
	}

	public void handleClick() {
		// The open request needs the account code from the last reply; without it a notice dialog
		// is shown instead.
		if (accountCode == null || "".equals(accountCode)) {
			showDialog("帐号信息获取有误");
			return;
		}
		String riskLevelTmp = "EmptyValue";
		if (!riskLevelIsMatter) {
			riskLevelTmp = riskLevel;
		}
		// Format is code:risk:SGT, e.g. code A1 with risk R3 and riskLevelIsMatter false gives
		// A1:R3:SGT, and with riskLevelIsMatter true gives A1:EmptyValue:SGT.
		String param = accountCode + ":" + riskLevelTmp + ":SGT";
		FrameRequest r = new FrameRequest(0, 3321);
		r.setParam(new RequestParam(26, param));
		RequestManager.executeRequest(r);
	}

	public boolean contractOrNot(String contract) {
		boolean qualified = true;
		// With the electronic-signature config off, no view changes and the contract counts as
		// satisfied.
		if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_need_elc", 0) == 10000) {
			// Only the exact string 1 counts as signed; null or anything else fails.
			if ("1".equals(contract)) {
				contractStateIcon.setImageResource(R.drawable.check_right);
				contractIcon.setVisibility(View.INVISIBLE);
				contractText.setText("已签署");
				contractText.setVisibility(View.VISIBLE);
				contractLayout.setClickable(false);
			} else {// 未签署
				// An unsigned contract always returns false; ggt_permission_open_contract_2jump
				// only decides whether the row stays tappable, leading to page 3040 through
				// onClick, or shows a fixed notice and is disabled.
				if (contractText != null) {
					contractStateIcon.setImageResource(R.drawable.check_error);
					if (RequestManager.getConfigStore().getFunctionValue(
							"ggt_permission_open_contract_2jump", 0) == 10000) {
						contractIcon.setVisibility(View.VISIBLE);
						contractText.setText("未签署");
						contractText.setVisibility(View.VISIBLE);
						contractLayout.setClickable(true);
					} else {
						contractStateText.setText("您尚未签署电子签名约定书，请前往开户网点签署");
						contractIcon.setVisibility(View.INVISIBLE);
						contractText.setVisibility(View.INVISIBLE);
						contractLayout.setClickable(false);
					}
				}
				qualified = false;
			}
		}
		return qualified;
	}

	public void showDialog(String message) {
		String title = getContext().getResources()
				.getString(R.string.notice);
		String confirm = getContext().getResources().getString(
				R.string.label_ok_key);
		Dialog dialog = DialogFactory.create(getContext(), title,
				message, confirm);
		// Nothing is shown if DialogFactory returns null; otherwise the OK button gets a
		// DialogOkListener bound to this view and the dialog.
		if (dialog != null) {
			View ok = dialog.findViewById(R.id.ok_btn);
			ok.setOnClickListener(new DialogOkListener(this, dialog));
			dialog.show();
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitle(getResources().getString(
				R.string.sgt_kh_page_title));
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem itemId) {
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

	public String getAssetsStr(String assets) {
		String assetsStr;
		// With this config at 10000, amounts of 10000 or more are shown in 万 rounded half-up to
		// two decimals: 123456 becomes 12.3456, then 12.35万元, while 9500 becomes 9500.0元 because a
		// Double is concatenated. A null or non-numeric value makes Double.parseDouble throw. With
		// the config off, the text is used as given.
		if (RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_assets_information", 0) == 10000) {
			Double A = Double.parseDouble(assets);
			if (A >= 10000) {// 转成万
				A = A / 10000;
				BigDecimal bd = new BigDecimal(A);
				A = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				assetsStr = A + "万元";
			} else {
				assetsStr = (A + "元");
			}
		} else {
			assetsStr = (assets + "元");
		}
		return assetsStr;
	}

}
