/*
 * Builds a dialog of function buttons for one stock, laid out in up to three horizontal rows plus
 * a second list, and routes each tap to a tag-based action handler, a web link, or a callback on
 * an AbsFunctionClick. setFunctionClick stores the callback and immediately calls initDialog,
 * which inflates the layout, asks the callback for each row by level, sizes every scroll row in
 * design units scaled to pixels, and builds the DialogBuilder3 instance. Taps reach performClick
 * through the builder's item listener. BaseFunctionClick is the default callback: it splits the
 * provider's entities into rows and turns each handler into an action run by MiddlewareProxy. Both
 * dismiss methods drop the dialog reference, so initDialog must run again before show can display
 * anything.
 */
package com.evtanix.android.component.function;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.component.function.model.FenshiKlineEntrance.FuncEntity;
import com.evtanix.android.component.function.ui.FunctionChainAnimatedLayout;
import com.evtanix.android.component.function.ui.SecondFunctionChainLayout;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserBehaviorTracker;
import unnamed.CbasUtil;
import unnamed.ActionRequest;
import unnamed.RequestHeader;
import unnamed.ThemeUtil;
import unnamed.ActionParam;
import unnamed.ParamStore;
import unnamed.ClickHandlerManager;
import unnamed.AccountManager;
import unnamed.StringUtil;
import unnamed.ActionFactory;
import unnamed.RuntimeDataManager;
import unnamed.ShareUrls;
import unnamed.ShareType;
import unnamed.ConfigManager;
import unnamed.Action2;
import unnamed.DialogBuilder3;
import unnamed.ActionRequestEx;
import unnamed.SelfListManagerHolder;
import unnamed.NetworkUtil;
import unnamed.DialogCancelListener;
import unnamed.DialogItemClickListener;
import unnamed.DialogDismissListener;
import unnamed.DialogViewHolder;

public class FenshiFunctionDialog {
    /**
     * Level constants are indexes into the row lists returned by getFunctionByLevel; in
     * BaseFunctionClick level 0 is the first row built by initFirstFunction, level 1 the second
     * and level 2 the third.
     */
    private static final int LEVEL_FIRST  = 0;
    private static final int LEVEL_SECOND = 1;
    private static final int LEVEL_THIRD  = 2;
    
    /**
     * Used to inflate the layout, read theme attributes and build the dialog; handleUrlJump casts
     * it to Activity for non-http links, so it must be an Activity when such links are used.
     */
    private Context mContext;
    
    /**
     * Null until initDialog builds it and set back to null by dismiss and dismissRightNow; show,
     * isShowing and both dismiss methods check for null first.
     */
    private DialogBuilder3 mDialogPlus;
    private AbsFunctionClick mFunctionClick;
    /**
     * Assigned only when the first row has entities, so it may stay null.
     */
    private FunctionChainAnimatedLayout mFirstFunctionLayout;
    private FunctionChainAnimatedLayout mSecondFunctionLayout;

    /**
     * Height of the area below the rows, in the same design units as FUNCTION_ITEM_HEIGHT; these
     * units become pixels by multiplying with dp_10 / 20.
     */
    private final static int BOTTOM_HEIGHT = 226;
    /**
     * Not final: initDialog may lower it when the margin-less resource flag is set, and every
     * later height in this instance uses the lowered value.
     */
    private int FUNCTION_ITEM_HEIGHT = 240;
    /**
     * Keeps the starting 240 so that the shrink in initDialog always subtracts from the base value
     * and does not shrink again on each initDialog call.
     */
    private final int mBaseItemHeight = FUNCTION_ITEM_HEIGHT;
    
    public FenshiFunctionDialog(@NonNull Context context) {
        mContext = context;
    }
    
    /**
     * The itemHeight argument is the full container height in design units, as initDialog passes
     * childContainerHeight; it only feeds the top margin.
     */
    private void createDialogPlus(View view, float itemHeight) {
        //此处将10位密度的间距，换算成20位密度的等效间距
        int marginTop = (int) itemHeight * HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10) / 20;
        DialogViewHolder holder = new DialogViewHolder(view);
        // Cancel goes through dismiss() so the reference is cleared, and item clicks are forwarded
        // to performClick, which is the only entry point for button taps.
        mDialogPlus = DialogBuilder3.create(mContext).setOnCancelListener(new DialogCancelListener() {
            @Override
            public void onCancel(DialogBuilder3 dialogPlus) {
                dismiss();
            }
        }).setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(DialogBuilder3 dialogPlus, View v) {
                performClick(v);
            }
        }).setHolder(holder).setInAnimation(R.anim.function_dialog_inanim).setOutAnimation(R.anim.function_dialog_outanim).setBackInAnimation(R.anim.function_back_inanim).setBackOutAnimation(R.anim.function_back_outanim).setHeaderColor(R.color.clip_title_bg_color).setMarginTop(marginTop).setCancelable(true).setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss(DialogBuilder3 dialogPlus) {
                if (mFunctionClick != null) {  }
                // Frees bitmaps held under the inflated view when the dialog goes away, whichever
                // way it was dismissed.
                BitmapCacheManager.getInstance().recycleBitmapByView(view);
            }
        }).build();
    }
    
    /**
     * @param url 打开的链接
     * @param countRsid 网页统计
     * @param title 网页标题
     * @param rsid 上报cbas统计
     */
    private void handleUrlJump(String url, String countRsid, String title, String rsid) {
        // An empty url does nothing, and no statistics are recorded for it.
        if (!TextUtils.isEmpty(url)) {
            // The statistics header carries the url tagged with page id 2804 plus the page
            // statistics id; the event name is the callback's CBAS prefix followed by rsid, so
            // mFunctionClick must be non-null here, which performClick ensures.
            RequestHeader header = new RequestHeader(StringUtil.buildUrlWithPageId(url, String.valueOf(2804)), null, countRsid);
            UserBehaviorTracker.recordStateEventWithSpread(1, mFunctionClick.getCbasPrefix()+rsid, false, null, header);
            HxURLIntent intent = new HxURLIntent();
            // Http-style links open through StringUtil.jumpToUrl with the title; any other scheme
            // goes through HxURLIntent.urlLoading, which needs mContext to be an Activity.
            if (HxURLIntent.isHttpHeader(url)) {  
               StringUtil.jumpToUrl(url, title, 2804);
            } else {
                intent.urlLoading(null, url, null, null, (Activity) mContext, null, true, title);
            }
        }
    }
    
    /**
     * Handles buttons that are not built-in: looks up the provider's entity for the view id and
     * silently ignores unknown ids.
     */
    private void handleWebFunc(int viewId) {
        FuncProvider provider = FuncProvider.getInstance();
        FuncEntity enity = provider.getEntityByViewId(viewId);
        if (enity == null) {
            return;
        }
        
        int functionType = enity.getType();
        String rsid = enity.getTjid();
        // Only type 0 is acted on; entities of any other type fall through with no effect.
        if (functionType == 0) { //网页跳转
            handleUrlJump(enity.getJumpurl(), enity.getWebrsid(),
                    enity.getText(), rsid);
        }
    }
    
    /**
     * Dispatch runs in a fixed order: the cancel button first, then a tag-based action handler,
     * then configured non-built-in entities, and finally the built-in ids. Changing the order
     * would let one handler take clicks meant for another.
     */
    private void performClick(View view) {
        if (mFunctionClick == null) {
            return;
        }
        
        final int id = view.getId();
        // Cancel uses the normal dismiss, while every handled function below uses dismissRightNow.
        if (id == R.id.tv_cancel) {
            dismiss();
            return;
        } else {
            //按tag交给常用配置处理，处理成功则不再继续
            boolean intercept = false;
            // The bundle carries the stock's name, code and market under the keys the action
            // handler reads; it stays empty when there is no stock info.
            Bundle data = new Bundle();
            EQBasicStockInfo stockInfo = mFunctionClick.getStockInfo();
            if (stockInfo != null) {
                data.putString("stockName", stockInfo.mStockName);
                data.putString("code", stockInfo.mStockCode);
                data.putString("marketid", stockInfo.mMarket);
            }

            // The view tag must be a String or null, since it is cast directly; a non-empty tag is
            // offered to ClickHandlerManager, and a true result ends processing here.
            String action = (String) view.getTag();
            if (!TextUtils.isEmpty(action)) {
                intercept = ClickHandlerManager.getInstance().handleAction(action, data);
            }
            
            if (intercept) {
                return;
            }
        }
        
        // Ids the provider does not mark as inherent are treated as configured web entries and
        // never reach the built-in branches below.
        if (!FuncProvider.getInstance().isEntityInherentByViewId(id)) {
            handleWebFunc(id);
            return;
        }
        
        final int viewId = view.getId();
        // The group branch dismisses before calling the callback; every other built-in branch
        // calls the callback first and then dismisses.
        if (viewId == R.id.function_group) {
            dismissRightNow();
            mFunctionClick.onGroupClick();
        } else if (viewId == R.id.function_biji) {
            mFunctionClick.onBijiClick();
            dismissRightNow();
        } else if (viewId == R.id.function_yujing) {
            mFunctionClick.onWarningClick();
            dismissRightNow();
        } else if (viewId == R.id.function_share) {
            mFunctionClick.onShareClick();
            dismissRightNow();
        } else if (viewId == R.id.function_cmfb) {
            mFunctionClick.onCmfbClick();
            dismissRightNow();
        } else if (viewId == R.id.function_setting) {
            mFunctionClick.onSettingClick();
            dismissRightNow();
        } else if (viewId == R.id.function_line) {
            // A temporary user is sent to login instead of onLineClick, and the dialog closes in
            // both cases.
            if (MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                mFunctionClick.onLineClick();
            }
            dismissRightNow();
        } else if (viewId == R.id.function_prediction) {
            mFunctionClick.onPredictionClick();
            dismissRightNow();
        } else if (viewId == R.id.function_formstock) {
            mFunctionClick.onFormstockClick();
            dismissRightNow();
        } else if (viewId == R.id.function_valuation) {
            mFunctionClick.onValuationClick();
            dismissRightNow();
        } else if (viewId == R.id.function_history) {
            mFunctionClick.onHistoryClick();
            dismissRightNow();
        } else if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.function_disclaimer) {
            mFunctionClick.onDisclaimerClick();
            dismissRightNow();
        } else if (viewId == R.id.function_invest) {
            mFunctionClick.onInvestPictureClick();
            dismissRightNow();
        } else if (viewId == R.id.function_zhengu) {
            mFunctionClick.onZhenGuClick();
            dismissRightNow();
        } else if (viewId == R.id.function_tjd) {
            mFunctionClick.onTjdClick();
            dismissRightNow();
        } else if (viewId == R.id.function_sysl) {
            mFunctionClick.onSyslClick();
            dismissRightNow();
        } else if (viewId == R.id.function_stockpledge) {
            mFunctionClick.onStockPledgeClick();
            dismissRightNow();
        }
    }
    
    /**
     * Both dismiss methods act only on a showing dialog and then clear the reference; dismiss()
     * calls the builder's dismiss, while dismissRightNow() calls dismissNow.
     */
    public void dismiss() {
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
            mDialogPlus = null;
        }
    }
    
    public void dismissRightNow() {
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismissNow();
            mDialogPlus = null;
        }
    }
    
    /**
     * Without a callback nothing is built, so show() stays a no-op until setFunctionClick supplies
     * one.
     */
    public void initDialog() {
        if (mFunctionClick == null) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.more_function_dialog, null);
        // The root background follows the current theme's item background attribute.
        view.setBackgroundColor(ThemeUtil.getColorFromAttr(mContext, com.evtanix.input.R.attr.hxui_color_item_bg));
        
        // Pixels per design unit: with dp_10 equal to 30 px this is 1.5, so a 240-unit row becomes
        // 360 px.
        float itemHeight = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10) / 20f;
        float childContainerHeight;
        int rows = 0;
        List<FuncEntity> functions = mFunctionClick.getFunction();
        if (functions != null) {
            // Rows round up; for example, 11 functions with 5 per row give ceil(2.2) = 3 rows.
            // Null functions leave rows at 0.
            rows = (int) Math.ceil((float) functions.size() / AbsFunctionClick.ONE_ROW_ITEM_COUNT);
        }
        // Total height in design units: 3 rows give 3 * 240 + 226 = 946.
        childContainerHeight = rows * FUNCTION_ITEM_HEIGHT + BOTTOM_HEIGHT;
        
        //缩小图标间距
        boolean fenshiMoreItemMarginLess = HexinApplication.getInstance().getResources().getBoolean(R.bool.fenshi_more_item_margin_less);
        // Example: with dp_25 at 75 px and dp_10 at 30 px, the row height becomes 240 - 45 = 195
        // and three rows give 3 * 195 + 226 = 811.
        if (fenshiMoreItemMarginLess) {
            Resources resources = HexinApplication.getInstance().getResources();
            // Shrinks each row by the pixel gap between dp_25 and dp_10, starting from the base
            // height. This changes the field itself, so every later use in this instance sees the
            // smaller height. The container height is recomputed so it matches.
            FUNCTION_ITEM_HEIGHT = mBaseItemHeight - (resources.getDimensionPixelOffset(R.dimen.dp_25) - resources.getDimensionPixelOffset(R.dimen.dp_10));
            childContainerHeight = rows * FUNCTION_ITEM_HEIGHT + BOTTOM_HEIGHT;
        }
        
        // The rows are set up from the third down to the first; each row's scroll view is hidden
        // when its list is null or empty.
        List<FuncEntity> childFunction = mFunctionClick.getFunctionByLevel(LEVEL_THIRD);
        if (childFunction != null && childFunction.size() > 0) {
            FunctionChainAnimatedLayout functionLayout = view.findViewById(R.id.content_three);
            functionLayout.setFunctions(childFunction);
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view_three);
            scrollView.setVisibility(View.VISIBLE);
            // The last bound is the row's share of its view height, e.g. 240 / 466 ≈ 0.515; the
            // view itself is sized to one row plus the bottom area.
            scrollView.setBounds(0, 0, 1, (float) FUNCTION_ITEM_HEIGHT/(FUNCTION_ITEM_HEIGHT + BOTTOM_HEIGHT));
            ViewGroup.LayoutParams vLayoutParams = scrollView.getLayoutParams();
            vLayoutParams.height = (int) ((FUNCTION_ITEM_HEIGHT + BOTTOM_HEIGHT) * itemHeight);
            scrollView.setLayoutParams(vLayoutParams);
            
        } else {
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view_three);
            scrollView.setVisibility(View.GONE);
        }
        
        childFunction = mFunctionClick.getFunctionByLevel(LEVEL_SECOND);
        if (childFunction != null && childFunction.size() > 0) {
            FunctionChainAnimatedLayout functionLayout = view.findViewById(R.id.content_two);
            functionLayout.setFunctions(childFunction);
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view_two);
            scrollView.setVisibility(View.VISIBLE);
            
            int height;
            // With three rows in total, the second-row view covers two rows plus the bottom area,
            // e.g. 2 * 240 + 226 = 706 units; with any other count it covers one row plus the
            // bottom area.
            if (rows == 3) {
                height = FUNCTION_ITEM_HEIGHT * 2 + BOTTOM_HEIGHT;
            } else {
                height = FUNCTION_ITEM_HEIGHT + BOTTOM_HEIGHT;
            }
            
            // The fraction follows the chosen height, so a 706-unit view gets 240 / 706 ≈ 0.34.
            scrollView.setBounds(0, 0, 1, (float) FUNCTION_ITEM_HEIGHT/height);
            ViewGroup.LayoutParams vLayoutParams = scrollView.getLayoutParams();
            vLayoutParams.height = (int) (height * itemHeight);
            scrollView.setLayoutParams(vLayoutParams);
            
        } else {
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view_two);
            scrollView.setVisibility(View.GONE);
        }

        List<FuncEntity> firstfunction = mFunctionClick.getFunctionByLevel(LEVEL_FIRST);
        if (firstfunction != null && firstfunction.size() > 0) {
            // This lookup uses the library's R class rather than the app's, unlike the other ids.
            mFirstFunctionLayout = view.findViewById(com.evtanix.R.id.content);
            mFirstFunctionLayout.setFunctions(firstfunction);
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view);
            scrollView.setVisibility(View.VISIBLE);
            //1 1 1按照等比缩放  条目高度 / dialog高度
            scrollView.setBounds(0, 0, 1, (float) FUNCTION_ITEM_HEIGHT / childContainerHeight);
            scrollView.setVisibility(View.VISIBLE);
            
            //按屏幕密度换算高度
            ViewGroup.LayoutParams vLayoutParams = scrollView.getLayoutParams();
            // The first-row view spans the whole container, so with 946 units and 1.5 px per unit
            // it is 1419 px tall.
            vLayoutParams.height = (int) (childContainerHeight * itemHeight);
            scrollView.setLayoutParams(vLayoutParams);
        } else {
            HorizontalFunctionScrollView scrollView = view.findViewById(R.id.scroll_view);
            scrollView.setVisibility(View.GONE);
        }
        
        // The field's declared type is FunctionChainAnimatedLayout, so the cast works because
        // SecondFunctionChainLayout is assignable to it; the list comes from getSecondFunction and
        // may be null.
        mSecondFunctionLayout = (SecondFunctionChainLayout) view.findViewById(R.id.second_function);
        mSecondFunctionLayout.setFunctions(mFunctionClick.getSecondFunction());
        
        
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // The cancel text, its pressed background and both dividers all take their colors from
        // theme attributes, so they follow the current theme.
        tvCancel.setTextColor(ThemeUtil.getColorFromAttr(mContext, com.evtanix.input.R.attr.hxui_color_text2));

        tvCancel.setBackgroundResource(ThemeUtil.getResourceIdFromAttr(mContext, com.evtanix.input.R.attr.hxui_drawable_selectable_bg));

        View functionDivide = view.findViewById(R.id.function_divide);
        functionDivide.setBackgroundColor(ThemeUtil.getColorFromAttr(mContext, com.evtanix.input.R.attr.hxui_color_divider));

        View divider = view.findViewById(R.id.bottom_divider);
        divider.setBackgroundColor(ThemeUtil.getColorFromAttr(mContext, com.evtanix.input.R.attr.hxui_color_bg_global));

        // Building the dialog last means the inflated view is fully configured before
        // DialogBuilder3 wraps it.
        createDialogPlus(view, childContainerHeight);
    }
    
    public boolean isShowing() {
        return mDialogPlus != null && mDialogPlus.isShowing();
        
    }
    
    /**
     * Setting the callback rebuilds the dialog at once, replacing any earlier mDialogPlus
     * reference.
     */
    public void setFunctionClick(@NonNull AbsFunctionClick functionClick) {
        this.mFunctionClick = functionClick;
        initDialog();
    }
    
    public void show() {
        // Shows only when the host activity is still running and a built dialog is not already
        // visible; after a dismiss, mDialogPlus is null and this does nothing.
        if (!HexinUtils.isHexinActivityFinished()) {
            if (mDialogPlus != null && !mDialogPlus.isShowing()) {
                mDialogPlus.show();
            }
        }
    }
    
    /**
     * 功能抽象基类
     */
    public static abstract class AbsFunctionClick {
        /**
         * Read from resources when the class is first loaded, so the application instance must
         * exist by then; it fixes the row width for both the height math and the row split.
         */
        public static final int ONE_ROW_ITEM_COUNT = HexinApplication.getInstance().getResources().getInteger(R.integer.one_row_item_count);
        /**
         * Subclasses supply the data (function lists, prefixes, stock info); the on...Click hooks
         * default to doing nothing, so only the buttons a subclass overrides have an effect.
         */
        public abstract List<FuncEntity> getSecondFunction();

        public abstract List<FuncEntity> getFunction();
        /**
         * @param level 层级
         */
        public abstract List<FenshiKlineEntrance.FuncEntity> getFunctionByLevel(int level);

        public abstract String getCbasPrefix();
        
        public abstract String getSharePrefix();
        
        public abstract EQBasicStockInfo getStockInfo();
        
        /**
         * 笔记本
         */
        public void onBijiClick(){
        }

        /**
         * 预警
         */
        public void onWarningClick() {
        }
        
        /**
         * 自选股
         */
        public void onGroupClick(){
        }
        
        /**
         * 设置
         */
        public void onSettingClick(){
        }
        
        /**
         * 分享
         */
        public void onShareClick(){
            
        }
        
        /**
         * Called for the function_cmfb button; the default does nothing.
         */
        public void onCmfbClick(){
            
        }
        
        /**
         * 切换线性
         */
        public void onLineClick(){
        	
        }
        
        /**
         * 预测
         */
        public void onPredictionClick() {
            
        }
        
        /**
         * 形态选股
         */
        public void onFormstockClick() {
            
        }
        
        /**
         * 估值分析
         */
        public void onValuationClick() {
            
        }
        
        /**
         * 风险提示
         */
        public void onDisclaimerClick() {
            
        }
        
        /**
         * 历史行情
         */
        public void onHistoryClick() {

        }
        
        /**
         * 投资图
         */
        public void onInvestPictureClick() {
            
        }
        
        /**
         * Called for the function_zhengu button; the default does nothing.
         */
        public void onZhenGuClick() {
            
        }
        
        /**
         * 条件单
         */
        public void onTjdClick() {
            
        }
        
        /**
         * Called for the function_sysl button; the default does nothing.
         */
        public void onSyslClick() {
            
        }

        /**
         * 股票质押
         */
        public void onStockPledgeClick() {
            
        }
        
    }
    /**
     * 通用默认实现
     */
    public class BaseFunctionClick extends AbsFunctionClick {
        private EQBasicStockInfo stockInfo;
        /**
         * The button is the starting point for the search up the view tree when sharing.
         */
        private GGButton ggButton;

        private List<FuncEntity> functions;
        private List<FuncEntity> secondFunctions;
        /**
         * Row lists built by initFirstFunction; the index is the level passed to
         * getFunctionByLevel.
         */
        private List<List<FuncEntity>> mLists = new ArrayList<>();
        /**
         * Toast requests are posted to this handler as messages.
         */
        private GGButton.MHandler handler = new GGButton.MHandler();

        public BaseFunctionClick(@NonNull EQBasicStockInfo stockInfo, @NonNull GGButton ggButton) {
            this.stockInfo = stockInfo;
            this.ggButton = ggButton;
        }

        private boolean checkPriceAndZhangdie(String price, String zhangdie){
            // True when both strings are non-empty and at least one is not "--"; for example
            // "12.30" with "--" passes, but "--" with "--" fails.
            return price != null && price.length() != 0 && zhangdie != null && zhangdie.length() != 0 && (!"--".equals(price) || !"--".equals(zhangdie));
        }

        /**
         * Returns null when there is no current activity; otherwise it returns the default url if
         * the market or code is empty, or else the template filled with market then code.
         */
        private String getWeixinShareWapUrl(String marketid, String code) {
            String shareWapUrl = null;
            if (MiddlewareProxy.getActivity() != null) {
                ConfigManager stringResources = ConfigManager.get();
                if(TextUtils.isEmpty(marketid) || TextUtils.isEmpty(code)) {
                    //个股市场号和股票代码有一个为空，则给默认的url
                    shareWapUrl = stringResources.getString(R.string.weixin_share_wap_default_url);
                } else {
                    //获取个股的注册wap_url
                    shareWapUrl = String.format(stringResources.getString(R.string.weixin_share_wap_url), marketid, code);
                }
            }
            return shareWapUrl;
        }

        private void gotoKlineSettingPage() {
            Action2 action=new ActionRequest(1, 1724, false);
            MiddlewareProxy.executorAction(action);
        }

        private void gotoStockDiary() {

        }

        /**
         * Nothing happens without stock info or a non-empty code; a named stock whose market
         * cannot be added to warnings gets a toast instead.
         */
        private void gotoStockPrewaring() {
            if (stockInfo == null) {
                return;
            }
            String stockCode = stockInfo.mStockCode;
            String stockName = stockInfo.mStockName;
            String stockMarket = stockInfo.mMarket;
            if (stockCode == null || "".equals(stockCode)) {
                return;
            }
            if (stockName != null && !HexinUtils.isCanAddToStockWarning(stockMarket)) {
                showToast(mContext.getResources().getString(R.string.price_warning_notice17), false, false);
                return;
            }
            // The warning page receives a new EQBasicStockInfo built from the three fields under
            // parameter type 21.
            Action2 cmd = new ActionRequestEx(1, 2104, (byte)1, 0);
            EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockName, stockCode, stockMarket);
            cmd.setParam(new ActionParam(21, eqBasicStockInfo));
            MiddlewareProxy.executorAction(cmd);
        }

        /**
         * Needs stock info with a code, network access and a price entry for the code; each failed
         * check shows a toast, except the first, which returns silently.
         */
        private void gotoZhenGuPage() {
            if ((stockInfo == null) || TextUtils.isEmpty(stockInfo.mStockCode)) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                showToast(mContext.getResources().getString(R.string.network_not_avaliable), false, false);
                return;
            }
            String stockCode = stockInfo.mStockCode;
            // The runtime price map entry holds the price at index 0 and the zhangdie value at
            // index 1.
            String[] leftprice = MiddlewareProxy.getmRuntimeDataManager().getStockPriceMap().get(stockCode);
            if (leftprice == null) {
                showToast(mContext.getResources().getString(R.string.zhengu_notsupport), false, false);
                return;
            }
            String price = leftprice[0];
            String zhangdie = leftprice[1];
            if (!checkPriceAndZhangdie(price, zhangdie)) {
                showToast(mContext.getResources().getString(R.string.zhengu_notsupport), false, false);
                return;
            }
            String gotourl = mContext.getString(R.string.zhengu_url);
            if (!TextUtils.isEmpty(gotourl)) {
                // Every "%s" in the template becomes the code; the pattern has no regex special
                // characters, so it is matched literally.
                gotourl = gotourl.replaceAll("%s", stockCode);
                StringBuffer urlBuffer = new StringBuffer(gotourl);

                // A missing config key counts as 0, so by default the url gets "&price&zhangdie";
                // e.g. a template ending "code=%s" with code 000001, price 10.5 and zhangdie 0.2
                // becomes "code=000001&10.5&0.2".
                int isUserDefined = MiddlewareProxy.getFunctionManager().getIntValue("ggzd_is_user_defined_url", 0);
                if (isUserDefined == 0) {
                    urlBuffer.append("&");
                    urlBuffer.append(price);
                    urlBuffer.append("&");
                    urlBuffer.append(zhangdie);
                }
                // Both statistics calls run before the page opens, and only when the template is
                // non-empty.
                CbasUtil.sendEvent(mContext, "001210");
                UserBehaviorTracker.recordFullEvent(1, "zhengu", true, null, stockInfo, new RequestHeader(String.valueOf(2799), null, "free_zhengu_" + stockInfo.mStockCode));
                ActionParam actionParamURL = new ActionParam(39, urlBuffer.toString());
                Action2 action = new ActionRequest(1, 2799);
                action.setParam(actionParamURL);
                MiddlewareProxy.executorAction(action);
            }
        }

        /**
         * Finds the price title component inside the nearest GGBasePage above ggButton and returns
         * when it or the stock info is missing.
         */
        private void shareStockInfo() {
            FenShiHeadLineComponent priceTitle=(FenShiHeadLineComponent)getFenShiRootView(ggButton).findViewById(R.id.price_title);
            if (priceTitle == null||stockInfo==null) {
                return;
            }
            int pageId;
            if (priceTitle != null) {
                String weiXinData = priceTitle.getWeiXinData();
                int currentPageId = MiddlewareProxy.getCurrentPageId();
                // Page ids -1, 2340, 2338 and 2360 are replaced by 2205 before they go into the
                // share url.
                if (currentPageId == -1 || currentPageId == 2340 || currentPageId == 2338 || currentPageId == 2360) {
                    currentPageId = 2205;
                }
                pageId = currentPageId;

                // The title is the stock name and code separated by two spaces.
                String shareTitle = stockInfo!=null ? (stockInfo.mStockName + "  " + stockInfo.mStockCode) : "";
                String weixinShareWapUrl = getWeixinShareWapUrl(stockInfo.mMarket, stockInfo.mStockCode);
                MiddlewareProxy.handleClientShare(mContext,
                        ShareType.STOCK, shareTitle, weiXinData,
                        null,
                        weixinShareWapUrl,
                        ShareUrls.getStockShareUrl(stockInfo.mStockName, stockInfo.mStockCode, pageId),
                        "gg",
                        "fenshi_more_share");
            }
        }

        /**
         * Fetches the first-level entities for the stock and price mark, then splits them into
         * rows in mLists, clearing rows from any earlier call. The resource flag picks left-packed
         * rows or balanced rows.
         */
        public void initFirstFunction(int priceMark) {
            functions = FuncProvider.getInstance().getFirstShowEntitys(stockInfo,priceMark);
            mLists.clear();
            int size = functions.size();
            boolean fenshiMoreItemGroupLeft = HexinApplication.getInstance().getResources().getBoolean(R.bool.fenshi_more_item_group_left);
            if (functions != null && size > 0) {
                // Example with 11 items and 5 per row (3 rows): left-packed gives 5, 5, 1 and
                // balanced gives 4, 4, 3.
                int rows = (int) Math.ceil((float) functions.size() / AbsFunctionClick.ONE_ROW_ITEM_COUNT);
                int startPos = 0;
                for (int line = 0; line < rows; line++) {
                    int count;
                    if (fenshiMoreItemGroupLeft) {
                        count = getCountAtRow(size, line);
                    } else {
                        // The balanced mode divides what is left by the rows left, rounding up
                        // each time: ceil(11/3) = 4, then ceil(7/2) = 4, then ceil(3/1) = 3.
                        count = getCountAtMax(size - startPos, rows - line);
                    }
                    // A row count of 0 adds no list, so mLists can end up with fewer entries than
                    // rows.
                    if (count > 0) {
                        mLists.add(getEntityList(functions, startPos, startPos + count));
                        startPos += count;
                    }
                }
            }
        }

        /**
         * @param max 总数
         * @param row 第几行
         */
        private int getCountAtRow(int max, int row) {
            int count = AbsFunctionClick.ONE_ROW_ITEM_COUNT;
            //第二行开始的条数 超过第一行的，取第一行的最多条数
            if (max/ AbsFunctionClick.ONE_ROW_ITEM_COUNT > row) {
                return count;
            }

            return max % AbsFunctionClick.ONE_ROW_ITEM_COUNT;
        }

        /**
         * 计算最正确的每行个数
         * @param functionSize 总数
         * @param leftRows 剩余行数
         */
        private int getCountAtMax(int functionSize, int leftRows) {
            // Rounds up so earlier rows are never shorter than later ones, e.g. ceil(7 / 2) = 4.
            return (int) Math.ceil((float) functionSize / leftRows);
        }

        /**
         * Copies the items in [start, end) into a new list, stopping early at the list's end; it
         * returns null when start is at or past the end or the list is null.
         */
        private List<FuncEntity> getEntityList(List<FuncEntity> originEntities, int start, int end) {
            if (originEntities != null && originEntities.size() > start) {
                List<FuncEntity> targetEntities = new ArrayList<>();
                for (int i = start; i < end && i < originEntities.size(); i++) {
                    targetEntities.add(originEntities.get(i));
                }

                return targetEntities;
            }

            return null;
        }

        /**
         * The second list is replaced whole on each call and is what getSecondFunction returns.
         */
        public void initSecondFunction(int priceMark) {
            secondFunctions = FuncProvider.getInstance().getSecondShowEntitys(stockInfo,priceMark);
        }

        public void showToast(String text, boolean toastL, boolean toastInCenter) {
            final Message msg = Message.obtain();;
            Bundle bundle = new Bundle();
            bundle.putString("toastBody", text);
            // The toastL argument is stored under the "toastLengthShort" key.
            bundle.putBoolean("toastLengthShort", toastL);
            bundle.putBoolean("toastInCenter", toastInCenter);
            msg.obj = bundle;
            // Message what 2 with the bundle in obj is the toast request format sent to the
            // handler.
            msg.what = 2;
            handler.sendMessage(msg);
        }

        /**
         * Walks up the parents recursively and returns the first GGBasePage ancestor; a null view
         * gives null.
         */
        public GGBasePage getFenShiRootView(View view){
            if(view==null){
                return null;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent instanceof GGBasePage){
                return (GGBasePage) parent;
            }else{
                return getFenShiRootView(parent);
            }
        }

        @Override
        public EQBasicStockInfo getStockInfo() {
            return stockInfo;
        }

        @Override
        public List<FenshiKlineEntrance.FuncEntity> getFunction() {
            return functions;
        }

        @Override
        public List<FuncEntity> getFunctionByLevel(int level) {
            // Out-of-range or negative levels return null, which initDialog treats as an empty row
            // and hides.
            if(mLists != null && mLists.size() > level && level >= 0) {
                return mLists.get(level);
            }

            return null;
        }

        @Override
        public List<FuncEntity> getSecondFunction() {
            return secondFunctions;
        }

        @Override
        public String getCbasPrefix() {
            // initDialog and handleUrlJump add an rsid to this prefix for statistics event names.
            return "fenshi_more.";
        }

        @Override
        public String getSharePrefix() {
            return "fenshi_more_share";
        }
        /**
         * 笔记本
         */
        @Override
        public void onBijiClick(){
            gotoStockDiary();
        }

        /**
         * 预警
         */
        @Override
        public void onWarningClick() {
            gotoStockPrewaring();
        }

        /**
         * 设置
         */
        @Override
        public void onSettingClick() {
            gotoKlineSettingPage();
        }

        /**
         * 分享
         */
        @Override
        public void onShareClick() {
            shareStockInfo();
        }

        @Override
        public void onHistoryClick() {
            // Needs both a code and a market; the history template is filled with code first, then
            // market.
            if (stockInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(stockInfo.mStockCode) || TextUtils.isEmpty(stockInfo.mMarket)) {
                return;
            }
            String historyUrl = HexinApplication.getInstance().getResources().getString(R.string.http_history_url);
            String url = String.format(historyUrl, stockInfo.mStockCode, stockInfo.mMarket);
            String title = HexinApplication.getInstance().getResources().getString(R.string.function_history_title);
            Action2 action2 = new ActionRequest(1, 5004); //打开浏览器页面
            Bundle bundle = new Bundle();
            // The browser page reads the title under key "9" and the url under key "19", wrapped
            // as parameter type 4.
            bundle.putString("9", title);
            bundle.putString("19", url);
            ActionParam actionParam = new ActionParam(4, bundle);

            action2.setParam(actionParam);
            MiddlewareProxy.executorAction(action2);
        }

        @Override
        public void onFormstockClick() {
            String httpFromStockUrl;
            // Without stock info the template is used unformatted; otherwise it gets code, market
            // and name in that order.
            if (stockInfo == null) {
                httpFromStockUrl = HexinApplication.getInstance().getResources().getString(R.string.http_from_stock_url);
            } else {
                String from_stock_url = HexinApplication.getInstance().getResources().getString(R.string.http_from_stock_url);
                httpFromStockUrl = String.format(from_stock_url, stockInfo.mStockCode, stockInfo.mMarket, stockInfo.mStockName);
            }
            ActionRequest action2 = new ActionRequest(1, 5004); //打开浏览器页面
            //是否要显示title
            boolean showTitle = HexinApplication.getInstance().getResources().getBoolean(R.bool.http_from_stock_show_title);
            // With a title the browser bundle form is used; without one the request targets frame
            // 5002 and passes the url directly as parameter type 19.
            if (showTitle) {
                String title = HexinApplication.getInstance().getResources().getString(R.string.function_formstock_title);
                Bundle bundle = new Bundle();
                bundle.putString("9", title);
                bundle.putString("19", httpFromStockUrl);
                ActionParam actionParam = new ActionParam(4, bundle);
                action2.setParam(actionParam);
            } else {
                action2.setFrameId(5002);
                ParamStore param = new ParamStore(19, httpFromStockUrl);
                action2.setParam(param);
            }
            MiddlewareProxy.executorAction(action2);
        }

        @Override
        public void onStockPledgeClick() {
            if (stockInfo == null) {
                return;
            }
            String httpFromStockUrl = ConfigManager.get().getString(R.string.url_function_stockpledge);
            // This template gets code, market and name, while the sysl template below gets only
            // code and name.
            String url = String.format(httpFromStockUrl, stockInfo.mStockCode, stockInfo.mMarket, stockInfo.mStockName);
            Action2 action2 = new ActionRequest(1, 2804); //打开浏览器页面
            ParamStore param = new ActionParam(19, url);
            String title = HexinApplication.getInstance().getResources().getString(R.string.function_stockpledge_title);
            // Both the browser entity extra and the "use_wide_compat" flag travel on the same
            // parameter as the url.
            param.setExtraObject(CommonBrowserLayout.createCommonBrowserEnity(title, url, "no", null, true));
            param.putExtraObject("use_wide_compat", Boolean.TRUE);
            action2.setParam(param);
            MiddlewareProxy.executorAction(action2);
        }

        @Override
        public void onSyslClick() {
            if (stockInfo == null) {
                return;
            }
            String httpFromStockUrl = ConfigManager.get().getString(R.string.url_function_sysl);
            String url = String.format(httpFromStockUrl, stockInfo.mStockCode, stockInfo.mStockName);
            Action2 action2 = new ActionRequest(1, 2804); //打开浏览器页面
            ParamStore param = new ActionParam(19, url);
            String title = HexinApplication.getInstance().getResources().getString(R.string.function_sysl_title);
            param.setExtraObject(CommonBrowserLayout.createCommonBrowserEnity(title, url, "no", null, true));
            param.putExtraObject("use_wide_compat", Boolean.TRUE);
            action2.setParam(param);
            MiddlewareProxy.executorAction(action2);
        }

        @Override
        public void onInvestPictureClick() {
            // With stock info the template is filled with name then code; without it the raw
            // template is used.
            String httpInvestPictureUrl = HexinApplication.getInstance().getString(R.string.http_invest_picture_url);
            String url = httpInvestPictureUrl;
            if (stockInfo != null) {
                url = String.format(httpInvestPictureUrl, stockInfo.mStockName, stockInfo.mStockCode);
            }
            String title = HexinApplication.getInstance().getString(R.string.function_invest_picture_title);
            Action2 action2 = new ActionRequest(1, 5004); //打开浏览器页面
            Bundle bundle = new Bundle();
            bundle.putString("9", title);
            bundle.putString("19", url);
            boolean goBackDefault = HexinApplication.getInstance().getResources().getBoolean(R.bool.invest_picture_go_back_default);
            // Key "75" carries the go-back-default flag from resources.
            bundle.putBoolean("75", goBackDefault);
            ActionParam actionParam = new ActionParam(4, bundle);
            action2.setParam(actionParam);
            MiddlewareProxy.executorAction(action2);
        }

        @Override
        public void onZhenGuClick() {
            gotoZhenGuPage();
        }

        @Override
        public void onTjdClick() {
            // The action is built before the manager check, but nothing runs when the runtime data
            // manager is missing.
            RuntimeDataManager dataManager = SelfListManagerHolder.getInstance().getRuntimeDataManager();
            Action2 action = new ActionRequest(1, 3780);  //条件单
            action.setParam(new ActionParam(21, stockInfo));
            if (dataManager == null) {
                return;
            }
            // It opens directly only when no position sync is needed and an account is active;
            // otherwise the action is nested as parameter type 53 in a sync request with checking
            // turned off.
            if (!dataManager.needSyncChicang() && AccountManager.getInstance().getCurrentAccount() != null) {
                //直接打开
                MiddlewareProxy.executorAction(action);
            } else {
                //先执行同步，再打开
                ActionRequest actionRequest = new ActionRequest(
                        0, ActionFactory.getSyncFrameId());
                actionRequest.setParam(new ParamStore(53, action));
                actionRequest.setNeedCheck(false);
                MiddlewareProxy.executorAction(actionRequest);
            }
            
        }
    }

}
