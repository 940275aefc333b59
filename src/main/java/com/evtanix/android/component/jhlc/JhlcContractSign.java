/*
 * Shows a list of products that can sign a contract, then walks the chosen product through
 * numbered steps. Each step shows one document, either by loading a product URL into the WebView
 * or by sending a request whose reply brings the document. The shared field step drives
 * updateStep, buildRequestParams and parseContractJson, and goBack and resetToFirstStep rewind it.
 * receive sorts replies: text replies go to a posted task, control replies go to handler, and
 * binary replies are either the JSON product table (before the sign step) or document data (during
 * it). initViews must run before any request or step change, because it creates the handler and
 * views and then sets requestReady.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.BackActionListener;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.BinaryDataTask;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ContractFailedTask;
import com.evtanix.optimize.ContractHandler;
import com.evtanix.optimize.ContractDownloadListener;
import com.evtanix.optimize.ContractInfo;
import com.evtanix.optimize.ContractLoadedTask;
import com.evtanix.optimize.ContractWebViewClient;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataPostTask;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.ProductCodeWatcher;
import com.evtanix.optimize.ProductInfo;
import com.evtanix.optimize.PromptDismissListener;
import com.evtanix.optimize.PromptOkListener;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.SpinnerMenuTask;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class serves as its own click, touch, list, lifecycle, data-receiver, back-action and
 * spinner listener, so every callback below reads and changes the same instance fields.
 */
public class JhlcContractSign extends ColumnDragableTableWeiTuo implements
        View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver, BackActionListener, SpinnerItemClickListener {

    /**
     * Built from the layout but moved into the title bar by getTitleStruct; each step writes its
     * document title here.
     */
    private TextView titleView;

    /**
     * Pieces of a line-based control request: each piece adds CRLF, a ctrlid_N key and
     * "ctrlvalue_N=", so the value appended next fills that slot. requestPrefix also opens the
     * request with its count line, and buildRequestParams joins the pieces in a fixed order.
     */
    private static String requestPrefix = "ctrlcount=6\r\nctrlid_0=36801\r\nctrlvalue_0=";
    private static String ctrlPrefix1 = "\r\nctrlid_1=36814\r\nctrlvalue_1=";
    private static String ctrlPrefix2 = "\r\nctrlid_2=36812\r\nctrlvalue_2=";
    private static String ctrlPrefix3 = "\r\nctrlid_3=36813\r\nctrlvalue_3=";
    private static String ctrlPrefix4 = "\r\nctrlid_4=36809\r\nctrlvalue_4=";

    /**
     * Used only with its own "ctrlcount=1" line: request() adds the value 1 after it.
     */
    private static String singleCtrlPrefix = "ctrlid_0=36824\r\nctrlvalue_0=";

    /**
     * Holds the selected product's serial number. buildRequestParams leaves it out in the branch
     * that sends step - 1.
     */
    private static String ctrlPrefix5 = "\r\nctrlid_5=36802\r\nctrlvalue_5=";

    /**
     * Static, so one instance is shared by every JhlcContractSign; setCtrlStruct writes the user's
     * details into it and they stay there after this view is removed.
     */
    private static ContractInfo contractInfo = new ContractInfo(null);

    /**
     * Cache of the last registry lookup; getInstanceId overwrites it on every call.
     */
    private int instanceId;

    private RelativeLayout productCodeSpinner, productCodeLayout;

    // 存储所有产品
    private List<ProductInfo> productList = new ArrayList<ProductInfo>();

    // 产品选择
    private Button optionButton, moreButton;

    private LinearLayout productListLayout;

    /**
     * Copied from selectedIndex when the option button is pressed. It then indexes productList for
     * the request parameters and for the product URLs.
     */
    private int selectedProductIndex = 0;

    // 步骤控制
    private int step = -1;

    /**
     * dismissProgressBar acts only when this is false.
     */
    private boolean showProgress = true;

    /**
     * Ranges from 0 to 5. parseContractJson sets it at step 3, and buildRequestParams sends it at
     * step 0.
     */
    private int riskLevel;

    private WebView webView;

    private TextView agreementHintView;

    private Button refreshButton;

    /**
     * Becomes true once showStartPage opens the first document. After that, receive hands binary
     * replies to BinaryDataTask instead of parsing them as the product table.
     */
    private boolean inSignStep = false;

    /**
     * Set from the config key jhlc_contract_sign_hide_progressbar (10000 means true) and exposed
     * through getProgressBarHidden.
     */
    private boolean progressBarHidden;
    /**
     * Set by parseContractJson: true when extend_return carried a data or content field.
     */
    private boolean hasContractData = false;

    /**
     * Set to 3 or 4 in initViews. Only 4 lets updateStep show a document at step 4; with 3, step 4
     * resets to the list.
     */
    private int contractType = 0;

    /**
     * Three flavour flags that choose which branch updateStep takes for each step. initViews sets
     * isXinan and useServerUrl from config.
     */
    private boolean isJianghai = false;
    private boolean isXinan = false;
    private boolean useServerUrl = false;

    /**
     * Set when the account's qsid is "55". It adds a user-information form at step 1 and a
     * document at step 5.
     */
    private boolean isQs55 = false;
    private RelativeLayout normalLayout;

    /**
     * Only read and written through the static accessors below.
     */
    private String currentUrl;

    /**
     * request() sends nothing until this is true, and initViews sets it only as its last step.
     */
    private boolean requestReady;

    // 选择的产品的index（在所有产品数组中的index）
    private int selectedIndex = -1;

    // 用户信息
    private EditText userNameEdit = null;
    private EditText userSexEdit = null;
    private EditText userIdTypeEdit = null;
    private EditText userIdNumberEdit = null;
    private EditText userPhoneEdit = null;
    private EditText userPostcodeEdit = null;
    private EditText userEmailEdit = null;
    private EditText userAddressEdit = null;

    private LinearLayout userInfoLayout = null;

    // 合同显示控件
    private ContractWebViewClient webViewClient;
    private JhlcContractPdf contractPdfView = null;

    /**
     * Result of the last product-table parse. onTouch uses it to make the product-code spinner
     * clickable or not.
     */
    private boolean hasData = false;

    /**
     * Set when the account's qsid is "331". It controls the agreement hint under the document.
     */
    private boolean isQs331 = false;

    /**
     * Only reachable through setDataLoaded and getDataLoaded.
     */
    private boolean dataLoaded = false;

    private boolean pendingSign = false;

    /**
     * Filled from the binary reply's header before parseProductList runs. They start empty, so a
     * table parsed without a header gets no columns.
     */
    private String[] titles = new String[0];
    private int[] ids;
    private int[] dataIds = new int[0];

    /**
     * Module and function numbers passed on to RequestManager with each request; the step requests
     * use requestFunctionId while building their parameters.
     */
    private int moduleId = 3019;
    private int requestFunctionId = 20220;

    private String[] noProductTips = new String[] { "没有可签署合同的产品" };

    private String[] selectProductTips = new String[] { "请选择产品" };

    private String[] productNames = null;
    private String[] productCodes;

    private EditText productCodeEdit;

    private SimpleListAdapter adapter;

    private ContractHandler handler;

    /**
     * One slot per column, each set to -1 by parseProductList and copied into the model's colors
     * array for every row.
     */
    private int[] productIndexes;

    /**
     * Inflated again each time showProductSpinner runs.
     */
    public HexinSpinnerExpandViewWeiTuo spinnerView = null;

    /**
     * Created by showProductSpinner; onHexinSpinnerItemClick dismisses it, so a spinner click must
     * follow a showProductSpinner call.
     */
    PopupWindow popupWindow = null;

    // Static accessors to the component's state
    public static int setSelectedIndex(JhlcContractSign sign, int index) {
        // This and every static helper down to getProgressBarHidden take the instance explicitly,
        // giving code outside the class access to private fields and methods. Each setter returns
        // the value it stored.
        sign.selectedIndex = index;
        return index;
    }

    public static String callParseContractJson(JhlcContractSign sign, String contractJson) {
        return sign.parseContractJson(contractJson);
    }

    /**
     * Public entry to decodeBase64 with a caller-chosen charset.
     */
    public static String decodeContent(String text, String charset) {
        return decodeBase64(text, charset);
    }

    public static void callShowProductMenu(JhlcContractSign sign, RelativeLayout view, String[] titles, int index,
                                           boolean canChangeToRemind) {
        sign.showProductMenu(view, titles, index, canChangeToRemind);
    }

    public static void callShowEventDialog(JhlcContractSign sign, DataMessage message) {
        sign.showEventDialog(message);
    }

    public static void callSetCtrlStruct(JhlcContractSign sign, CtrlDataReply ctrlData) {
        sign.setCtrlStruct(ctrlData);
    }

    public static boolean setDataLoaded(JhlcContractSign sign, boolean loaded) {
        sign.dataLoaded = loaded;
        return loaded;
    }

    public static String[] getTitles(JhlcContractSign sign) {
        return sign.titles;
    }

    public static String getSingleCtrlPrefix() {
        return singleCtrlPrefix;
    }

    public static String setCurrentUrl(JhlcContractSign sign, String url) {
        sign.currentUrl = url;
        return url;
    }

    public static boolean setRequestReady(JhlcContractSign sign, boolean ready) {
        sign.requestReady = ready;
        return ready;
    }

    public static int[] getProductIndexes(JhlcContractSign sign) {
        return sign.productIndexes;
    }

    public static EditText getProductCodeEdit(JhlcContractSign sign) {
        return sign.productCodeEdit;
    }

    public static boolean callIsValidUrl(JhlcContractSign sign, String url) {
        return sign.isValidUrl(url);
    }

    public static boolean setHasContractData(JhlcContractSign sign, boolean value) {
        sign.hasContractData = value;
        return value;
    }

    public static void callShowPromptDialog(JhlcContractSign sign, String prompt) {
        sign.showPromptDialog(prompt);
    }

    public static boolean setPendingSign(JhlcContractSign sign, boolean value) {
        sign.pendingSign = value;
        return value;
    }

    public static String[] getProductCodes(JhlcContractSign sign) {
        return sign.productCodes;
    }

    public static RelativeLayout getProductCodeSpinner(JhlcContractSign sign) {
        return sign.productCodeSpinner;
    }

    public static boolean setInSignStep(JhlcContractSign sign, boolean value) {
        sign.inSignStep = value;
        return value;
    }

    public static boolean setShowProgress(JhlcContractSign sign, boolean value) {
        sign.showProgress = value;
        return value;
    }

    public static String[] getSelectProductTips(JhlcContractSign sign) {
        return sign.selectProductTips;
    }

    public static String[] getNoProductTips(JhlcContractSign sign) {
        return sign.noProductTips;
    }

    public static SimpleListAdapter getAdapter(JhlcContractSign sign) {
        return sign.adapter;
    }

    public static boolean getHasContractData(JhlcContractSign sign) {
        return sign.hasContractData;
    }

    public static String getCurrentUrl(JhlcContractSign sign) {
        return sign.currentUrl;
    }

    public static WebView getWebView(JhlcContractSign sign) {
        return sign.webView;
    }

    public static JhlcContractPdf getContractPdfView(JhlcContractSign sign) {
        return sign.contractPdfView;
    }

    public static List<ProductInfo> getProductList(JhlcContractSign sign) {
        return sign.productList;
    }

    public static boolean getDataLoaded(JhlcContractSign sign) {
        return sign.dataLoaded;
    }

    public static int getModuleId(JhlcContractSign sign) {
        return sign.moduleId;
    }

    public static int getRequestFunctionId(JhlcContractSign sign) {
        return sign.requestFunctionId;
    }

    public static int instanceIdOf(JhlcContractSign sign) {
        return sign.getInstanceId();
    }

    public static boolean getPendingSign(JhlcContractSign sign) {
        return sign.pendingSign;
    }

    public static int[] getIds(JhlcContractSign sign) {
        return sign.ids;
    }

    public static String[] getProductNames(JhlcContractSign sign) {
        return sign.productNames;
    }

    public static boolean getProgressBarHidden(JhlcContractSign sign) {
        return sign.progressBarHidden;
    }

    /**
     * Layout-inflation constructor; views are looked up later, in initViews.
     */
    public JhlcContractSign(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public JhlcContractSign(Context context) {
        super(context);

    }

    /**
     * Dispatches on the clicked view's id: the more button goes back, the option button starts
     * signing, refresh moves to the next step, and the code spinner opens the product popup.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.btnMore) {

            // The more button behaves like the back key.
            goBack();

        } else if (v.getId() == R.id.button_option) {

            // With an empty product list the option button does nothing.
            if (productList.size() >= 1) {

                selectedProductIndex = selectedIndex;

                // selectedIndex stays -1 until a product is picked from the spinner, so the user
                // is prompted instead of starting.
                if (selectedProductIndex < 0) {

                    showPromptDialog(getContext().getResources().getString(
                            R.string.jhlc_contract_prompt));

                } else {

                    // The first step comes from an integer resource. showStartPage switches
                    // layouts only for that exact value, and updateStep then loads the first
                    // document.
                    step = getResources().getInteger(R.integer.jhlc_contract_sign_start_pos);
                    showStartPage(step);
                    updateStep(step);
                }
            }

        } else if (v.getId() == R.id.refreshButton) {

            // The refresh button advances one step. A step past the last one the current flavour
            // supports falls to resetToFirstStep.
            step++;
            updateStep(step);

        } else if (v.getId() == R.id.product_code_spinner) {
            // The popup is tagged 1, which onHexinSpinnerItemClick uses to recognise the code
            // spinner.
            if (productCodes != null) {
                showProductSpinner(productCodeSpinner, productCodes, 1);
            }
        }
    }

    /**
     * Moves one step back, or leaves the page when already on the product list (step 0 or below).
     */
    private void goBack() {

        if (step > 0) {

            // When the start-position resource is 3, any later step is first forced to 1 so the
            // decrement below lands on 0. For example, step 3 goes to 1 and then 0, straight back
            // to the list. Otherwise step 2 simply becomes 1.
            if (getResources().getInteger(R.integer.jhlc_contract_sign_start_pos) == 3) {

                step = 1;
            }

            step--;
            updateStep(step);

        } else {

            // Nothing to rewind, so a back event is handed to the framework.
            RequestManager.executeAction(
                    new BackEvent(1));
        }
    }

    /**
     * The switch reads the field this.step, so callers assign the field before calling. Within
     * each case the flavour flags are tested in order, and the first true one wins.
     */
    private void updateStep(int step) {

        switch (this.step) {

            case 0:

                showProductList(this.step);
                titleView.setText(getResources().getString(R.string.jhlc_contract_title));
                break;

            case 1:

                // initViews never sets isJianghai to true, so the branches below it are the ones
                // that run.
                if (isJianghai) {

                    webView.loadUrl("http://www.broker.example/content.jsp");
                    titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));


                } else if (isXinan) {

                    // The Xinan flavour first shows the user-information form in place of the web
                    // view and asks for the user data with function 20267.
                    userInfoLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    // At step 1, buildRequestParams subtracts nothing for Xinan, so the step slot
                    // carries 1 and the serial number is included.
                    RequestManager.sendRequest(moduleId, 20267,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                    titleView.setText(getResources().getString(R.string.xinan_contract_title));

                } else if (useServerUrl) {

                    // The URL from the product is loaded as given; isValidUrl is not applied on
                    // this path.
                    webView.loadUrl(productList.get(selectedProductIndex).getRiskDisclosureUrl());

                } else if (isQs55) {

                    // The Qs55 flavour resets the layout to the list and asks for the user data.
                    // setCtrlStruct later switches Qs55 to the user form once control data
                    // arrives.
                    showProductList(this.step);

                    RequestManager.sendRequest(moduleId, 20267,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                    titleView.setText(getResources().getString(R.string.xinan_contract_title));

                } else {

                    // Default flavour: the document arrives as a reply to function 20250, built
                    // from the selected product and this step.
                    RequestManager.sendRequest(moduleId, 20250,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                    titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
                }

                break;

            case 2:
                if (isJianghai) {

                    webView.loadUrl("http://www.broker.example/content.jsp");

                    titleView.setText(getResources().getString(R.string.jhlc_contract_zcgljhsms));

                } else if (isXinan || isQs55) {

                    // Xinan and Qs55 leave the user form here and show the web view for the
                    // document requested next.
                    webView.setVisibility(View.VISIBLE);
                    userInfoLayout.setVisibility(View.GONE);

                    RequestManager.sendRequest(moduleId, 20250,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                    titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));

                } else if (useServerUrl) {

                    // Step 2 of the server-URL flavour shows the plan manual URL carried by the
                    // selected product.
                    webView.loadUrl(productList.get(selectedProductIndex).getPlanManualUrl());

                } else {

                    RequestManager.sendRequest(moduleId, 20250,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                    titleView.setText(getResources().getString(R.string.jhlc_contract_zcgljhsms));

                }


                break;

            case 3:

                // Step 3 is the contract itself. A reply parsed while step is 3 also yields the
                // product risk level.
                titleView.setText(getResources().getString(R.string.jhlc_contract_zcglht));

                if (isJianghai) {

                    webView.loadUrl("http://www.broker.example/content.jsp");

                } else if (useServerUrl) {

                    webView.loadUrl(productList.get(selectedProductIndex).getContractUrl());

                } else {
                    RequestManager.sendRequest(moduleId, 20250,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));
                }



                break;

            case 4:

                // Only contractType 4 has a fourth document; every other type goes back to the
                // list.
                if (contractType == 4) {

                    titleView.setText("委托人资金来源说明书");

                    if (isJianghai) {

                        webView.loadUrl("http://www.broker.example/content.jsp");

                    } else {

                        RequestManager.sendRequest(moduleId, 20250,
                                getInstanceId(),
                                buildRequestParams(requestFunctionId));

                    }

                } else {

                    // Going past the last document returns to the product list and fetches the
                    // list again.
                    resetToFirstStep();
                }

                break;

            case 5:

                // Only Qs55 reaches a fifth document.
                if (isQs55) {

                    RequestManager.sendRequest(moduleId, 20250,
                            getInstanceId(),
                            buildRequestParams(requestFunctionId));

                } else {

                    resetToFirstStep();
                }

                break;

            default:

                // Any step outside 0 to 5, such as 6 after the last refresh, restarts from the
                // product list.
                resetToFirstStep();
        }
    }

    /**
     * Resets to the product list and asks for the product data again. The request is built with
     * step already set to 0, so it carries the selected product's branch code, name, risk level
     * and issuer.
     */
    private void resetToFirstStep() {

        step = 0;
        showProductList(this.step);
        titleView.setText(getResources().getString(R.string.jhlc_contract_title));

        // buildRequestParams reads productList at selectedProductIndex, so the list must still
        // hold that index here.
        requestContractInfo();
    }

    /**
     * Data callback for every reply to this instance, split by reply type. View.post moves the
     * work onto the UI thread.
     */
    @Override
    public void receive(DataMessage message) {

        if (message instanceof TextDataReply) {

            // Text replies, such as server messages, are handled by DataPostTask.
            post(new DataPostTask(this, message));

        } else if (message instanceof CtrlDataReply) {

            CtrlDataReply reply = (CtrlDataReply) message;

            // Control replies go to handler as message what 3 carrying the reply.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = reply;
            handler.sendMessage(msg);

        } else if (message instanceof BinaryDataReply) {

            // Binary replies are GBK-encoded JSON text.
            byte[] datas = ((BinaryDataReply) message).getData();

            try {

                // Before the sign step the binary reply is the product table; during it the bytes
                // are handed whole to BinaryDataTask.
                if (!inSignStep) {

                    String jsonString = new String(datas, "GBK");

                    JSONObject object = new JSONObject(jsonString);

                    if (object != null) {

                        // Titles are colon-separated, and dataID holds semicolon-separated
                        // entries.
                        titles = object.getString("titles").split(":");

                        String idString = object.getString("dataID");

                        String[] dataId = idString.split(";");

                        dataIds = new int[dataId.length];

                        for (int i = 0; i < dataId.length; i++) {

                            // Drops the first two characters of each entry, so an entry XY2607
                            // becomes column id 2607. A non-numeric remainder throws, and the
                            // catch below only logs it, leaving titles already replaced.
                            idString = dataId[i].substring(2, dataId[i].length());

                            dataIds[i] = Integer.valueOf(idString);
                        }
                    }

                    // A missing "data" key throws before either task is queued, so the page
                    // receives neither the loaded nor the failed callback.
                    boolean flag = parseProductList(object.getString("data"));

                    hasData = flag;

                    if (flag) {

                        // A successful parse is reported through handler, while a failure is
                        // posted on the view.
                        handler.post(new ContractLoadedTask(this));

                    } else {

                        post(new ContractFailedTask(this));
                    }

                } else {
                    post(new BinaryDataTask(this, datas));
                }

            } catch (Exception e) {
                // Any failure here, whether charset, JSON or number format, is only logged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果包含symbol，则将其替换为target
     */
    private static String replaceIfContains(String textContent, String symbol, String target) {
        // When symbol is absent, the same string instance is returned.
        if (textContent.contains(symbol)) {
            return textContent.replace(symbol, target);
        } else {
            return textContent;
        }
    }

    /**
     * Undoes the percent-encoding of the three Base64 characters "=", "/" and "+" in both letter
     * cases, then Base64-decodes the text and reads the bytes in the given charset. For example,
     * "QQ%3D%3D" becomes "QQ==" before decoding. Null or empty text is returned unchanged, and an
     * unsupported charset gives "".
     */
    private static String decodeBase64(String text, String charset) {

        String result = text;

        if (!TextUtils.isEmpty(text)) {

            text = replaceIfContains(text, "%3D", "=");
            text = replaceIfContains(text, "%3d", "=");
            text = replaceIfContains(text, "%2F", "/");
            text = replaceIfContains(text, "%2f", "/");
            text = replaceIfContains(text, "%2B", "+");
            text = replaceIfContains(text, "%2b", "+");

            byte[] bytes = Base64Util.decode(text, 0);

            try {
                result = new String(bytes, charset);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * Opens a drop-down of titles under view. posTag is echoed back to onHexinSpinnerItemClick so
     * it knows which spinner was used; null or empty titles show nothing.
     */
    private void showProductSpinner(View view, String[] titles, int posTag) {

        if (titles != null && titles.length > 0) {

            spinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(
                    R.layout.component_weituo_spinner_expand_list, null);

            // This class is the item listener, so a pick arrives in onHexinSpinnerItemClick.
            spinnerView.setAdapter(getContext(), titles, posTag, this);

            popupWindow = new PopupWindow(view);

            float xOff = getResources().getDimension(
                    R.dimen.weituo_login_popwindow_margin_left);

            float yOff = getResources().getDimension(
                    R.dimen.weituo_login_popwindow_margin_top);

            // The popup is wider than its anchor by xOff on each side. For example, a 300 px
            // anchor with xOff 10 gives a 320 px popup shifted 10 px left, so it overhangs both
            // edges equally.
            popupWindow.setWidth(view.getWidth() + (int) (xOff * 2));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background plus outside-touchable and focusable lets a touch outside the popup, or
            // the back key, close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(spinnerView);
            // Negative offsets pull the popup left by xOff and up by yOff, over the anchor.
            popupWindow.showAsDropDown(view, -(int) xOff, -(int) yOff);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /**
     * Defers the menu to SpinnerMenuTask on the UI queue; a null title array is ignored.
     */
    private void showProductMenu(RelativeLayout view, String[] titles, int index, boolean canChangeToRemind) {

        if (titles != null) {

            post(new SpinnerMenuTask(this, titles, view, index, canChangeToRemind));
        }
    }

    /**
     * Restores the list screen: shows the list and normal layouts and hides the refresh button,
     * web view, user form and (for qsid 331) the hint.
     */
    private void showProductList(int step) {

        productListLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        if (isQs331) {

            agreementHintView.setVisibility(View.GONE);
        }

        userInfoLayout.setVisibility(View.GONE);

        // Loading a blank page drops the last document, so it is not shown again when the web view
        // reappears.
        webView.loadUrl("about:blank");
    }

    /**
     * Switches from the list screen to the document screen, but only when pos equals the
     * start-position resource.
     */
    private void showStartPage(int pos) {

        if (pos == getResources().getInteger(R.integer.jhlc_contract_sign_start_pos)) {

            productListLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            // From here on, binary replies are treated as document data, not as the product table.
            inSignStep = true;

            if (isXinan) {

                userInfoLayout.setVisibility(View.VISIBLE);
                titleView.setText(getResources().getString(R.string.xinan_contract_title));

            } else {

                webView.setVisibility(View.VISIBLE);

                if (isQs331) {
                    agreementHintView.setVisibility(View.VISIBLE);
                    agreementHintView.setText(getResources().getText(R.string.jhlc_contract_sign_hint));
                }

                titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
            }
        }
    }

    /**
     * Pulls the document text out of a reply's extend_return object and returns it. The result is
     * null for null or empty input, when both data and content are absent or JSON null, or when
     * parsing throws.
     */
    private String parseContractJson(String contractJson) {

        if (contractJson != null && !"".equals(contractJson)) {

            String content = null;

            JSONObject contract = null;

            try {

                contract = new JSONObject(contractJson);

                if (contract != null) {

                    // A missing extend_return throws JSONException, which is logged, and null is
                    // returned.
                    JSONObject extend_object = contract.getJSONObject("extend_return");

                    if (extend_object.isNull("data") & extend_object.isNull("content")) {

                        hasContractData = false;

                    } else {

                        // When both keys are present, data wins over content.
                        if (extend_object.has("data")) {

                            content = extend_object.optString("data");
                            hasContractData = true;

                        } else if (extend_object.has("content")){

                            content = extend_object.optString("content");
                            hasContractData = true;
                        }
                    }


                    // 涉及风险等级，需要解析
                    if (step == 3) {

                        String riskString;

                        // A missing or null risk field counts as the highest grade, so riskLevel
                        // becomes 5.
                        if (extend_object.isNull("jj_fxjb_cur")) {

                            riskString = "高风险";

                        } else {

                            riskString = extend_object.optString("jj_fxjb_cur");
                        }

                        if ("高风险".equals(riskString)) {

                            riskLevel = 5;

                        } else if ("中高风险".equals(riskString)) {

                            riskLevel = 4;

                        } else if ("中风险".equals(riskString)) {

                            riskLevel = 3;

                        } else if ("中低风险".equals(riskString)) {

                            riskLevel = 2;

                        } else if ("低风险".equals(riskString)) {

                            riskLevel = 1;

                        } else {

                            // Any text other than the five known grades maps to 0.
                            riskLevel = 0;
                        }
                    }
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            return content;

        } else {

            return null;
        }
    }

    /**
     * Queues the initial product request, a single control with value 1, under requestFunctionId.
     * onForeground calls it, and before initViews completes it does nothing.
     */
    @Override
    public void request() {

        if (requestReady) {

            StringBuffer sb = new StringBuffer();
            sb.append("ctrlcount=1\r\n");
            sb.append(singleCtrlPrefix).append("1");

            // addRequest is used here, while the step requests use sendRequest.
            RequestManager.addRequest(moduleId, requestFunctionId,
                    getInstanceId(),
                    sb.toString());
        }
    }

    /**
     * Asks for the product data with function 20221, using parameters built from the current step.
     */
    private void requestContractInfo() {

        RequestManager.sendRequest(moduleId, 20221,
                getInstanceId(),
                buildRequestParams(20221));
    }

    /**
     * Turns the JSON array of product rows into productList, productCodes and the table model. It
     * returns true only when a model was set.
     */
    private boolean parseProductList(String data) {

        boolean flag = false;

        // Null, empty and the literal "[]" give false without touching any state.
        if (data != null && !"".equals(data) && !"[]".equals(data)) {

            try {

                JSONArray array = new JSONArray(data);

                // One code slot per row and one -1 slot per column, sized before any row is read.
                productCodes = new String[array.length()];

                productIndexes = new int[dataIds.length];

                for(int j = 0; j < dataIds.length; j++) {
                    productIndexes[j] = -1;
                }

                // The old list is replaced before parsing. If a key is missing partway,
                // productList and productCodes keep only the rows read so far, and the result
                // stays false.
                productList = new ArrayList<ProductInfo>();

                // An array that parses to no elements but is not spelled "[]", such as "[ ]",
                // lands here and yields a model with headers and no rows.
                if(array.length() < 1) {
                    TableModel model = new TableModel(this);

                    model.columnIds = dataIds;

                    model.rowCount = array.length();
                    model.columnCount = dataIds.length;
                    model.values = null;
                    model.colors = null;
                    model.headers = titles;

                    adapter.setModel(model);

                    this.model = model;

                    flag = true;

                } else {

                    // Rows by columns: cell values from the JSON and, for each cell, the column's
                    // -1 from productIndexes as its color.
                    int[][] positionArray = new int[array.length()][dataIds.length];

                    String[][] dataArray = new String[array.length()][dataIds.length];

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        ProductInfo info = new ProductInfo(this);

                        for (int j = 0; j < dataIds.length; j++) {

                            // Each row must carry a key "D_" plus every column id, or getString
                            // throws. For example, with dataIds [2607, 3903] a row needs D_2607
                            // and D_3903.
                            dataArray[i][j] = object.getString("D_" + dataIds[j]);

                            // Column 2607 also feeds the code spinner's list.
                            if (dataIds[j] == 2607) {

                                productCodes[i] = dataArray[i][j];
                            }

                            setProductField(info, dataIds[j], dataArray[i][j]);

                            positionArray[i][j] = productIndexes[j];
                        }

                        productList.add(info);
                    }

                    TableModel model = new TableModel(this);

                    model.columnIds = dataIds;

                    model.rowCount = array.length();
                    model.columnCount = dataIds.length;
                    model.values = dataArray;
                    model.colors = positionArray;
                    model.headers = titles;

                    adapter.setModel(model);

                    this.model = model;

                    flag = true;
                }

            } catch (JSONException e) {
                // On a JSON error, flag stays false and the caller reports failure.
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Copies one table cell into the matching ProductInfo field by column id; ids not listed here
     * stay only in the table.
     */
    private void setProductField(ProductInfo info, int tag, String data) {

        switch (tag) {

            case 2606:

                info.branchCode = data;
                break;

            case 3905:

                info.issuer = data;
                break;

            case 2607:

                info.productCode = data;
                break;

            case 3903:

                info.productName = data;
                break;

            case 3904:

                info.riskGrade = data;
                break;

            case 2631:

                info.serialNo = data;
                break;

            case 2634:
                info.opinion = data;
                break;
        }
    }

    /**
     * Builds the control text for a step request from the selected product; the field step picks
     * the layout, and the argument is not read. selectedProductIndex must be inside productList.
     */
    private String buildRequestParams(int requestFunctionId) {

        StringBuffer sb = new StringBuffer();

        // Step 0 sends branch code, name, risk level and issuer in slots 0, 1, 2 and 4; later
        // steps send only the branch code.
        if (step == 0) {

            sb.append(requestPrefix).append(
                    productList.get(selectedProductIndex).branchCode);
            sb.append(ctrlPrefix1).append(
                    productList.get(selectedProductIndex).productName);
            sb.append(ctrlPrefix2).append(riskLevel);

            sb.append(ctrlPrefix4).append(productList.get(selectedProductIndex).issuer);

        } else {

            sb.append(requestPrefix).append(productList.get(selectedProductIndex).branchCode);

        }

        // Xinan at step 2 and Qs55 at step 2 or later send step - 1 and leave out the serial
        // number. For example, Qs55 at step 3 sends 2 in slot 3 and nothing in slot 5.
        if ((isXinan && step == 2) || (isQs55 && step >= 2)) {

            sb.append(ctrlPrefix3).append(step - 1);

        } else {

            sb.append(ctrlPrefix3).append(step);
            // Every other case sends the step itself followed by the serial number in slot 5; for
            // example, default step 1 sends 1 and then the serial.
            sb.append(ctrlPrefix5).append(productList.get(selectedProductIndex).serialNo);
        }

        return sb.toString();
    }

    /**
     * Looks the id up in InstanceRegistry on every call; it is -1 if the lookup throws.
     */
    private int getInstanceId() {
        instanceId = -1;

        try {
            instanceId = InstanceRegistry.getId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    // 界面初始化
    @Override
    public void onPageFinishInflate() {

        // Views exist only after inflation, so all wiring waits until this callback.
        initViews();
    }

    /**
     * Looks up and wires every view, creates the adapter and handler, reads the flavour flags from
     * config and from the account, and finally opens request().
     */
    private void initViews() {

        // The adapter must exist before the list view is given it.
        adapter = new SimpleListAdapter(this);

        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(adapter);

        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        // 设置header
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(tableHandler);

        // receive posts control replies to this handler, so it must exist before any reply
        // arrives.
        handler = new ContractHandler(this);

        // 用户信息
        userNameEdit = (EditText) findViewById(R.id.et_uesr_name);
        // The name, sex, ID-type and ID-number fields are made non-clickable; phone, postcode,
        // email and address are not.
        userNameEdit.setClickable(false);
        userSexEdit = (EditText) findViewById(R.id.et_user_sex);
        userSexEdit.setClickable(false);
        userIdTypeEdit = (EditText) findViewById(R.id.et_user_zjlx);
        userIdTypeEdit.setClickable(false);
        userIdNumberEdit = (EditText) findViewById(R.id.et_user_zjhm);
        userIdNumberEdit.setClickable(false);
        userPhoneEdit = (EditText) findViewById(R.id.et_user_phone);
        userPostcodeEdit = (EditText) findViewById(R.id.et_user_yzbm);
        userEmailEdit = (EditText) findViewById(R.id.et_user_email);
        userAddressEdit = (EditText) findViewById(R.id.et_user_address);

        userInfoLayout = (LinearLayout) findViewById(R.id.layout_user_info);

        // PDF合同
        contractPdfView = (JhlcContractPdf) findViewById(R.id.contractPdf);

        // 标题栏
        titleView = (TextView) findViewById(R.id.product_subscription_title);

        // 产品选择
        productCodeSpinner = (RelativeLayout) findViewById(R.id.product_code_spinner);
        productCodeSpinner.setOnClickListener(this);
        productCodeSpinner.setOnTouchListener(this);
        productCodeLayout = (RelativeLayout) findViewById(R.id.product_code_rl);

        // The product-code row is shown only when the config value is exactly 10000.
        int needShowProductCode = RequestManager.getConfig().getInt("hjlc_contract_is_need_show_code", 0);
        if(10000 == needShowProductCode){
            productCodeLayout.setVisibility(View.VISIBLE);
        }else{
            productCodeLayout.setVisibility(View.GONE);
        }

        productCodeEdit = (EditText) findViewById(R.id.product_code_et);

        productCodeEdit.addTextChangedListener(new ProductCodeWatcher(this));
        optionButton = (Button) findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
        refreshButton = (Button) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);

        moreButton = (Button) findViewById(R.id.btnMore);
        moreButton.setOnClickListener(this);



        // 产品列表布局
        productListLayout = (LinearLayout) findViewById(R.id.product_list);
        normalLayout = (RelativeLayout) findViewById(R.id.normal_layout);

        webView = (WebView) findViewById(R.id.webview);
        agreementHintView = (TextView) findViewById(R.id.tv_agreement_hint);
        // Documents default to UTF-8, and JavaScript and DOM storage are on for the pages loaded
        // into this view.
        WebSettings set = webView.getSettings();
        set.setDefaultTextEncodingName("UTF-8");
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);

        // Web view navigation and downloads are handed to contract-specific handlers that hold
        // this instance.
        webViewClient = new ContractWebViewClient(this, null);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new ContractDownloadListener(this));

        // A config value of 0 gives contractType 4; any other value, including the default 10000,
        // gives 3. isJianghai stays false either way.
        if (RequestManager.getConfig().getInt("is_jianghai_contract_sign", 10000) == 0) {

            isJianghai = false;
            contractType = 4;

        } else {

            isJianghai = false;
            contractType = 3;
        }

        // Any non-zero value turns on the Xinan flow.
        if (RequestManager.getConfig().getInt("is_xinan_contractsign", 0) == 0) {

            isXinan = false;
        } else {
            isXinan = true;
        }

        // With 10000, step documents are loaded from product URLs instead of being requested.
        if (RequestManager.getConfig().getInt("jhlc_contract_sign_url_get_type", 0) == 10000) {

            useServerUrl = true;
        }

        // Only the value 10000 marks the progress bar as hidden.
        if (RequestManager.getConfig().getInt("jhlc_contract_sign_hide_progressbar", 0) == 10000) {
            progressBarHidden = true;
        } else {
            progressBarHidden = false;
        }

        // The account text's qsid can override the config: "55" forces contractType 4 and the Qs55
        // flow, and "331" turns on the agreement hint.
        AccountInfo info = new AccountInfo(RequestManager.getUiManager().getAccountText());
        String qsid = info.getValue("qsid");
        if ("55".equals(qsid)) {
            isQs55 = true;
            contractType = 4;
        } else if ("331".equals(qsid)) {
            isQs331 = true;
        }

        // Set last, so request() cannot run on a half-built view.
        requestReady = true;
    }

    // 数据回调函数
    public int OnNotifyProcess(String callbackId) {

        // Callback that does nothing and reports 0.
        return 0;
    }

    // 后台切换
    @Override
    public void onBackground() {
        // While in the background, back actions on the top frame no longer reach this page.
        if (RequestManager.getFrameManager() != null) {
            if (RequestManager.getFrameManager().getTopFrame() != null) {
                RequestManager.getFrameManager().getTopFrame().removeOnBackActionOnTopListener();
            }
        }
    }

    // 前台切换
    @Override
    public void onForeground() {

        // Registers this page for back actions on the top frame; it is undone in onBackground.
        if (RequestManager.getFrameManager() != null) {
            if (RequestManager.getFrameManager().getTopFrame() != null) {
                RequestManager.getFrameManager().getTopFrame().setOnBackActionOnTopListener(this);
            }
        }
        // the page framework calls no component's request(): the page asks for its products here
        request();
    }

    // 组件释放函数
    @Override
    public void onRemove() {

        // Drops the adapter and product list and unregisters the id. setDetailData and
        // onHexinSpinnerItemClick check productList for null afterwards.
        if (adapter != null) {
            adapter = null;
        }
        productList = null;
        InstanceRegistry.remove(this);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    // 接收运行参数
    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /**
     * A list selection is handled like a row click.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {

        setDetailData(i);
    }

    /**
     * Shows a server text reply as an OK dialog. The reply id goes to both the OK and the dismiss
     * listener so they can act by message type.
     */
    private void showEventDialog(DataMessage pMessage) {
        // Only text replies can be shown.
        if (pMessage == null || !(pMessage instanceof TextDataReply)) {
            return;
        }
        TextDataReply TextData = (TextDataReply) pMessage;
        // 获取对话框标题，如果没有就显示默认值
        String title = TextData.getTitle();
        // 获取提示消息内容，如果没有则不提示
        String content = TextData.getContent();
        int type = TextData.getId();
        // A reply without content shows nothing.
        if (content == null) {
            return;
        }
        String titleStirng = title;
        if (title == null) {
            titleStirng = "提示:";
        }

        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(titleStirng)
                .setMessage(content)
                .setNegativeButton(getResources().getString(R.string.label_ok_key), new DialogOkListener(
                        this, type)).create();

        // Dismissing by any route, not only OK, reaches the dismiss listener.
        dialog.setOnDismissListener(new DialogDismissListener(this, type));
        dialog.show();
    }

    /**
     * Shows a simple OK prompt; null or empty text shows nothing.
     */
    private void showPromptDialog(String prompt) {

        if (prompt != null && !"".equals(prompt)) {

            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(
                    prompt).setPositiveButton("确定", new PromptOkListener(this)).create();

            dialog.setOnDismissListener(new PromptDismissListener(this));
            dialog.show();
        }
    }

    /**
     * @param position
     *            显示第position条的详细数据
     */
    private void setDetailData(final int position) {

        // Out-of-range positions and a removed list are ignored. Otherwise the product menu is
        // posted and the product's code text is copied into the code field.
        if (productList == null || productList.size() <= position || position < -1) {
            return;
        }

        showProductMenu(productCodeSpinner, productCodes, position, false);

        String code = productList.get(position).getCodeText();
        productCodeEdit.setText(code);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {

    }

    /**
     * Fills the user-information form and the shared contractInfo from a control reply, one
     * control id per field. A value with more than one line keeps only its second line, so
     * "label\nvalue" becomes "value".
     */
    private void setCtrlStruct(CtrlDataReply ctrlData) {

        if (ctrlData != null) {

            // Qs55 switches from the list to the user form once its data arrives.
            if (isQs55) {
                productListLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);

                userInfoLayout.setVisibility(View.VISIBLE);
            }

            // The first four fields are written even when the value is just blank lines.
            String valueStr = ctrlData.getCtrlValue(36753);

            if (valueStr != null) {

                // A single-line value has no second line and is kept whole.
                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                userNameEdit.setText(valueStr);

                contractInfo.userName = valueStr;
            }

            valueStr = ctrlData.getCtrlValue(36754);

            if (valueStr != null) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                userIdTypeEdit.setText(valueStr);

                contractInfo.idType = valueStr;
            }

            valueStr = ctrlData.getCtrlValue(36755);

            if (valueStr != null) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                userIdNumberEdit.setText(valueStr);

                contractInfo.idNumber = valueStr;
            }

            valueStr = ctrlData.getCtrlValue(36756);

            if (valueStr != null) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                contractInfo.address = valueStr;

                userAddressEdit.setText(valueStr);
            }

            valueStr = ctrlData.getCtrlValue(36757);

            // Without this test, a value of exactly two newlines would be stored unchanged,
            // because splitting it yields an empty array and no second line.
            if (valueStr != null && !"\n\n".equals(valueStr)) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                contractInfo.postcode = valueStr;

                userPostcodeEdit.setText(valueStr);
            }

            valueStr = ctrlData.getCtrlValue(3099);

            if (valueStr != null && !"\n\n".equals(valueStr)) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                contractInfo.phone = valueStr;

                userPhoneEdit.setText(valueStr);
            }

            valueStr = ctrlData.getCtrlValue(3100);

            if (valueStr != null && !"\n\n".equals(valueStr)) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                contractInfo.email = valueStr;

                userEmailEdit.setText(valueStr);
            }

            valueStr = ctrlData.getCtrlValue(3101);

            if (valueStr != null && !"\n\n".equals(valueStr)) {

                String[] valueStrs = valueStr.split("\n");

                if (valueStrs != null && valueStrs.length > 1) {

                    valueStr = valueStrs[1];
                }

                contractInfo.userSex = valueStr;

                userSexEdit.setText(valueStr);
            }
        }
    }

    /**
     * Makes the product-code spinner clickable only after a product table was parsed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (hasData) {

            productCodeSpinner.setClickable(true);

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (v.getId() == R.id.product_code_spinner) {

                    if (productCodes != null) {
                    }
                }
            }

        } else {

            productCodeSpinner.setClickable(false);

        }
        // Returning false lets the click listener still receive the touch.
        return false;
    }

    /**
     * Closes the app-wide progress dialog, but only when showProgress is false; errors are logged.
     */
    public void dismissProgressBar() {

        try {

            if (!showProgress) {

                final ProgressDialogController controller = AppContext.getInstance()
                        .getProgressController();

                if (controller != null) {

                    controller.dismiss();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 点击item条目
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

        // Row clicks are ignored until a product table has supplied codes.
        if (productCodes != null) {
            setDetailData(position);
        }
    }

    /**
     * 屏蔽回退键操作
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the first back-key press is taken: it steps back through goBack and is consumed,
        // while repeats and key-up go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            goBack();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 增加TitleStruct中的按钮
     */
    @Override
    public TitleStruct getTitleStruct() {

        // Hands the refresh button and title to the title bar as its right and middle views.
        TitleStruct titleStruct = new TitleStruct();

        // Android lets a view have only one parent, so each view is detached from the page layout
        // before the title bar adopts it.
        if (refreshButton.getParent() != null) {

            ((ViewGroup) refreshButton.getParent()).removeView(refreshButton);

        }

        titleStruct.setRightView(refreshButton);
        titleStruct.setLeftVisible(true);
        titleStruct.setRightVisible(true);

        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }

        titleStruct.setMiddleView(titleView);

        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {

        // This page hides the bottom bar.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

        // Registers for back actions like onForeground does, but without sending a request.
        if (RequestManager.getFrameManager() != null) {

            if (RequestManager
                    .getFrameManager().getTopFrame() != null) {

                RequestManager.getFrameManager().getTopFrame().setOnBackActionOnTopListener(this);
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout layout, int position,
                                        long id, int posTag) {

        // The popup from showProductSpinner is closed first.
        popupWindow.dismiss();

        // Tag 1 is the product-code spinner opened from onClick.
        switch (posTag) {

            case 1:

                TextView tvText = (TextView) productCodeSpinner.findViewById(
                        R.id.spinner_view);

                tvText.setText(((TextView) layout.findViewById(R.id.yyb_text)).getText());

                // The index is stored before the range check, so the option button uses whatever
                // was picked, and its own check catches -1.
                selectedIndex = position;

                // A removed or shorter list leaves the label and index updated but the code field
                // untouched.
                if (productList == null || productList.size() <= position || position < -1) {
                    return;
                }

                String code = productList.get(position).getCodeText();
                productCodeEdit.setText(code);

                break;
        }
    }

    @Override
    public boolean onBackAction() {
        // Back from the frame goes through the same step logic, and returning true marks it
        // handled.
        goBack();
        return true;
    }

    /**
     * 检测Url格式是否合法
     */
    private boolean isValidUrl(String url) {

        // Checks that a URL is an http or https address. Null is rejected, and carriage returns
        // and line feeds are stripped before matching.
        if (url == null) {
            return false;
        }
        if (url.contains("\r")) {
            url = url.replace("\r", "");
        }
        if (url.contains("\n")) {
            url = url.replace("\n", "");
        }
        String expr= "^(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(expr);
        Matcher matcher = pattern.matcher(url);
        // matches() requires the entire string to fit the pattern, not just a prefix.
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
