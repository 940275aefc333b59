/*
 * Drives a bond conversion or resale screen. The integer type passed to the constructor picks one
 * of six modes, which sets the base fields every request carries and the request id start() uses.
 * start() fetches initial data, requestBondInfo() and requestAvailableQuantity() query one bond,
 * submitTrade() sends the order, and showConfirm() builds confirmation rows from what the view
 * holds. Replies return through ResultCallback: control data fills the view, and text replies show
 * a tip and, for two ids, clear the form. The bond-type list parsed from control data is shared by
 * submitTrade() and showConfirm().
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.input.R;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

public class BondResalePresenter extends BondResaleContract.Presenter {
    /**
     * Function id sent with every request from this presenter, alongside a per-call request id.
     */
    private static final int FUNCTION_ID = 3640;
    private int conversionType;
    /**
     * Request id used by start(). setType sets it, and it stays 0 if the first type given is
     * outside 1..6.
     */
    private int requestId;
    /**
     * Holds the first requester passed to requestConversionData. Nothing in this class sets it
     * back to null, so it also blocks repeat conversion requests.
     */
    private DataRequester pendingRequester = null;

    /**
     * Bond types parsed from field 36674, looked up by the view's selected position. It is null
     * until a convert-mode reply supplies them, and a 3004 or 3005 text reply in convert modes
     * sets it back to null.
     */
    private ArrayList<BondsTypeItem> bondsTypes;
    private DataRequester requester;

    public BondResalePresenter(int type, @NonNull DataRequester requester) {
        setType(type);
        this.requester = requester;
    }

    public static void dispatchCtrlData(BondResalePresenter presenter, StuffCtrlStruct struct) {
        presenter.applyCtrlData(struct);
    }

    /**
     * Starts each request with the mode's fixed fields. For example, type 5 yields 3019="7" and
     * 2016="1", while a type outside 1..6 adds nothing.
     */
    private BaseRequest buildParams() {
        BaseRequest request = CtrlRequestFactory.create();
        if (isConvertMode()) {
            request.put(3019, "6");
        } else if (isResaleMode()) {
            request.put(3019, "7");
        } else if (isCancelMode()) {
            request.put(3020, "cx");
        } else if (isConvertSellMode()) {
            request.put(3019, "6");
            request.put(2016, "1");
        } else if (isResaleSellMode()) {
            request.put(3019, "7");
            request.put(2016, "1");
        } else if (isSubscribeMode()) {
            request.put(2016, "1");
            request.put(3020, "cx");
        }
        return request;
    }

    private boolean isConvertMode() {
        return conversionType == 1;
    }

    private boolean isConvertSellMode() {
        return conversionType == 4;
    }

    private boolean isResaleMode() {
        return conversionType == 2;
    }

    private boolean isCancelMode() {
        return conversionType == 3;
    }

    private boolean isSubscribeMode() {
        return conversionType == 6;
    }

    private boolean isResaleSellMode() {
        return conversionType == 5;
    }

    /**
     * Copies a control reply into the view. A field is applied only when present, so an empty one
     * leaves the view's current value.
     */
    private void applyCtrlData(StuffCtrlStruct stuffCtrlStruct) {
        String ctrlContent = stuffCtrlStruct.getCtrlContent(2103);
        if (!TextUtils.isEmpty(ctrlContent)) {
            getView().setBondName(ctrlContent.trim());
        }

        String ctrlContent2 = stuffCtrlStruct.getCtrlContent(3016);
        if (!TextUtils.isEmpty(ctrlContent2)) {
            getView().setAvailableQuantity(ctrlContent2.replaceAll("\n", ""));
        }

        // Price is read only for types 2 and 5, the same modes in which submitTrade sends it.
        if (conversionType == 2 || conversionType == 5) {
            String ctrlContent3 = stuffCtrlStruct.getCtrlContent(2127);
            if (!TextUtils.isEmpty(ctrlContent3)) {
                getView().setBondPrice(ctrlContent3.trim());
            }
        }

        // In convert modes, 36674 is used only when 36673 reads "1". Any other flag clears the
        // view's bond-type choices, while flag "1" with an empty 36674 returns and leaves them
        // unchanged.
        if (isConvertMode() || isConvertSellMode()) {
            String ctrlContent4 = stuffCtrlStruct.getCtrlContent(36673);
            if (!TextUtils.isEmpty(ctrlContent4) && "1".equals(ctrlContent4.trim())) {
                String ctrlContent5 = stuffCtrlStruct.getCtrlContent(36674);
                if (!TextUtils.isEmpty(ctrlContent5)) {
                    // Bonds types arrive as alternating key|label pairs
                    String[] split = ctrlContent5.trim().split("\\|");
                    bondsTypes = new ArrayList<>();
                    // Pairs start at odd indexes, so a trailing unpaired entry is dropped:
                    // "A|x|B|y|C" gives (A,x) and (B,y).
                    for (int i = 1; i < split.length; i += 2) {
                        BondsTypeItem bondsTypeItem = new BondsTypeItem();
                        bondsTypeItem.key = split[i - 1];
                        bondsTypeItem.label = split[i];
                        bondsTypes.add(bondsTypeItem);
                    }
                    ((BondResaleContract.View) getView()).setBondsType(bondsTypes);
                    return;
                }
                return;
            }
            ((BondResaleContract.View) getView()).setBondsType(null);
        }
    }

    /**
     * Releases the requester given to the constructor; a null one is skipped.
     */
    @Override
    public void destroy() {
        if (requester != null) {
            requester.onRemove();
        }
    }

    /**
     * Types 3 and 6 count as cancel types, and start() sends nothing for them.
     */
    @Override
    public boolean isCancelType() {
        return isCancelMode() || isSubscribeMode();
    }

    /**
     * Shows the code and name from the stock info before the query returns, then sends request
     * 20551 for details. The control reply goes through applyCtrlData, which may replace the name
     * with the server's trimmed one.
     */
    @Override
    public void requestBondInfo(@NonNull EQBasicStockInfo eQBasicStockInfo) {
        getView().setBondCode(eQBasicStockInfo.mStockCode);
        getView().setBondName(eQBasicStockInfo.mStockName);
        BaseRequest buildParams = buildParams();
        buildParams.put(2102, eQBasicStockInfo.mStockCode);
        if (!TextUtils.isEmpty(eQBasicStockInfo.mMarket)) {
            buildParams.put(2167, HexUtils.convertMarket(eQBasicStockInfo.mMarket));
        }
        RequestHelper.request(FUNCTION_ID, 20551, buildParams.build()).j6(l35.d()).j4(ap4.c()).v0(bindLifecycle()).d6(new ResultCallback(this) {

            @Override
            public void onCtrlData(@NonNull BondResalePresenter presenter, StuffCtrlStruct stuffCtrlStruct) {
                super.onCtrlData(presenter, stuffCtrlStruct);
                BondResalePresenter.dispatchCtrlData(presenter, stuffCtrlStruct);
            }
        });
    }

    /**
     * Sends the order as request 20550, using the code the view now holds rather than the stock
     * info's, with price only for types 2 and 5. A text reply reaches handleTextStruct.
     */
    @Override
    public void submitTrade(@NonNull EQBasicStockInfo eQBasicStockInfo) {
        BaseRequest buildParams = buildParams();
        buildParams.put(2102, getView().getBondCode());
        if (!TextUtils.isEmpty(eQBasicStockInfo.mMarket)) {
            buildParams.put(2167, HexUtils.convertMarket(eQBasicStockInfo.mMarket));
        }
        if (conversionType == 2 || conversionType == 5) {
            buildParams.put(2127, getView().getBondPrice());
        }
        buildParams.put(3016, getView().getTradeNum());
        int selectBondsType = getView().getSelectBondsType();
        // The chosen bond type is sent only when the selection is not -1 and falls inside the
        // parsed list.
        if (selectBondsType != -1 && bondsTypes.size() > selectBondsType) {
            buildParams.put(36674, bondsTypes.get(selectBondsType).key);
        }
        RequestHelper.request(FUNCTION_ID, 20550, buildParams.build()).j6(l35.d()).j4(ap4.c()).v0(bindLifecycle()).d6(new ResultCallback(this));
    }

    /**
     * Re-queries 20551 for the given bond-type key and updates only the available quantity from
     * the reply, leaving name, price and type list as they are.
     */
    @Override
    public void requestAvailableQuantity(@NonNull EQBasicStockInfo eQBasicStockInfo, String key) {
        BaseRequest buildParams = buildParams();
        buildParams.put(2102, eQBasicStockInfo.mStockCode);
        if (!TextUtils.isEmpty(eQBasicStockInfo.mMarket)) {
            buildParams.put(2167, HexUtils.convertMarket(eQBasicStockInfo.mMarket));
        }
        buildParams.put(36674, key);
        RequestHelper.request(FUNCTION_ID, 20551, buildParams.build()).j6(l35.d()).j4(ap4.c()).v0(bindLifecycle()).d6(new ResultCallback(this) {

            @Override
            public void onCtrlData(@NonNull BondResalePresenter presenter, StuffCtrlStruct stuffCtrlStruct) {
                super.onCtrlData(presenter, stuffCtrlStruct);
                String ctrlContent = stuffCtrlStruct.getCtrlContent(3016);
                if (!TextUtils.isEmpty(ctrlContent)) {
                    BondResalePresenter.this.getView().setAvailableQuantity(ctrlContent.replaceAll("\n", ""));
                }
            }
        });
    }

    /**
     * Sends request 20310 at most once per presenter, and only in types 1 and 4; other types and
     * later calls do nothing.
     */
    @Override
    public void requestConversionData(DataRequester f) {
        if (pendingRequester == null && (isConvertMode() || isConvertSellMode())) {
            pendingRequester = f;
            f.request0(FUNCTION_ID, 20310, buildParams());
        }
    }

    /**
     * Builds the confirmation rows in order: operation, name, volume, optional bond type, an
     * optional price row, and a closing tip row of type 1. A row's extra label and value let two
     * facts share one row when they fit.
     */
    @Override
    public void showConfirm(Context context) {
        List<ConfirmItemData> arrayList = new ArrayList<>();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.hxui_dp_14));
        int halfScreenWidth = DialogFactory.getScreenWidth() / 2;
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.hxui_dp_30);
        ConfirmItemData confirmItemData = new ConfirmItemData();
        arrayList.add(confirmItemData);
        confirmItemData.type = 0;
        confirmItemData.label = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_text_operate);
        ConfirmItemData confirmItemData2 = new ConfirmItemData();
        arrayList.add(confirmItemData2);
        confirmItemData2.type = 0;
        confirmItemData2.label = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_name);
        confirmItemData2.value = getView().getBondName();
        float measureText = paint.measureText(confirmItemData2.value);
        // f is the usable width of one half-screen column. Example: a half width of 540 px minus a
        // 90 px offset gives f = 450; with a 100 px label the name may use 450 - 100 - 5 = 345 px,
        // so a 347 px name moves the code onto the operation row.
        float f = halfScreenWidth - dimensionPixelOffset;
        float measureText2 = f - paint.measureText(confirmItemData2.label);
        if (measureText > measureText2 - 5.0f) {
            confirmItemData.extraLabel = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_code);
            confirmItemData.extraValue = getView().getBondCode();
        } else {
            confirmItemData2.extraLabel = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_code);
            confirmItemData2.extraValue = getView().getBondCode();
        }
        ConfirmItemData confirmItemData3 = new ConfirmItemData();
        arrayList.add(confirmItemData3);
        confirmItemData3.type = 0;
        confirmItemData3.label = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_volume);
        confirmItemData3.value = getView().getTradeNum();
        confirmItemData3.valueColor = ThemeManager.getColor(context, R.color.hxui_common_color_transform_red);
        int selectBondsType = getView().getSelectBondsType();
        if (selectBondsType != -1 && bondsTypes.size() > selectBondsType) {
            ConfirmItemData confirmItemData4 = new ConfirmItemData();
            arrayList.add(confirmItemData4);
            confirmItemData4.type = 0;
            confirmItemData4.label = context.getResources().getString(com.evtanix.plat.android.R.string.zghs_stock_type_label);
            confirmItemData4.value = bondsTypes.get(selectBondsType).label;
        }
        String str;
        // The list holds the row objects already added, so setting the operation value here still
        // reaches the first row; a separate price row lands after the bond-type row.
        if (isConvertMode() || isConvertSellMode()) {

            str = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_dialog_title);
            confirmItemData.value = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_button_text);
        } else if (isResaleMode() || isResaleSellMode()) {
            str =context.getResources().getString(com.evtanix.plat.android.R.string.bonds_resale_dialog_title);
            confirmItemData.value = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_resale_button_text);
            String string = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_price);
            // Price gets its own red row when the volume is too wide for its column, or when the
            // price is too wide once a further 20dp margin is taken off. Otherwise it rides on the
            // volume row as its extra.
            if (paint.measureText(confirmItemData3.value) > f - paint.measureText(confirmItemData3.label) || paint.measureText(getView().getBondPrice()) > (f - paint.measureText(string)) - context.getResources().getDimensionPixelOffset(R.dimen.hxui_dp_20)) {
                ConfirmItemData confirmItemData5 = new ConfirmItemData();
                arrayList.add(confirmItemData5);
                confirmItemData5.type = 0;
                confirmItemData5.label = string;
                confirmItemData5.value = getView().getBondPrice();
                confirmItemData5.valueColor = ThemeManager.getColor(context, R.color.hxui_common_color_transform_red);
            } else {
                confirmItemData3.extraLabel = string;
                confirmItemData3.extraValue = getView().getBondPrice();
            }
        }else {
            str = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_hs_cancel_dialog_title);
            confirmItemData.value = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_resale_cancel_operate_value);
        }
        ConfirmItemData confirmItemData6 = new ConfirmItemData();
        arrayList.add(confirmItemData6);
        confirmItemData6.type = 1;
        confirmItemData6.tip = context.getResources().getString(com.evtanix.plat.android.R.string.bonds_conversion_resale_dialog_tip);
        ((BondResaleContract.View)getView()).showConfirmDialog(str, arrayList);
    }

    /**
     * Steps the trade quantity: true steps down, false steps up. With step 10, a value below 10
     * counts as 0 and any nonzero result below 10 is raised to 10, so "15" down gives 5, then 10,
     * and "7" up gives 10. A non-numeric entry becomes 0 going down or one step going up.
     */
    @Override
    public void changeTradeNum(boolean tf) {
        long j2;
        String tradeNum = getView().getTradeNum();
        // One step is a single lot when the quantity is shown in 手, otherwise 10 units
        long j = getView().getAvailQuantity().contains("手") ? 1L : 10L;
        if (NumberUtils.isNumber(tradeNum)) {
            long parseLong = Long.parseLong(tradeNum);
            if (j == 10 && parseLong < 10) {
                parseLong = 0;
            }
            j2 = tf ? parseLong - j : parseLong + j;
        } else {
            j2 = tf ? 0 : j;
        }
        if (j == 10) {
            if (j2 < 0) {
                j2 = 0;
            } else if (j2 > 0 && j2 < 10) {
                j2 = 10;
            }
        }
        // Step 1 can still go negative, so "0" down gives -1, which is shown as "0".
        getView().setTradeNum(j2 < 0 ? "0" : String.valueOf(j2));
    }

    /**
     * Every text reply is shown as a tip. Ids 3004 and 3005 also clear the form and, in types 1
     * and 4, drop the parsed bond types in both the presenter and the view.
     */
    public void handleTextStruct(@NonNull StuffTextStruct stuffTextStruct) {
        String caption = stuffTextStruct.getCaption();
        String content = stuffTextStruct.getContent();
        int id = stuffTextStruct.getId();
        getView().showTipDialog(caption, content);
        if (3004 == id || 3005 == id) {
            getView().clearData();
            if (isConvertMode() || isConvertSellMode()) {
                bondsTypes = null;
                ((BondResaleContract.View)getView()).setBondsType(null);
            }
        }
    }

    /**
     * Requests the initial data with the id chosen by setType and 2109="zghs", on a plain request
     * without the mode fields. It is skipped for cancel types or when no requester was given.
     */
    @Override
    public void start() {
        if (requester != null && !isCancelType()) {
            BaseRequest params = CtrlRequestFactory.create();
            params.put(2109, "zghs");
            requester.request0(FUNCTION_ID, requestId, params);
        }
    }

    /**
     * Types 1 to 3 use request id 20503 and types 4 to 6 use 2010. Any other value changes the
     * mode but keeps the previous id.
     */
    public void setType(int type) {
        conversionType = type;
        if (isConvertMode() || isResaleMode() || isCancelMode()) {
            requestId = 20503;
        } else if (isConvertSellMode() || isResaleSellMode() || isSubscribeMode()) {
            requestId = 2010;
        }
    }

    /**
     * One bond-type choice: key is sent in field 36674 and label is shown to the user.
     */
    public static class BondsTypeItem {
        public String key;
        public String label;

        public BondsTypeItem() {
        }
    }

    /**
     * Routes text replies to handleTextStruct and ignores the other reply kinds. The anonymous
     * subclasses above override onCtrlData to act on control data.
     */
    public static class ResultCallback extends RequestHelper.Callback<BondResalePresenter> {
        public ResultCallback(BondResalePresenter presenter) {
            super(presenter);
        }

        @Override
        public void onTextData(@NonNull BondResalePresenter presenter, StuffTextStruct stuffTextStruct) {
            presenter.handleTextStruct(stuffTextStruct);
        }

        @Override
        public void onCtrlData(@NonNull BondResalePresenter presenter, StuffCtrlStruct stuffCtrlStruct) {
        }

        @Override
        public void onTableData(@NonNull BondResalePresenter presenter, StuffTableStruct stuffTableStruct) {
        }

        @Override
        public void onResourceData(@NonNull BondResalePresenter presenter, StuffResourceStruct stuffResourceStruct) {
        }
    }
}
