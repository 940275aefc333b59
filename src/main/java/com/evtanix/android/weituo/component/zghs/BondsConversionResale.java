/*
 * A trading form view with code, price and volume inputs. Choosing a code from the search history
 * list or the autocomplete dropdown stores the pick in selectedStock, clears the other fields and
 * sends a query request. The ctrl-data reply fills in the name, the price and an available-volume
 * hint. The OK button validates the three inputs and opens a confirmation dialog that echoes them.
 * The dialog's listeners get this view and the dialog, and the view exposes sendOrderRequest to
 * them through a static accessor. The shared fields mode (1 or 2) and quickMode are set from the
 * runtime parameter and decide the labels, the dialog title and extra request keys.
 */
package com.evtanix.android.weituo.component.zghs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.CodeTextWatcher3;
import com.evtanix.optimize.PriceTextWatcher3;
import com.evtanix.optimize.KeyboardShowListener;
import com.evtanix.optimize.KeyboardHideListener;
import com.evtanix.optimize.SearchItemListener;
import com.evtanix.optimize.ConfirmClickListener6;
import com.evtanix.optimize.CancelClickListener5;
import com.evtanix.optimize.DataHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class BondsConversionResale
  extends MLinearLayout
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private TextView codeLabel;
  private AutoCompleteTextView codeInput;
  private TextView nameLabel;
  private TextView priceLabel;
  private EditText priceInput;
  private TextView volumeLabel;
  private EditText volumeInput;
  private TextView couldBuyText;
  private Button okButton;
  private DataHandler dataHandler;
  private InputController keyboard;
  /**
   * 1 or 2; bindListeners sets 1 as the default, and parseRuntimeParam may switch it to 2. Any
   * other value would leave the labels, hint prefix and dialog title unset.
   */
  private int mode;
  /**
   * When true, both getRequestText and sendOrderRequest add key 2016 = "1". Only parseRuntimeParam
   * sets it, and nothing here sets it back to false.
   */
  private boolean quickMode;
  private SearchAdapter searchAdapter;
  private LinearLayout searchLayout;
  private LinearLayout moreLayout;
  private ListView historyList;
  private SearchLogAdapter historyAdapter;
  /**
   * The last item picked from either list. getRequestText uses it for the market key only while
   * the typed code still equals its stockCode.
   */
  private StockInfo selectedStock;
  
  // Static accessors used by the listener classes.
  public static void accessClearInputs(BondsConversionResale paramResale)
  {
    paramResale.clearInputs();
  }
  
  /**
   * The type argument is passed through but onCodeFocus only checks which view it got.
   */
  public static void accessOnCodeFocus(BondsConversionResale paramResale, int type, View view)
  {
    paramResale.onCodeFocus(type, view);
  }
  
  public static SearchAdapter accessSearchAdapter(BondsConversionResale paramResale)
  {
    return paramResale.searchAdapter;
  }
  
  public static EditText accessPriceInput(BondsConversionResale paramResale)
  {
    return paramResale.priceInput;
  }
  
  public static AutoCompleteTextView accessCodeInput(BondsConversionResale paramResale)
  {
    return paramResale.codeInput;
  }
  
  public static void accessHideSearchPanel(BondsConversionResale paramResale)
  {
    paramResale.hideSearchPanel();
  }
  
  public static void accessShowSearchPanel(BondsConversionResale paramResale)
  {
    paramResale.showSearchPanel();
  }
  
  public static void accessSendOrderRequest(BondsConversionResale paramResale)
  {
    paramResale.sendOrderRequest();
  }
  
  public static void accessSendQueryRequest(BondsConversionResale paramResale)
  {
    paramResale.sendQueryRequest();
  }
  
  public BondsConversionResale(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public void initRequest() {}
  
  @Override
  protected void onFinishInflate()
  {
    // findViews must run first, because every later step uses the views it looks up. initKeyboard
    // needs the three inputs, and initLists attaches adapters to codeInput.
    super.onFinishInflate();
    findViews();
    bindListeners();
    initKeyboard();
    initLists();
  }
  
  private void findViews()
  {
    this.codeLabel = ((TextView)findViewById(R.id.tvStockCode));
    this.codeInput = ((AutoCompleteTextView)findViewById(R.id.etStockCode));
    this.nameLabel = ((TextView)findViewById(R.id.tvStockName));
    this.priceLabel = ((TextView)findViewById(R.id.tvStockPrice));
    this.priceInput = ((EditText)findViewById(R.id.etStockPrice));
    this.volumeLabel = ((TextView)findViewById(R.id.tvStockVolume));
    this.volumeInput = ((EditText)findViewById(R.id.etStockVolume));
    this.couldBuyText = ((TextView)findViewById(R.id.tvCouldBuy));
    this.okButton = ((Button)findViewById(R.id.btnOk));
  }
  
  private void bindListeners()
  {
    this.codeInput.addTextChangedListener(new CodeTextWatcher3(this));
    this.priceInput.addTextChangedListener(new PriceTextWatcher3(this));
    this.okButton.setOnClickListener(this);
    // Created after the listeners are wired, with this view and a null second argument.
    this.dataHandler = new DataHandler(this, null);
    this.mode = 1;
  }
  
  private void initKeyboard()
  {
    // The null check means the controller is built at most once per instance, even if this is
    // reached again.
    if (this.keyboard == null)
    {
      this.keyboard = new InputController(getContext());
      this.keyboard.setKeyboardShowListener(new KeyboardShowListener(this));
      this.keyboard.setKeyboardHideListener(new KeyboardHideListener(this));
      // Registers the code, price and volume inputs with types 0, 2 and 3. The controller is then
      // handed to RequestManager.
      InputField localInputField = new InputField(this.codeInput, 0);
      this.keyboard.addInputField(localInputField);
      localInputField = new InputField(this.priceInput, 2);
      this.keyboard.addInputField(localInputField);
      localInputField = new InputField(this.volumeInput, 3);
      this.keyboard.addInputField(localInputField);
      RequestManager.setInputController(this.keyboard);
    }
  }
  
  private void initLists()
  {
    this.searchLayout = ((LinearLayout)findViewById(R.id.stock_search));
    this.moreLayout = ((LinearLayout)findViewById(R.id.rl_more_content));
    this.historyList = ((ListView)findViewById(R.id.listView));
    this.historyList.setOnItemClickListener(this);
    // Asks RequestManager.querySearchLog with 10 for the history rows shown in historyList.
    Cursor localCursor = getSearchLogCursor();
    this.historyAdapter = new SearchLogAdapter(getContext(), localCursor);
    this.historyList.setAdapter(this.historyAdapter);
    // The search layout starts hidden, so the view opens with moreLayout as the visible panel.
    this.searchLayout.setVisibility(View.GONE);
    this.searchAdapter = new SearchAdapter(getContext(), null, true);
    // Dropdown suggestions come from filtering only, with history turned off. Picks from the
    // dropdown and from historyList both land in onItemClick.
    this.searchAdapter.setShowHistory(false);
    this.searchAdapter.setFilterEnabled(true);
    this.searchAdapter.itemListener = new SearchItemListener(this);
    this.codeInput.setAdapter(this.searchAdapter);
    this.codeInput.setOnItemClickListener(this);
  }
  
  private void hideSearchPanel()
  {
    // Swaps moreLayout out for searchLayout and hides the code and name labels. The visibility
    // guard makes repeat calls do nothing.
    if (this.moreLayout.getVisibility() == View.VISIBLE)
    {
      this.moreLayout.setVisibility(View.GONE);
      this.searchLayout.setVisibility(View.VISIBLE);
      this.codeLabel.setVisibility(View.GONE);
      this.nameLabel.setVisibility(View.GONE);
    }
  }
  
  private void showSearchPanel()
  {
    // The reverse of hideSearchPanel. It only acts while moreLayout is GONE, so calling it from
    // onForeground, onBackground and onCodeFocus is harmless when the panel is already shown.
    if (this.moreLayout.getVisibility() == View.GONE)
    {
      this.moreLayout.setVisibility(View.VISIBLE);
      this.searchLayout.setVisibility(View.GONE);
      this.codeLabel.setVisibility(View.VISIBLE);
      this.nameLabel.setVisibility(View.VISIBLE);
    }
  }
  
  public Cursor getSearchLogCursor()
  {
    return RequestManager.querySearchLog(10);
  }
  
  private void onCodeFocus(int type, View view)
  {
    // Only the code input reacts. Focus jumps to the price field and the label panel comes back.
    if (view == this.codeInput)
    {
      this.priceInput.requestFocus();
      showSearchPanel();
    }
  }
  
  @Override
  public void onForeground()
  {
    applyTheme();
    showSearchPanel();
  }
  
  private void applyTheme()
  {
    // The colours are re-read on each foreground, so a theme change applies the next time the view
    // is shown.
    setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
    int darkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
    int lightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
    int buttonBackground = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg);
    int m = ThemeResources.getColor(getContext(), R.color.list_divide_color);
    this.codeLabel.setTextColor(darkColor);
    this.codeInput.setTextColor(darkColor);
    this.codeInput.setHintTextColor(lightColor);
    this.nameLabel.setTextColor(darkColor);
    this.priceLabel.setTextColor(darkColor);
    this.priceInput.setTextColor(darkColor);
    this.priceInput.setHintTextColor(lightColor);
    this.volumeLabel.setTextColor(darkColor);
    this.volumeInput.setTextColor(darkColor);
    this.volumeInput.setHintTextColor(lightColor);
    this.couldBuyText.setTextColor(darkColor);
    this.okButton.setBackgroundResource(buttonBackground);
    findViewById(R.id.line1).setBackgroundColor(m);
    findViewById(R.id.line2).setBackgroundColor(m);
    findViewById(R.id.line3).setBackgroundColor(m);
  }
  
  private void sendQueryRequest()
  {
    // Sends the query text from getRequestText under ids 3000 and 20551, tagged with this view's
    // instance id.
    RequestManager.request(3000, 20551, getInstanceId(), getRequestText());
  }
  
  private String getRequestText()
  {
    RequestBuilder2 localRequestBuilder2 = new RequestBuilder2();
    // The code is read straight from the input, so a hand-typed code is queried as well.
    localRequestBuilder2.put(2102, this.codeInput.getText().toString());
    if (this.quickMode) {
      localRequestBuilder2.put(2016, "1");
    }
    // The market key 2167 is added only when the typed code matches the picked stock exactly. If
    // the user edits "600000" to "600001" after picking, the market is left out.
    if ((this.selectedStock != null) && this.codeInput.getText().toString().equals(this.selectedStock.stockCode)) {
      localRequestBuilder2.put(2167, StringUtils2.convertMarket(this.selectedStock.marketName));
    }
    return localRequestBuilder2.build();
  }
  
  @Override
  public void handleCtrlDataReply(CtrlDataReply paramCtrlDataReply)
  {
    // A null reply is ignored. Each of the three keys is handled on its own, so a reply carrying
    // only the price still updates the price field.
    if (paramCtrlDataReply != null)
    {
      // Reply values are split by newlines; the second line holds the value.
      String stockName = paramCtrlDataReply.getData(2103);
      if (stockName != null)
      {
        // split drops trailing empty strings. So "x\nName" gives "Name", while "Name\n" gives one
        // element and the whole value "Name\n" is shown unchanged.
        String[] nameLines = stockName.split("\n");
        if (nameLines.length > 1) {
          stockName = nameLines[1];
        }
        this.nameLabel.setText(stockName);
      }
      String volumeContent = paramCtrlDataReply.getData(3016);
      if (volumeContent != null)
      {
        String[] volumeLines = volumeContent.split("\n");
        String volume;
        String unit;
        if (volumeLines.length > 2)
        {
          volume = volumeLines[1];
          unit = volumeLines[2];
        }
        else
        {
          volume = volumeLines.length > 1 ? volumeLines[1] : volumeLines[0];
          unit = "张";
        }
        this.couldBuyText.setText(buildVolumeHint(volume, unit));
        this.couldBuyText.setVisibility(View.VISIBLE);
      }
      String priceContent = paramCtrlDataReply.getData(2127);
      if (priceContent != null)
      {
        // The price field is only filled when the reply has a second line. A one-line price leaves
        // the input untouched.
        String[] priceLines = priceContent.split("\n");
        if (priceLines.length > 1) {
          this.priceInput.setText(priceLines[1]);
        }
      }
    }
  }
  
  @Override
  public boolean handleTextDataReply(TextDataReply paramTextDataReply)
  {
    // Clearing the code input as well as the other fields resets the whole form after any text
    // reply. The return value still comes from the superclass.
    this.codeInput.setText("");
    clearInputs();
    return super.handleTextDataReply(paramTextDataReply);
  }
  
  private Spanned buildVolumeHint(String volume, String unit)
  {
    Spanned hint = null;
    String prefix;
    // Returns null when either part is null. The callers here always pass non-null strings, so
    // couldBuyText gets text.
    if ((volume != null) && (unit != null))
    {
      prefix = "";
      // The prefix depends on mode, and any mode other than 1 or 2 leaves it empty.
      if (this.mode == 1) {
        prefix = getResources().getString(R.string.bonds_conversion_stock_volume_tip);
      } else if (this.mode == 2) {
        prefix = getResources().getString(R.string.bonds_resale_stock_volume_tip);
      }
      int highlightColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
      // The colour int is inserted as decimal text into the font tag, and only the volume is
      // wrapped in it. The unit follows the closing tag.
      hint = Html.fromHtml(prefix + "<font color=\"" + highlightColor + "\">" + volume + "</font>" + unit);
    }
    return hint;
  }
  
  private void clearInputs()
  {
    // The code input is left alone, so onItemClick can set the code first and then call this
    // without losing it.
    this.nameLabel.setText("");
    this.priceInput.setText("");
    this.volumeInput.setText("");
    this.couldBuyText.setText("");
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == this.okButton)
    {
      // The keyboard is hidden before validation, so the toast or dialog is not covered by it.
      if (this.keyboard != null) {
        this.keyboard.hideKeyboard();
      }
      if (validateInput()) {
        showConfirmDialog();
      }
    }
  }
  
  /**
   * Checks run in order and stop at the first error, so only one toast is shown. For example, code
   * "12345" with price "0.00" parses to 0.0 and gets tip2, and the volume is never checked.
   */
  private boolean validateInput()
  {
    String errorMessage = null;
    String input = this.codeInput.getText().toString();
    boolean valid;
    // Any code shorter than 5 characters fails, including an empty one.
    if (input.length() < 5)
    {
      errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip1);
    }
    else
    {
      input = this.priceInput.getText().toString();
      if (input.length() < 1)
      {
        errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip2);
      }
      else
      {
        try
        {
          // An empty string fails the length test first. Text that Double.parseDouble rejects,
          // such as "1.2.3", is caught and gets the same tip2 as zero.
          if (Double.parseDouble(input) == 0.0D) {
            errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip2);
          }
        }
        catch (Exception localException)
        {
          errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip2);
        }
      }
      if (errorMessage == null)
      {
        // Only reached when the code and price passed. The volume uses the same empty, zero and
        // unparseable rules, with tip3.
        input = this.volumeInput.getText().toString();
        if (input.length() < 1)
        {
          errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip3);
        }
        else
        {
          try
          {
            if (Double.parseDouble(input) == 0.0D) {
              errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip3);
            }
          }
          catch (Exception localException2)
          {
            errorMessage = getResources().getString(R.string.bonds_conversion_resale_error_tip3);
          }
        }
      }
    }
    if (errorMessage != null)
    {
      ToastUtil.show(getContext(), errorMessage);
      valid = false;
    }
    else
    {
      valid = true;
    }
    return valid;
  }
  
  private void showConfirmDialog()
  {
    // A fresh dialog is inflated on each OK press, so nothing carries over between confirmations.
    Dialog localDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
    LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
    View localView = localLayoutInflater.inflate(R.layout.page_weituo_bonds_conversion_resale_confirm_dialog, null);
    TextView titleView = (TextView)localView.findViewById(R.id.tvDialogTitle);
    TextView nameLabelView = (TextView)localView.findViewById(R.id.tvNameLabel);
    TextView nameView = (TextView)localView.findViewById(R.id.tvName);
    TextView codeLabelView = (TextView)localView.findViewById(R.id.tvCodeLabel);
    TextView codeView = (TextView)localView.findViewById(R.id.tvCode);
    TextView volumeLabelView = (TextView)localView.findViewById(R.id.tvVolumeLabel);
    TextView volumeView = (TextView)localView.findViewById(R.id.tvVolume);
    TextView priceLabelView = (TextView)localView.findViewById(R.id.tvPriceLabel);
    TextView priceView = (TextView)localView.findViewById(R.id.tvPrice);
    TextView confirmView = (TextView)localView.findViewById(R.id.tvConfirm);
    Button okBtn = (Button)localView.findViewById(R.id.btnOk);
    Button cancelBtn = (Button)localView.findViewById(R.id.btnCancel);
    int lightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
    int darkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
    int dividerColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);
    int redColor = ThemeResources.getColor(getContext(), R.color.new_red);
    int yellowColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
    int buttonBackground = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg);
    String title = getResources().getString(R.string.bonds_conversion_dialog_title);
    // The conversion title is the default, and only mode 2 switches it, so any other mode shows
    // the conversion title.
    if (this.mode == 2) {
      title = getResources().getString(R.string.bonds_resale_dialog_title);
    }
    titleView.setText(title);
    titleView.setTextColor(darkColor);
    nameLabelView.setTextColor(lightColor);
    nameView.setTextColor(darkColor);
    // The dialog shows the field texts as they are at this moment. The order request reads the
    // inputs again when it is sent.
    nameView.setText(this.nameLabel.getText());
    codeLabelView.setTextColor(lightColor);
    codeView.setTextColor(darkColor);
    codeView.setText(this.codeInput.getText());
    volumeLabelView.setTextColor(lightColor);
    volumeView.setTextColor(darkColor);
    volumeView.setText(this.volumeInput.getText());
    priceLabelView.setTextColor(lightColor);
    priceView.setTextColor(darkColor);
    priceView.setText(this.priceInput.getText());
    confirmView.setTextColor(yellowColor);
    cancelBtn.setTextColor(lightColor);
    cancelBtn.setBackgroundResource(buttonBackground);
    okBtn.setTextColor(redColor);
    okBtn.setBackgroundResource(buttonBackground);
    localView.findViewById(R.id.line1).setBackgroundColor(dividerColor);
    localView.findViewById(R.id.line2).setBackgroundColor(dividerColor);
    localView.findViewById(R.id.line3).setBackgroundColor(dividerColor);
    // Both listeners get this view and the dialog. No order is sent from inside this method.
    okBtn.setOnClickListener(new ConfirmClickListener6(this, localDialog));
    cancelBtn.setOnClickListener(new CancelClickListener5(this, localDialog));
    localDialog.setContentView(localView);
    localDialog.show();
  }
  
  private void sendOrderRequest()
  {
    RequestBuilder2 localRequestBuilder2 = new RequestBuilder2();
    localRequestBuilder2.put(2102, this.codeInput.getText().toString());
    localRequestBuilder2.put(2127, this.priceInput.getText().toString());
    localRequestBuilder2.put(3016, this.volumeInput.getText().toString());
    // The only field set by mode is 3019: "7" for mode 2 and "6" for every other mode.
    localRequestBuilder2.put(3019, this.mode == 2 ? "7" : "6");
    if (this.quickMode) {
      localRequestBuilder2.put(2016, "1");
    }
    // Uses the same id 3000 as the query, but with 20550 instead of 20551.
    RequestManager.request(3000, 20550, getInstanceId(), localRequestBuilder2.build());
  }
  
  @Override
  public void parseRuntimeParam(RuntimeParam paramRuntimeParam)
  {
    // Only parameters of value type 5 are read. Others leave mode and quickMode as they are and
    // skip applyModeText.
    if ((paramRuntimeParam != null) && (paramRuntimeParam.getValueType() == 5))
    {
      // a menu page hands on its entry (whose function id is the frame), other callers the id itself
      Object value = paramRuntimeParam.getValue();
      // A menu entry gives its functionId; any other value is cast to Integer.
      int i = value instanceof com.evtanix.android.view.base.MenuListViewWeituo.MenuItem
          ? ((com.evtanix.android.view.base.MenuListViewWeituo.MenuItem) value).functionId : ((Integer) value).intValue();
      // 4656 and 4659 give mode 1, 4657 and 4660 give mode 2. The latter two of each pair also
      // turn on quickMode. An unmatched id keeps the current mode, and the texts are reapplied for
      // it.
      if (i == 4656) {
        this.mode = 1;
      } else if (i == 4657) {
        this.mode = 2;
      } else if (i == 4659) {
        this.mode = 1;
        this.quickMode = true;
      } else if (i == 4660) {
        this.mode = 2;
        this.quickMode = true;
      }
      applyModeText();
    }
  }
  
  private void applyModeText()
  {
    // The button, price and volume texts are set only for modes 1 and 2, so they otherwise keep
    // whatever the layout or the last call set.
    if (this.mode == 1)
    {
      this.okButton.setText(getResources().getString(R.string.bonds_conversion_button_text));
      this.priceLabel.setText(getResources().getString(R.string.bonds_conversion_stock_price));
      this.priceInput.setHint(getResources().getString(R.string.bonds_conversion_stock_price_hint));
      this.volumeLabel.setText(getResources().getString(R.string.bonds_conversion_stock_volume));
      this.volumeInput.setHint(getResources().getString(R.string.bonds_conversion_stock_volume_hint));
    }
    else if (this.mode == 2)
    {
      this.okButton.setText(getResources().getString(R.string.bonds_resale_button_text));
      this.priceLabel.setText(getResources().getString(R.string.bonds_resale_stock_price));
      this.priceInput.setHint(getResources().getString(R.string.bonds_resale_stock_price_hint));
      this.volumeLabel.setText(getResources().getString(R.string.bonds_resale_stock_volume));
      this.volumeInput.setHint(getResources().getString(R.string.bonds_resale_stock_volume_hint));
    }
  }
  
  @Override
  public void onBackground()
  {
    // Restores the label panel and drops the keyboard when the page goes to the background.
    showSearchPanel();
    if (this.keyboard != null) {
      this.keyboard.hideKeyboard();
    }
  }
  
  @Override
  public void onRemove()
  {
    if (this.keyboard != null) {
      // The controller is released but the field keeps its reference.
      this.keyboard.release();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The source list decides where the stock comes from. Any parent other than historyList is
    // treated as the autocomplete dropdown.
    if (parent == this.historyList)
    {
      this.selectedStock = this.historyAdapter.getStock(position);
    }
    else
    {
      if (this.searchAdapter == null) {
        return;
      }
      this.selectedStock = this.searchAdapter.getStock(position);
    }
    // Setting the text fires the text watchers added in bindListeners. clearInputs runs after
    // that, so the other fields end up empty before the new query goes out.
    this.codeInput.setText(this.selectedStock.stockCode);
    clearInputs();
    if (this.keyboard != null) {
      this.keyboard.hideKeyboard();
    }
    // Sent last, so selectedStock already matches codeInput and getRequestText includes the market
    // key.
    sendQueryRequest();
  }
}
