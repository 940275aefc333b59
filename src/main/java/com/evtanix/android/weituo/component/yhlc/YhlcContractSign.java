/*
 * Shows a page that lists products, lets the user pick one in a spinner and then steps through
 * that product's contract pages in a WebView before returning to the list. onForeground calls
 * request to ask for the product list. receive decodes each binary reply as GBK and, depending on
 * inContractFlow, parses it either as a JSON product array or as a JSON object carrying Base64
 * HTML for the WebView. The field step drives the page: the option button sets it to a start
 * position read from resources, the refresh button advances it, and the more button and
 * onBackAction move it back. When contractMode is 10000, showStep fetches each page by request;
 * otherwise updateStepText loads URLs held by the chosen ProductItem.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.ComponentPage;
import com.evtanix.optimize.RiskQueryHelper;
import com.evtanix.optimize.ShowAlertRunnable;
import com.evtanix.optimize.ShowProductListRunnable;
import com.evtanix.optimize.ShowNoProductRunnable;
import com.evtanix.optimize.ContractDownloadListener;
import com.evtanix.optimize.AlertOkListener;
import com.evtanix.optimize.MessageOkListener;
import com.evtanix.optimize.MessageDismissListener;
import com.evtanix.optimize.AgreeClickListener;
import com.evtanix.optimize.ProductItem;
import com.evtanix.optimize.ProductListAdapter;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.ContractWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, touch, list-item and spinner listener, so each handler tells its sources
 * apart by view id or by which callback runs.
 */
public class YhlcContractSign extends LinearLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ComponentLifecycle, ComponentContainerListener,
        DataReceiver, ComponentPage {

	//前置包头
	private static String requestPrefixA = "ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0=";

	/**
	 * Together with requestPrefixA, this wraps the product code and contract URL in
	 * getRequestText; see the worked example there.
	 */
	private static String requestSuffixA = "\r\nctrlid_1=36752\r\nctrlvalue_1=";
	
	/**
	 * This prefix and suffix pair is used by buildRequestTextFor in the contractMode 10000 flow,
	 * where the second value is a page id such as 3900 instead of a URL.
	 */
	private static String requestPrefixB = "ctrlcount=2\r\nctrlid_0=32656\r\nctrlvalue_0=";

	static private String requestSuffixB="\r\nctrlid_1=32662\r\nctrlvalue_1=";
	
	/**
	 * These are the JSON keys read from each element of the product array in parseProductList; a
	 * missing key yields an empty string through optString.
	 */
	private static String keyProductCode = "D_2606";

	private static String keyProductName = "D_2607";

	private static String keyContractUrl = "D_2631";

	private static String keyRiskUrl = "D_2623";

	private static String keyExtra3899 = "D_3899";

	private static String keyExtra3903 = "D_3903";

	private static String keyExtra3904 = "D_3904";

	private static String keyExtra3905 = "D_3905";

	private Button optionButton;//选择下一页的按钮

	private List<ProductItem> productList = new ArrayList<ProductItem>();//产品代码列表

	private String[] noProductItems = new String[] { "没有可签署合同的产品" }; //产品代码为空的选项,

	private String[] selectProductItems = new String[] { "请选择产品" }; //产品代码列表的默认选项

	/**
	 * Starts at 3083, and parseRuntimeParam can change it only to 3028, so every branch on
	 * productType in this class sees one of those two values.
	 */
	private int productType = 3083;

	/**
	 * Request code for the product list: 20363 by default, and 20470 once productType becomes
	 * 3028.
	 */
	private int requestCode = 20363;

	private LinearLayout productListLayout;

	private RelativeLayout normalLayout;

	private WebView webView;
	
	private String currentPageId = "";

	private Button refreshButton;

	private String htmlContent;

	private Button moreButton;

	private boolean hasProducts = false;//是否存在产品代码的

	private ProductListAdapter listAdapter; //适配器

	private ListView productListView;

	private Spinner productCodeSpinner;

	/**
	 * Spinner position copied when the option button is pressed; every
	 * productList.get(selectedIndex) call relies on it.
	 */
	private int selectedIndex = 0;

	/**
	 * Product names, not codes, in the same order as productList. It is null until the first reply
	 * parses as a JSON array, and zero-length if that array was empty.
	 */
	private String[] productCodes;

	/**
	 * -1 before the first choice, 0 for the product list and 1 to 3 for the contract pages;
	 * showStep and updateStepText reset any other value to 0.
	 */
	private int step = -1;

	/**
	 * Read by dismissProgressBar, which hides the shared progress dialog only while this is false.
	 */
	private boolean progressBarShown = true;

	private TextView productSubscriptionTitle;

	private TextView headerTitle;

	public TitleStruct titleStruct = new TitleStruct();

	/**
	 * Routes binary replies in receive: false parses them as the product list, true as contract
	 * HTML. The option button sets it, and showStep's reset and a 3004 error reply clear it.
	 */
	private boolean inContractFlow = false;

	private boolean supportsDownload;

	private boolean hasHtmlContent = false;

	private ContractWebViewClient webViewClient;

	private byte[] decodedBytes;

	/**
	 * Set in initViews when download support is on, so that request sends the list request only
	 * the first time it runs.
	 */
	private boolean pendingRequest;

	/**
	 * Last id returned by getInstanceId, or -1 when registration failed; requestContractPage
	 * reuses it without registering again.
	 */
	private int instanceId;

	private boolean hideProgressBar;

	private boolean needsRiskQuery;

	private RiskQueryHelper riskQueryHelper;

	//为10000时通过请求获取合同内容，否则直接加载网址
	private int contractMode = 0;

	/**
	 * These static accessors let helper classes such as the runnables and listeners reach private
	 * state and methods of an instance.
	 */
	public static ProductListAdapter getListAdapter(YhlcContractSign contractSign) {
		return contractSign.listAdapter;
	}

	public static void showStepOf(YhlcContractSign contractSign, int step) {
		contractSign.showStep(step);
	}

	public static void showAlertDialogOf(YhlcContractSign contractSign, DataMessage dataMessage) {
		contractSign.showAlertDialog(dataMessage);
	}

	public static void setProductCodeItemsOf(YhlcContractSign contractSign, String[] productCodeItems) {
		contractSign.setProductCodeItems(productCodeItems);
	}

	/**
	 * Stores the flag and returns the same argument, not the previous value.
	 */
	public static boolean setProgressBarShown(YhlcContractSign contractSign, boolean progressBarShown) {
		contractSign.progressBarShown = progressBarShown;
		return progressBarShown;
	}

	public static void updateStepTextOf(YhlcContractSign contractSign, int step) {
		contractSign.updateStepText(step);
	}

	public static String[] getSelectProductItems(YhlcContractSign contractSign) {
		return contractSign.selectProductItems;
	}

	public static String[] getNoProductItems(YhlcContractSign contractSign) {
		return contractSign.noProductItems;
	}

	public static int getStep(YhlcContractSign contractSign) {
		return contractSign.step;
	}

	public static List getProductList(YhlcContractSign contractSign) {
		return contractSign.productList;
	}

	public static int getProductType(YhlcContractSign contractSign) {
		return contractSign.productType;
	}

	public static boolean isDownloadSupported(YhlcContractSign contractSign) {
		return contractSign.supportsDownload;
	}

	public static boolean isProgressBarHidden(YhlcContractSign contractSign) {
		return contractSign.hideProgressBar;
	}

	/**
	 * Post-increment: returns step as it was, then advances it, so a step of 2 returns 2 and
	 * leaves 3.
	 */
	public static int incrementStep(YhlcContractSign contractSign) {
		return contractSign.step++;
	}
	
	public static int getContractMode(YhlcContractSign contractSign) {
		return contractSign.contractMode;
	}

	public YhlcContractSign(Context context) {
		super(context);
	}

	public YhlcContractSign(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		// The more button steps back one page, or at step 0 or below posts a BackEvent to leave
		// the page.
		if (v.getId() == R.id.btnMore) {
			if (step > 0 ) {
				step--;
				if(contractMode == 10000){
                    showStep(step);
                }else{
					updateStepText(step);
				}
			} else {
				RequestManager.postBackEvent(new BackEvent(1));
			}

		} else if (v.getId() == R.id.button_option) {
			// With an empty product list the option button does nothing.
			if (productList.size() >= 1) {
				// A placeholder first item means the spinner still holds the "请选择产品" list rather
				// than product names, so no product has been chosen yet.
				if (selectProductItems[0].equals(productCodeSpinner.getAdapter().getItem(0))) {
					showMessageDialog("请选择产品代码!");
					return;
				}
				selectedIndex = productCodeSpinner.getSelectedItemPosition();
				if (selectedIndex < 0) {
					showMessageDialog("请选择产品代码!");
					return;
				}
				// When the risk check is on and the level is not acceptable, the risk query starts
				// instead and the step stays as it was.
				if(needsRiskQuery && ! riskQueryHelper.isRiskLevelOk()){
                    riskQueryHelper.startRiskQuery();
                }else{
                    // Switches to the contract view: the list panels hide, and the next-page
                    // button, the title's back view and the WebView appear.
                    step = 1;
                    productListLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    titleStruct.getLeftView().setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    inContractFlow = true;
                    // The start step is parsed from a string resource with Integer.parseInt, which
                    // throws on a non-numeric value. Because productType is always 3083 or 3028,
                    // one of the two resources always replaces the 1 set above.
                    if(productType == 3028) { 
                    	step = Integer.parseInt(getResources().getString(R.string.kfsjj_dzhtqs_start_pos));
                    }
                    else if(productType == 3083) {
                    	step = Integer.parseInt(getResources().getString(R.string.yhlc_dzhtqs_start_pos));
                    }
                    if(contractMode == 10000){
                        showStep(step);
                    }else{
	                    updateStepText(step);
	                }
                }
	            }
		} else if (v.getId() == R.id.refreshButton) {
			// Advances one page. From step 3 this reaches the default case, which returns to the
			// list and sends the contract request; with a start position of 1 the pages run 1, 2,
			// 3, and the fourth press resets to 0.
			step++;
			if(contractMode == 10000){
                showStep(step);
            }else{
			updateStepText(step);
		}
		}
	}
	/**
	 * contractMode为10000时的页面流程，合同内容通过请求获取
	 * @param step
	 */
	private void showStep(int step) {
		// The switch reads the field step, not the argument, so callers must set the field first.
		switch (this.step) {
		case 0:
			productListLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			productSubscriptionTitle.setText("电子合同签署");
			break;
		case 1:
			// Each page sends code 20399 with page id 3900, 3901 or 3902 for the chosen product.
			// The HTML arrives later in receive, which loads it into the WebView because
			// inContractFlow is true.
			currentPageId="3900";
			RequestManager.sendData(productType, 20399, getInstanceId(), buildRequestTextFor(currentPageId));
			break;
		case 2:
			currentPageId="3901";
			RequestManager.sendData(productType, 20399, getInstanceId(), buildRequestTextFor(currentPageId));
			break;
		case 3:
			currentPageId="3902";
			RequestManager.sendData(productType, 20399, getInstanceId(), buildRequestTextFor(currentPageId)); 
			break;
		// Any step outside 0 to 3 ends the flow. It returns to the list, sends the contract
		// request for the chosen product, clears inContractFlow, puts the placeholder back in the
		// spinner and asks for the product list again.
		default:
			this.step = 0;
			productListLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			webView.loadUrl("about:blank");
			webView.setVisibility(View.GONE);
			productSubscriptionTitle.setText("电子合同签署");
			requestContractPage();
			inContractFlow = false;			
			setProductCodeItems(getSelectProductItems(this));
			RequestManager.sendData(productType, requestCode, getInstanceId(), "");
			break;
		}
	}

	/**
	 * 直接加载网址的页面流程
	 * @param step
	 */
	private void updateStepText(int step) {
		// Like showStep, this switches on the field rather than the argument. Pages 1 to 3 load
		// URLs from the ProductItem at selectedIndex, and each loads about:blank before the new
		// URL.
		switch (this.step) {
		case 0:
			productListLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			productSubscriptionTitle.setText("电子合同签署");
			// headerTitle is created in getTitleStruct, so that method must have run before any
			// call here.
			headerTitle.setText(getResources().getString(R.string.yhlc_contract_sign_title));
			break;
		case 1:
			headerTitle.setText(getContext().getResources().getString(R.string.yhlc_show_risk_tip));
			webView.loadUrl(productList.get(selectedIndex).getRiskUrl());
			break;
		case 2:
			headerTitle.setText(getContext().getResources().getString(R.string.yhlc_product_discribe_tip));
			webView.loadUrl("about:blank");
			webView.loadUrl(productList.get(selectedIndex).getDescribeUrl());			
			break;
		case 3:
			headerTitle.setText(getContext().getResources().getString(R.string.yhlc_product_aggrement_content));
			webView.loadUrl("about:blank");
			webView.loadUrl(productList.get(selectedIndex).getAgreementUrl());
			break;
		// Unlike showStep's reset, this keeps inContractFlow and the spinner items as they are and
		// sends no new list request.
		default:
			this.step = 0;
			productListLayout.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			webView.loadUrl("about:blank");
			webView.setVisibility(View.GONE);
			headerTitle.setText(getContext().getResources().getString(R.string.yhlc_contract_sign_title));
			requestContractPage();
			break;
		}
	}

	@Override
	public void receive(DataMessage response) {
		// Text replies reach the alert dialog on the UI thread through post. A CtrlDataReply is
		// skipped even if it is also a BinaryDataReply.
		if (response instanceof TextDataReply) {
			post(new ShowAlertRunnable(this, response));
		} else if (!(response instanceof CtrlDataReply) && response instanceof BinaryDataReply) {
			byte[] responses = ((BinaryDataReply) response).getData();
			String encoding = null;
			try {
				// Every binary reply is decoded as GBK before JSON parsing. Any exception below,
				// including a NullPointerException from a missing extend_return object, is printed
				// and the reply is dropped.
				encoding = new String(responses, "GBK");
				if (!inContractFlow) {
					if (parseProductList(encoding)) {
						hasProducts = true;
						post(new ShowProductListRunnable(this));
					} else {
						hasProducts = false;
						post(new ShowNoProductRunnable(this));
					}
				} else {
					String contractContent = parseContractHtml(encoding);
					if (hasHtmlContent) {
						// The extracted content is Base64 text of a gb2312 page; once it is a Java
						// string it is handed to the WebView with UTF-8 named as its encoding.
						decodedBytes = Base64Util.decode(contractContent, 0);
						htmlContent = new String(decodedBytes, "gb2312");
						// Cuts the text just after the closing tag: with "</html>" at index 100,
						// the substring ends at 107, so the tag's 7 characters are kept and
						// anything after it is dropped. If the tag is missing or at index 0, the
						// whole text is loaded as a URL.
						int endIndex = htmlContent.indexOf("</html>");
						if (endIndex > 0) {
							htmlContent = htmlContent.substring(0, endIndex + 7);
							webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
						} else {
							webView.loadUrl(htmlContent);
						}
					} else {
						webView.loadDataWithBaseURL(null, "没有找到相应的用户协议文件(KH_Licence.txt)", "text/html", "UTF-8", null);
					}
					// Cleared so that the next reply counts as empty until parseContractHtml finds
					// content.
					hasHtmlContent = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 解析返回的HTML 
	 * @param jsonData
	 * @return
	 */
	private String parseContractHtml(String jsonData) {
		// Returns the "data" string when that key exists, otherwise "content", and sets
		// hasHtmlContent when either is non-null. Text that is not a JSON object leaves the result
		// null and hasHtmlContent unchanged.
		String result = null;

		try {
			if (jsonData != null && !"".equals(jsonData)) {
				JSONObject jsonObj = new JSONObject(jsonData);
				if (jsonObj != null) {
					// optJSONObject returns null when extend_return is absent; the next line then
					// throws a NullPointerException, which this catch does not handle.
					JSONObject extendJson = jsonObj.optJSONObject("extend_return");
					if (extendJson.isNull("data") & extendJson.isNull("content")) { //为空时
						hasHtmlContent = false;
					} else {
						result = extendJson.has("data") ? extendJson.optString("data") : extendJson.has("content") ? extendJson.optString("content") : null;
						hasHtmlContent = true;
					}
				}
			}
		} catch (JSONException e) {e.printStackTrace();}

		return result;
	}
	
	@Override
	public void request() {
		// With download support the list request goes out once per instance, because only
		// initViews sets pendingRequest and it is cleared here. Without it, every onForeground
		// call sends the request again.
		if (supportsDownload) {
			if (pendingRequest) {
				pendingRequest = false;
				RequestManager.sendRequest(productType, requestCode, getInstanceId(), "");
			}
		} else {
			RequestManager.sendRequest(productType, requestCode, getInstanceId(), "");
		}
	}

	private void requestContractPage() {
		// Sends the chosen product's code and contract URL, with 20471 for type 3028 and 20364
		// otherwise, using the instanceId field from the last getInstanceId call.
		if(productType == 3028) 
			RequestManager.sendData(productType, 20471, instanceId, getRequestText());
		else
			RequestManager.sendData(productType, 20364, instanceId, getRequestText());
	}

	//解析产品列表
	private boolean parseProductList(String jsonData) {
		// Returns true only for a non-empty JSON array. An empty array leaves productCodes
		// zero-length and productList untouched, and text that is not an array throws before
		// either changes.
		boolean result = false;

		try {
			if (jsonData != null && !"".equals(jsonData)) {
				JSONArray jsonArray = new JSONArray(jsonData);
				productCodes = new String[jsonArray.length()];
				if (jsonArray.length() < 1) {
					result = false;
					return result;
				} else {
					// The list is rebuilt on each successful reply, so positions in productList,
					// productCodes and the spinner line up.
					productList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ProductItem productItem = new ProductItem(this);
						productItem.contractUrl = jsonObject.optString(keyContractUrl);
						productItem.riskUrl = jsonObject.optString(keyRiskUrl);
						productItem.productCode = jsonObject.optString(keyProductCode);
						productItem.productName = jsonObject.optString(keyProductName);
						productItem.extra3905 = jsonObject.optString(keyExtra3905);
						productItem.extra3903 = jsonObject.optString(keyExtra3903);
						productItem.extra3904 = jsonObject.optString(keyExtra3904);
						productItem.extra3899 = jsonObject.optString(keyExtra3899);
						// The spinner shows names, so spinner position i maps to
						// productList.get(i).
						productCodes[i] = productItem.productName;
						productList.add(productItem);
					}
					result = true;
				}
			}
		} catch (JSONException e) {e.printStackTrace();}

		return result;
	}

	private String getRequestText() {
		StringBuffer buffer = new StringBuffer();
		// For product code A1 and contract URL u the text is ctrlcount=2, ctrlid_0=36676,
		// ctrlvalue_0=A1, ctrlid_1=36752, ctrlvalue_1=u, with CRLF between the pairs.
		buffer.append(requestPrefixA).append(productList.get(selectedIndex).productCode).append(requestSuffixA).append(productList.get(selectedIndex).contractUrl);
		return buffer.toString();
	}
	
	private String buildRequestTextFor(String keyUrl) {
		StringBuffer buffer = new StringBuffer();
		// Same layout as getRequestText, using the B prefix and suffix; the second value is the
		// page id passed in, for example 3900.
		buffer.append(requestPrefixB).append(productList.get(selectedIndex).productCode).append(requestSuffixB).append(keyUrl);
		return buffer.toString();
	}

	private int getInstanceId() {
		// Registers this view on each call and returns the new id, or -1 if registration throws;
		// either way the result is also stored in the instanceId field.
		instanceId = -1;
		try {
			instanceId = InstanceRegistry.register(this);
		} catch (InstanceIdException e) {e.printStackTrace();}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	private void initViews() {
		listAdapter = new ProductListAdapter(this);
		productListView = (ListView) findViewById(R.id.view_list);
		productListView.setAdapter(listAdapter);
		productListView.setOnItemClickListener(this);

		productSubscriptionTitle = (TextView) findViewById(R.id.product_subscription_title);
		productCodeSpinner = (Spinner) findViewById(R.id.product_code_spinner);
		productCodeSpinner.setOnItemSelectedListener(this);
		productCodeSpinner.setOnTouchListener(this);
		// The spinner starts with the single placeholder item that the option button checks for.
		setProductCodeItems(getSelectProductItems(this));
		optionButton = (Button) findViewById(R.id.button_option);
		optionButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		moreButton = (Button) findViewById(R.id.btnMore);
		moreButton.setOnClickListener(this);
		productListLayout = (LinearLayout) findViewById(R.id.product_list);
		normalLayout = (RelativeLayout) findViewById(R.id.normal_layout);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSetting = webView.getSettings();
		// Each configuration flag here is enabled only by the value 10000; the default of 0 leaves
		// it off.
		if(RequestManager.getConfigManager().getInt("webview_encodingname", 0) == 10000) {
			webSetting.setDefaultTextEncodingName("GBK");
		}else {
			webSetting.setDefaultTextEncodingName("UTF-8");
		}
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setJavaScriptEnabled(true);
		webViewClient = new ContractWebViewClient(this, null);
		webView.setWebViewClient(webViewClient);
		// Download support installs a download listener and arms pendingRequest for the first
		// request call.
		if (RequestManager.getConfigManager().getInt("yhlc_contract_sign_support_download", 0) == 10000) {
			supportsDownload = true;
			webView.setDownloadListener(new ContractDownloadListener(this));
			pendingRequest = true;
		} else {
			supportsDownload = false;
		}

		if (RequestManager.getConfigManager().getInt("yhlc_contract_sign_hide_progressbar", 0) == 10000) {
			hideProgressBar = true;
		} else {
			hideProgressBar = false;
		}

		// The risk level is requested at inflate time, before any option press reads
		// isRiskLevelOk.
		if (RequestManager.getConfigManager().getInt("risk_management_need_query_risklevel", 0) == 10000) {
			needsRiskQuery = true;
			riskQueryHelper = new RiskQueryHelper(getContext());
			riskQueryHelper.request();
		} else {
			needsRiskQuery = false;
		}
		
		// Any value other than 10000 selects the URL-based updateStepText flow.
		contractMode = RequestManager.getConfigManager().getInt("yhlc_dzht_xycx", 0);
	}

	public int OnNotifyProcess(String inenc) {
		return 0;
	}

	//添加产品列表的数据入下拉框表
	private void setProductCodeItems(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		productCodeSpinner.setAdapter(adapter);
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		// Removes this page's back-key listener from the top frame; onForeground adds it again.
		if (RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
			RequestManager.getFrameManager().getTopFrame().removeOnBackActionOnTopListener();
		}
	}

	/**
	 * Dismiss the progressbar if it exists.
	 */
	public void dismissProgressBar() {
		// Any exception from the controller is printed and ignored.
		try {
			if (!progressBarShown) {
				ProgressDialogController controller = AppContext.getInstance().getProgressDialogController();
				if (controller != null) {
					controller.hideDialog();
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void onForeground() {
		if (RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
			RequestManager.getFrameManager().getTopFrame().setOnBackActionOnTopListener(this);
		}
		// the page framework calls no component's request(): the page asks for its products here
		request();
	}

	@Override
	public void onRemove() {
		if (listAdapter != null) {
			listAdapter = null;
		}
		// Drops the product list and unregisters the instance id; setDetailData checks for the
		// null list.
		productList = null;
		InstanceRegistry.unregister(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A spinner choice is passed to setDetailData, which checks the range before selecting
		// that position.
		setDetailData(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getType() == 5) {
			// A type 5 parameter must carry an Integer value; any other value type throws on the
			// cast. Only 3028 changes the type and the list request code; other values keep 3083
			// and 20363.
			// the trade menu hands its entry (ResultItemData), other callers the bare frame id
			int productTypeParad = param.getValue() instanceof ResultItemData ? ((ResultItemData) param.getValue()).frameId : (Integer) param.getValue();
			if (productTypeParad == 3028) {
				this.productType = productTypeParad;
				// requestContractPage chooses 20471 from productType by itself, so only the list
				// code is changed here, and the four header labels are renamed for this type.
				this.requestCode = 20470;
				((TextView)findViewById(R.id.tv_headlabel1)).setText("公司名称");
				((TextView)findViewById(R.id.tv_headlabel2)).setText("公司代码");
				((TextView)findViewById(R.id.tv_headlabel3)).setText("产品名称");
				((TextView)findViewById(R.id.tv_headlabel4)).setText("产品代码");
			}
		}
	}

	//警告对话框
	private void showAlertDialog(DataMessage dataMessage) {
		if (dataMessage != null && dataMessage instanceof TextDataReply) {
			TextDataReply response = (TextDataReply) dataMessage;
			String title = response.getTitle();
			String message = response.getMessage();
			// Nothing is shown when the message is null; a null title falls back to "提示:".
			if (message != null) {
				if (title == null) {
					title = "提示:";
				}
				// Error 3004 leaves the contract flow and asks for the product list again, so the
				// next binary reply is parsed as products.
				if (response.getErrorCode() == 3004) {
					inContractFlow = false;
					RequestManager.sendRequest(productType, requestCode, getInstanceId(), "", true, false);
				}
				new android.app.AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
						.setNegativeButton(getResources().getString(R.string.label_ok_key), new AlertOkListener(this)).create().show();
			}
		}
	}

	//提示消息框
	private void showMessageDialog(String message) {
		// Null or empty messages show nothing.
		if (message != null && !"".equals(message)) {
			Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(message)
					.setPositiveButton("确定",new MessageOkListener(this)).create();
			dialog.setOnDismissListener(new MessageDismissListener(this));
			dialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Tapping a product row loads the names into the spinner and selects the same position.
		// Before any list has parsed, productCodes is null and the tap does nothing.
		if (productCodes != null) {
			setProductCodeItems(productCodes);
			setDetailData(position);
		}
	}

	private void setDetailData(int selected) {
		// Accepts positions from -1 up to the list size minus one; positions past the end are
		// ignored.
		if (productList != null && productList.size() > selected && selected >= -1) { //合法
			productCodeSpinner.setSelection(selected);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the spinner still handles the touch. On finger-up it swaps the
		// placeholder for the product names, so the dropdown lists products; with no products the
		// spinner is made unclickable.
		if (hasProducts) {
			productCodeSpinner.setClickable(true); //可以点击
			if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.product_code_spinner) {
				if (productCodes != null) setProductCodeItems(productCodes);
			}
		} else {
			productCodeSpinner.setClickable(false); //不可点击	
		}
		return false;
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public TitleStruct getTitleStruct() {
		// A new "同意" view replaces the right view on each call, while the left view is built only
		// once.
		View rightView = ViewFactory.createView(getContext(), "同意");
		rightView.setOnClickListener(new AgreeClickListener(this));
		titleStruct.setRightView(rightView);
		if (titleStruct.getLeftView() == null) { // the back key the steps show and hide
			View backView = ViewFactory.createView(getContext(), "返回");
			backView.setOnClickListener(v -> onBackAction());
			titleStruct.setLeftView(backView);
		}
		// Before a product is chosen (step -1 or 0) the back view stays invisible.
		if(step < 1) {
			titleStruct.getLeftView().setVisibility(View.INVISIBLE);	
		}
		// headerTitle is recreated on each call but becomes the title only for type 3083; for 3028
		// a string title is set, and updateStepText still writes to this detached view.
		headerTitle = (TextView) ViewFactory.createTitleView(getContext(), getResources().getString(R.string.yhlc_contract_sign_title));
		if(productType == 3028) 
			titleStruct.setTitle(getResources().getString(R.string.kfsjj_dzhtqs_title));
		else if(productType == 3083){
			titleStruct.setTitleView(headerTitle);
		}

		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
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

	@Override
	public boolean onBackAction() {
		// Returns true when it moved back a step; at step 0 or below it returns false and leaves
		// the back key to the container.
		boolean isBack = false;
		
		// Going back from page 1 always lands on step 0, so the back view is hidden in advance.
		if (step == 1 ) {
			titleStruct.getLeftView().setVisibility(View.INVISIBLE);
		}
		
		// Type 3028 always goes straight back to the list. Type 3083 does so only when its start
		// step resource is "3". This path uses showStep when contractMode is 10000, else updateStepText.
		if (step > 0) {
			// For type 3083 with a start position of 1, back from page 3 goes to page 2, and back
			// from page 1 goes to 0, which shows the list again.
			step--;
			if(productType == 3028){
				step = 0;
			}else if(productType == 3083){
				if(this.getResources().getString(R.string.yhlc_dzhtqs_start_pos).equals("3"))
					step = 0;
			}
			
			if(step == 0) {
				titleStruct.getLeftView().setVisibility(View.INVISIBLE);
			}
			
			if(contractMode == 10000){
				showStep(step);
			}else{
				updateStepText(step);
			}
			isBack = true;
		}
		
		return isBack;
	}
}
