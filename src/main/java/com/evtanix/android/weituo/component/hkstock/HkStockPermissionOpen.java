/*
 * Shows whether an account meets the conditions for opening a trading permission and lets the user
 * start the opening flow. request() sends a query, and receive() posts each reply to a
 * MessageHandler built over this view: control replies as what 0 and text replies as what 1.
 * updateView renders a control reply and calls transImageByFlag to decide whether the conditions
 * are met, which sets the button state and the tip. Integer config switches, most read once in
 * initViews, decide which rows show and how the conditions combine. Row taps open other frames
 * through FrameRequest, and the open button sends the account and risk value to frame 3321.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeParam;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PermissionRequester;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;

/**
 * 港股通权限开通页面
 */
public class HkStockPermissionOpen extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {
	// 风险测评跳转开关，为false时跳转到3422页面
	private boolean riskTestSpecial;
	// 是否需要判断风险承受能力等级，false表示不需要，true表示需要
	private boolean riskLevelMatters;
	// 机构账户开通条件开关，为true时机构账户需风险与知识均符合
	private boolean assetsOnlyFlag;
	// 是否为机构账户
	private boolean jgzhHideInfo;
	// 实现业务交互
	private MessageHandler handler;
	// 客户风险等级值
	private String riskValue;
	// 账号
	private String accountCode;
	// 资产信息
	private String assetsInfo;
	// 资产值
	private TextView assetsValue;
	// 资产正误标识图片
	private ImageView assetsStateIcon;
	// 资产提示语
	private TextView assetsLabel;
	// 知识水平值
	private TextView knowledgeText;
	// 知识正误标识
	private ImageView knowledgeStateIcon;
	// 知识一栏
	private RelativeLayout knowledgeLayout;
	// 风险值
	private TextView riskText;
	// 风险值正误标识
	private ImageView riskStateIcon;
	// 风险一栏
	private RelativeLayout riskLayout;
	// 合同签署状态
	private TextView contractStateText;
	// 合同签署或未签署提示
	private TextView contractText;
	// 合同正误标识
	private ImageView contractStateIcon;
	// 合同签署未签署图标
	private ImageView contractIcon;
	// 合同签署或未签署栏
	private RelativeLayout contractLayout;
	// 客户信息状态布局
	private RelativeLayout khStateLayout;
	// 客户信息状态
	private TextView khStateText;
	// 客户信息状态信息
	private TextView khStateInfoText;
	// 客户信息状态正误标识
	private ImageView khStateIcon;
	// 是否需要显示客户信息状态
	private boolean khStateRequired;
	// 港股通权限开通条件不符合等提示语
	private TextView permissionTipText;
	// 权限开通状态
	private TextView openStateText;
	// 开通按钮
	private Button openButton;

	public HkStockPermissionOpen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HkStockPermissionOpen(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		// initViews must run before applyColors, because applyColors uses the view fields that
		// initViews assigns.
		initViews();
		applyColors();
	}

	private void initViews() {
		assetsValue = (TextView) findViewById(R.id.tvAssets);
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
		khStateLayout = (RelativeLayout) findViewById(R.id.rlKhxxzt);
		khStateText = (TextView) findViewById(R.id.khzt_text);
		khStateInfoText = (TextView) findViewById(R.id.tvKhztxx);
		khStateIcon = (ImageView) findViewById(R.id.iKhState);
		openStateText = (TextView) findViewById(R.id.tvOpenState);
		permissionTipText = (TextView) findViewById(R.id.tvPermissionTip);
		openButton = (Button) findViewById(R.id.btnPermissionOpen);
		// The button and all four rows share this listener, and onClick tells them apart by view
		// id.
		openButton.setOnClickListener(this);
		knowledgeLayout.setOnClickListener(this);
		riskLayout.setOnClickListener(this);
		// The contract row starts clickable, and contractOrNot may later turn that off depending
		// on the signing state.
		contractLayout.setClickable(true);
		contractLayout.setOnClickListener(this);

		findViewById(R.id.layout_1).setOnClickListener(this);

		// 风险测评跳转开关，默认riskTestSpecial为true
		int value = RequestManager.getInstance().getIntConfig("ggt_open_risk_test_is_special", 0);
		if (value == 0) {
			riskTestSpecial = true;
		} else {
			riskTestSpecial = false;
		}
		// 是否需要判断风险承受能力等级，默认为需要判断，riskLevelMatters为true
		value = RequestManager.getInstance().getIntConfig("ggt_open_risk_level_is_matter", 0);
		if (value == 0) {
			riskLevelMatters = true;
		} else {
			riskLevelMatters = false;
		}
		// 是否为机构账户，由返回数据决定
		jgzhHideInfo = false;
		// 机构账户开通条件开关，默认assetsOnlyFlag为false
		value = RequestManager.getInstance().getIntConfig("ggt_open_jigou_dif_only_assets", 0);
		if (value == 10000) {
			assetsOnlyFlag = true;
		} else {
			assetsOnlyFlag = false;
		}
		// 开关打开时隐藏风险测评栏
		if (RequestManager.getInstance().getIntConfig("risk_test_or_contract_sign", 0) == 10000) {
			riskLayout.setVisibility(View.GONE);
		}
		// 开关打开时显示合同签署栏
		if (RequestManager.getInstance().getIntConfig("ggt_permission_open_need_elc", 0) == 10000) {
			contractLayout.setVisibility(View.VISIBLE);
		}
		// 判断是否需要显示客户信息状态，默认为不需要客户信息状态，khStateRequired为false
		if (RequestManager.getInstance().getIntConfig("ggt_permission_open_need_khxxzt", 0) == 10000) {
			khStateLayout.setVisibility(View.VISIBLE);
			khStateRequired = true;
		} else {
			khStateRequired = false;
		}

		// onRemove later sets the handler to null, and receive and handleCtrlData then drop
		// replies instead of posting them.
		handler = new MessageHandler(this);
	}

	/**
	 * 设置页面皮肤色
	 */
	private void applyColors() {
		// Every colour comes from ThemeResources, so the page follows the active skin.
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		int textColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
		int lineColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);
		int layoutBgColor = ThemeResources.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color);
		assetsValue.setTextColor(textColor);
		knowledgeText.setTextColor(textColor);
		riskText.setTextColor(textColor);
		contractStateText.setTextColor(textColor);
		contractText.setTextColor(textColor);
		assetsLabel.setTextColor(textColor);
		khStateText.setTextColor(textColor);
		khStateInfoText.setTextColor(textColor);
		// The open-state text and the tip start red, and updateView switches the tip to green when
		// the conditions are met.
		openStateText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
		permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
		openButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
		findViewById(R.id.ggt_open_top).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.lgt_list_divider));
		findViewById(R.id.tips_layout).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.pankou_dxjl_bg_color));
		findViewById(R.id.layout_1).setBackgroundColor(layoutBgColor);
		knowledgeLayout.setBackgroundColor(layoutBgColor);
		riskLayout.setBackgroundColor(layoutBgColor);
		contractLayout.setBackgroundColor(layoutBgColor);
		khStateLayout.setBackgroundColor(layoutBgColor);
		((TextView) findViewById(R.id.ggt_permision_open_text)).setTextColor(textColor);
		((TextView) findViewById(R.id.tips)).setTextColor(textColor);
		((TextView) findViewById(R.id.knowledge_text)).setTextColor(textColor);
		((TextView) findViewById(R.id.risk_text)).setTextColor(textColor);
		findViewById(R.id.line).setBackgroundColor(lineColor);
		findViewById(R.id.line1).setBackgroundColor(lineColor);
	}

	/**
	 * Ignores the message and always reports 0.
	 */
	public int OnNotifyProcess(String msgStr) {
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
		// Clearing queued messages before dropping the handler stops replies already posted from
		// being handled after the component is removed.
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
		if (param != null) {
			// Only value type 18 with the value "1" starts a permission request. Every other
			// runtime parameter is ignored.
			if (18 == param.getValueType()) {
				if ("1".equals(param.getValue())) {
					PermissionRequester requester = new PermissionRequester(getContext());
					requester.request();
				}
			}
		}
	}

	/**
	 * 数据接收执行逻辑
	 */
	@Override
	public void receive(DataMessage dataMessage) {
		// Text replies carry only their content string under what 1. A layout_1 tap uses the same
		// what to post assetsInfo.
		if (dataMessage instanceof CtrlDataReply) {
			CtrlDataReply ctrlData = (CtrlDataReply) dataMessage;
			handleCtrlData(ctrlData);
		} else if (dataMessage instanceof TextDataReply) {
			TextDataReply ctrlData = (TextDataReply) dataMessage;
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = ctrlData.getContent();
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 发送数据请求,获取港股通权限开通的信息
	 */
	@Override
	public void request() {
		// The reply does not come back from this call. It arrives later through receive.
		RequestManager.sendRequest(2602, 21625, getInstanceId(), null);
	}

	/**
	 * 通过handler向主线程传递消息,获取数据
	 */
	public void handleCtrlData(CtrlDataReply ctrlData) {
		// A null reply is dropped, and so is any reply that arrives after onRemove.
		if (ctrlData != null) {
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = ctrlData;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 获取当前页面的id
	 */
	public int getInstanceId() {
		// Returns 0 when the registry throws, so a request made then carries instance id 0.
		int instanceId = 0;
		try {
			instanceId = InstanceRegistry.findInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * 根据返回消息更新页面
	 */
	public void updateView(CtrlDataReply ctrlData) {
		// 风险等级
		riskValue = ctrlData.getData(36762);
		riskText.setText(riskValue);
		// 资产情况
		String assets = ctrlData.getData(36764);
		assetsInfo = ctrlData.getData(36773);
		assetsValue.setText(getAssetsStr(assets));
		String knowledge = ctrlData.getData(36763);
		knowledgeText.setText(knowledge);

		accountCode = ctrlData.getData(36768);
		boolean isFit = transImageByFlag(ctrlData);
		knowledgeLayout.setClickable(true);
		riskLayout.setClickable(true);
		// When field 36766 is "1", the button is disabled whatever the result. The tip still
		// reports whether the conditions are met.
		if ("1".equals(ctrlData.getData(36766))) {
			openButton.setEnabled(false);
			openButton.setTextColor(getResources().getColor(R.color.lightblack));
			openStateText.setText(getResources().getString(R.string.ggt_permision_opened));
			if (isFit) {
				permissionTipText.setText(getResources().getString(R.string.ggt_permision_open_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_green));
			} else {
				permissionTipText.setText(getResources().getString(R.string.ggt_permision_open_not_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
			}
		} else {
			knowledgeLayout.setClickable(true);
			riskLayout.setClickable(true);
			openStateText.setText(getResources().getString(R.string.ggt_permision_not_open));
			// The button is enabled only in this branch: not yet opened and all conditions met.
			if (isFit) {
				openButton.setEnabled(true);
				openButton.setTextColor(Color.WHITE);
				permissionTipText.setText(getResources().getString(R.string.ggt_permision_open_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_green));
			} else {
				openButton.setEnabled(false);
				openButton.setTextColor(getResources().getColor(R.color.lightblack));
				permissionTipText.setText(getResources().getString(R.string.ggt_permision_open_not_fit_tip));
				permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
			}
		}
	}

	/**
	 * 通过资产正误标识及知识正误标识判断处理结果
	 */
	public boolean transImageByFlag(CtrlDataReply ctrlData) {
		// Every flag starts true, so any condition this method skips, such as the contract when
		// its switch is off, does not block opening.
		boolean riskFlag = true, knowledgeFlag = true, assetFlag = true;
		boolean contractFlag = true;
		boolean containFlag = true;
		boolean khStateFlag = true;
		String type = ctrlData.getData(36771);
		if (type != null && type.equals("1")) {
			jgzhHideInfo = true;
			if (RequestManager.getInstance().getIntConfig("ggt_permission_open_jgzh_hide_info", 0) == 10000) {
				findViewById(R.id.layout_1).setVisibility(View.GONE);
				findViewById(R.id.knowledgeLay).setVisibility(View.GONE);
				findViewById(R.id.riskLay).setVisibility(View.GONE);
			}
		}
		String infoStr = ctrlData.getData(36767);
		String hideRisk = ctrlData.getData(36774);
		// A status string under 3 characters returns false before any icon is touched, so the
		// icons keep whatever an earlier reply set.
		if (infoStr == null || infoStr.length() < 3) {
			return false;
		}
		if (infoStr.charAt(0) == '1') {// 第一个字符表示客户承受能力标识
			riskFlag = true;
			this.riskStateIcon.setImageResource(R.drawable.check_right);
		} else {
			riskFlag = false;
			this.riskStateIcon.setImageResource(R.drawable.check_error);
		}
		// 在这里隐藏风险承受能力提示正误图标
		if ("1".equals(hideRisk)) {
			riskStateIcon.setVisibility(View.INVISIBLE);
		} else {
			riskStateIcon.setVisibility(View.VISIBLE);
		}

		if (infoStr.charAt(1) == '1') {// 第二个字符表示知识水平测试，“1”表示通过，其他表示未通过
			knowledgeFlag = true;
			this.knowledgeStateIcon.setImageResource(R.drawable.check_right);
		} else {
			knowledgeFlag = false;
			this.knowledgeStateIcon.setImageResource(R.drawable.check_error);
		}

		// With '#', assetFlag stays true and the asset icon is hidden. For "11#250000", the asset
		// text is rebuilt from "250000". For exactly "11#", nothing changes.
		if (infoStr.charAt(2) == '1') {// 第三个字符表示资产情况，“1”表示通过，“0”表示未通过，“#”表示其后为资产值
			assetFlag = true;
			this.assetsStateIcon.setImageResource(R.drawable.check_right);
		} else if (infoStr.charAt(2) == '0') {
			assetFlag = false;
			this.assetsStateIcon.setImageResource(R.drawable.check_error);
		} else if (infoStr.charAt(2) == '#') {
			if (infoStr.length() > 3) {
				assetsStateIcon.setVisibility(View.INVISIBLE);
				String assetsStr = infoStr.substring(3);
				assetsValue.setText(getAssetsStr(assetsStr));
				assetsLabel.setText("您的资产");
			}
		}

		// 这里根据需要显示客户信息状态去设置条件符不符合
		if (khStateRequired) {
			// For example, "1101" passes. A string of exactly 3 characters fails this check when
			// the row is required.
			if (infoStr.length() > 3 && infoStr.charAt(3) == '1') {
				khStateFlag = true;
				khStateIcon.setImageResource(R.drawable.check_right);
			} else {
				khStateFlag = false;
				khStateIcon.setImageResource(R.drawable.check_error);
			}
			khStateInfoText.setText(ctrlData.getData(36772));
		}

		// Returns true without touching any view when the signing switch is off.
		contractFlag = contractOrNot(ctrlData.getData(36765));

		// Worked case: a non-institution reply "1101" with the risk level mattering is fit only if
		// the contract flag is also true. With the risk level not mattering, it is fit only if
		// riskValue is not "未知". An institution account with assetsOnlyFlag off is fit whatever
		// the flags, unless khStateFlag is false.
		if (!khStateFlag) {
			containFlag = false;
		} else {
			// 机构账户：开关打开时需风险与知识均符合，否则直接符合；其余情况需风险、知识、资产符合，再按开关判断合同或风险等级
			containFlag = (jgzhHideInfo && (!assetsOnlyFlag || (riskFlag && knowledgeFlag)))
					|| (riskFlag && knowledgeFlag && assetFlag
							&& (riskLevelMatters ? contractFlag : !riskValue.equals("未知")));
		}
		return containFlag;
	}

	/**
	 * 知识水平测试,风险测评,合同等栏目的开通、未开通、未填写风险测评时的响应动作
	 */
	@Override
	public void onClick(View v) {
		// The request starts at frame 0. A tap on an id not matched below still executes it
		// unchanged.
		FrameRequest request = new FrameRequest(0, 0);
		int id = v.getId();
		if (id == R.id.btnPermissionOpen) {
			handleClick();
			return;
		} else if (id == R.id.riskLay) {
			request.setFrameId(getResources().getInteger(R.integer.hgt_permission_open_fxcp));
			// Switch 0 passes RequestParam(8, 1). Any other value passes RequestParam(5, …) using
			// the id read from the integer resource.
			request.setParam(RequestManager.getInstance().getIntConfig("ggt_jump_to_kfsjj_with_frameid", 0) == 0 ? new RequestParam(8, 1)
					: new RequestParam(5, getResources().getInteger(R.integer.hgt_permission_open_fxcp_paramid)));

			// Only the frame id is replaced here. The parameter chosen above is kept.
			if (!riskTestSpecial) {// 开关非默认时跳转到windowId为3422的页面
				request.setFrameId(3422);
			}
			// When this switch is on, the whole request is replaced. This discards the parameter
			// and any 3422 override set above.
			if (RequestManager.getInstance().getIntConfig("ggt_risk_test_new_page", 0) == 10000) {
				int pageId = getResources().getInteger(R.integer.risk_test_page);// 风险测评的页面
				request = new FrameRequest(0, pageId);
				TradeParam param = new TradeParam();
				param.setFlag(true);
				param.setTargetFrameId(3320);
				request.setParam(new RequestParam(71, param));
			}
		} else if (id == R.id.knowledgeLay) {
			request.setParam(new RequestParam(8, 2));
			request.setFrameId(3422); // 跳转到windowId为3422的页面
		} else if (id == R.id.contract) {
			request.setParam(new RequestParam(5, 3052));
			request.setFrameId(3040); // 协议签署的跳转界面
		} else if (id == R.id.layout_1) {
			// With this switch on, the tap only posts assetsInfo as a what 1 message and returns,
			// even when assetsInfo is empty. With the switch off, the tap falls through and
			// executes the frame 0 request.
			if (RequestManager.getInstance().getIntConfig("ggt_permission_open_assets_info", 0) == 10000) {
				if (assetsInfo != null && !assetsInfo.equals("")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = assetsInfo;
					handler.sendMessage(msg);
				}
				return;
			}
		}
		RequestManager.executeRequest(request);
	}

	/**
	 * 用户点击权限开通按钮的处理
	 */
	public void handleClick() {
		// For account "123456" with the risk level mattering, the content is "123456:EmptyValue".
		// Otherwise the last risk level from the reply is appended after the colon.
		if (null != accountCode && !"".equals(accountCode)) {
			String riskValue = "EmptyValue";
			if (!riskLevelMatters) {
				riskValue = this.riskValue;
			}
			String content = accountCode + ":" + riskValue;
			FrameRequest request = new FrameRequest(0, 3321);
			RequestParam param = new RequestParam(26, content);
			request.setParam(param);
			RequestManager.executeRequest(request);
		} else {
			// No request is sent without an account code. Only the dialog is shown.
			showDialog("帐号信息获取有误");
		}
	}

	/**
	 * 根据签署状态进行展示
	 */
	public boolean contractOrNot(String contractState) {
		// Returns true whenever the signing switch is off. When it is on, only state "1" keeps the
		// result true and makes the row unclickable. Any other state returns false.
		boolean flag = true;
		if (RequestManager.getInstance().getIntConfig("ggt_permission_open_need_elc", 0) == 10000) {
			if ("1".equals(contractState)) {
				contractStateIcon.setImageResource(R.drawable.check_right);
				contractIcon.setVisibility(View.INVISIBLE);
				contractText.setText("已签署");
				contractText.setVisibility(View.VISIBLE);
				contractLayout.setClickable(false);
			} else {
				if (contractText != null) {
					contractStateIcon.setImageResource(R.drawable.check_error);
					// The 2jump switch decides whether an unsigned contract row can be tapped to
					// reach the signing frame 3040, or only shows advice to sign at a branch.
					if (RequestManager.getInstance().getIntConfig("ggt_permission_open_contract_2jump", 0) == 10000) {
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
				flag = false;
			}
		}
		return flag;
	}

	public void showDialog(String message) {
		// Nothing is shown if the factory returns null. Otherwise the OK button is wired to a
		// DialogOkListener for this view and dialog.
		String title = getContext().getResources().getString(R.string.notice);
		String btnText = getContext().getResources().getString(R.string.label_ok_key);
		Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, message, btnText);
		if (dialog != null) {
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkListener(this, dialog));
			dialog.show();
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		// The title text comes only from a string resource. Nothing from the reply is used.
		title.setTitle(getResources().getString(R.string.ggt_kh_page_title));
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		// Returning false hides the bottom bar for this page.
		return false;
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
	 * With the switch on, 123456 gives 12.3456, rounded half-up to two places as "12.35万元", while
	 * 5000 gives "5000.0元". With the switch off, the raw string is used as is, followed by "元".
	 */
	public String getAssetsStr(String assets){
		String assetsResult="";
		if (RequestManager.getInstance().getIntConfig("ggt_permission_open_assets_information", 0) == 10000) {
			Double assetN= Double.parseDouble(assets) ;
			if(assetN>=10000){
				Double wan=assetN/10000;
				BigDecimal bd=new BigDecimal(wan);
				bd= bd.setScale(2,BigDecimal.ROUND_HALF_UP);
				assetsResult=bd.doubleValue()+"万元";
			}else{
				assetsResult=assetN+"元";
			}
		}else{
			assetsResult=assets+"元";
		}
		return assetsResult;
	}
}
