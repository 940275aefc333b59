/*
 * Lays out the subscription form. After inflation it caches child views by id in a SparseArray,
 * applies theme colours to groups of those ids, hides the quota row and the convertible-bond rules
 * box, and reads config to decide whether the price can be edited. Callers then drive it through
 * setters that look views up in the cache, skip ids that were not found and ignore null text.
 * isKzzPage switches the label and tip text between the stock and convertible-bond variants and
 * sets the unit string that clearInput appends to the maximum-quantity tip.
 */
package com.evtanix.android.weituo.component.xgsgnew;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ApplyConfig;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

public class StockApplyView extends LinearLayout {
	private TextView applyTipView;
	private TextView stockContentView;
	private View stockContentLayout;
	private ImageView downImgView;
	private EditText applyVolumnEdit;
	private EditText applyPriceEdit;
	private Button applyButton;
	/**是否可编辑申购委托价格*/
	private boolean priceEditable;
	/**
	 * Id groups used both for caching and for batch colour or visibility changes; an id absent
	 * from the inflated layout is simply missing from viewCache.
	 */
	private final int[] tipIds = { R.id.tips };
	private final int[] labelIds = { R.id.hsEduTx, R.id.applyEduTx, R.id.applyPriceTx, R.id.applyNumTx,
									 R.id.applyStockTx, R.id.kzz_new_rule, R.id.kzz_new_rule_content};
	private final int[] inputIds = { R.id.hsEdu, R.id.applyEdu, R.id.applyPrice, R.id.applyNum };
	private final int[] layoutIds = { R.id.hsEduLayout, R.id.applyEduLayout, R.id.applyPriceLayout, R.id.applyNumLayout,
									  R.id.applyStockLayout };
	private final int[] lineIds = { R.id.line0, R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6 };
	private final int[] kzzTipIds = { R.id.kzz_tips_t1, R.id.kzz_tips_t2, R.id.kzz_tips_t3, R.id.kzz_tips_t4};//可转债操作须知1234
	/** 可转债操作须知外框布局 */
	private LinearLayout kzzTipLayout;
	/**
	 * Filled only by cacheViews during initViews; lookups for ids that were never cached return
	 * null, which the setters skip.
	 */
	private SparseArray<View> viewCache = new SparseArray<View>();
	/**
	 * Unit appended to the maximum-quantity format in clearInput; isKzzPage sets it to 股 or 张, and
	 * it is null before that call.
	 */
	public String uint;

	public StockApplyView(Context context) {
		super(context);
	}

	public StockApplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views must be cached first, because initThemeStyle colours the grouped views through
		// viewCache.
		initViews();
		initThemeStyle();
	}

	/**
	 * Looks up each id once; ids not found are left out of the cache, not stored as null.
	 */
	private void cacheViews(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			View view = findViewById(ids[i]);
			if (view != null) {
				viewCache.put(ids[i], view);
			}
		}
	}

	private void initViews() {
		cacheViews(tipIds);
		cacheViews(labelIds);
		cacheViews(inputIds);
		cacheViews(layoutIds);
		cacheViews(lineIds);
		applyTipView = (TextView) findViewById(R.id.numTip);
		// Without capacity info, the tip shows a fixed placeholder text in place of a computed
		// maximum.
		if (!ApplyConfig.getInstance().hasCapacity()) {
			applyTipView.setText("当前资金最大可申购--股");
		}
		stockContentLayout = findViewById(R.id.layout);
		stockContentView = (TextView) findViewById(R.id.applystockcontent);
		downImgView = (ImageView) findViewById(R.id.indicator_img);
		applyVolumnEdit = (EditText) findViewById(R.id.applyNum);
		applyButton = (Button) findViewById(R.id.applyBt);
		applyPriceEdit = (EditText) findViewById(R.id.applyPrice);
		kzzTipLayout = (LinearLayout) findViewById(R.id.view_kzz_tip);
		cacheViews(kzzTipIds);
		/** 沪深额度初始隐藏 */
		setHSLimitViewVisible(false);
		/** 可转债新规则外框初始隐藏*/
		setKzzNewRulesTipViewVisible(false);
		/** 配置开启时申购委托价格可编辑，否则价格输入框不可用 */
		if (RequestManager.getInstance().getConfigInt("xgsg_sg_price_editable", 0) == 10000) {
			priceEditable = true;
			// The price unit label is made visible only when editable; otherwise it keeps the
			// visibility the layout gives it.
			findViewById(R.id.applyPriceUnit).setVisibility(VISIBLE);
			applyPriceEdit.setFocusable(true);
			applyPriceEdit.setEnabled(true);
		} else {
			priceEditable = false;
			applyPriceEdit.setFocusable(false);
			applyPriceEdit.setEnabled(false);
		}
	}

	public void initThemeStyle() {
		// Grouped ids are coloured through viewCache and skipped when absent, while the named
		// fields such as stockContentView and applyButton are coloured directly, so they must have
		// been found during inflation.
		int color = ThemeResources.getColor(getContext(), R.color.text_dark_color);
		setTextColorByIds(labelIds, color);// 设置左侧textview的字体颜色
		setTextColorByIds(inputIds, color);// 设置右侧edittext的字体颜色
		stockContentView.setTextColor(color);
		color = ThemeResources.getColor(getContext(), R.color.new_while);
		applyButton.setTextColor(color);
		color = ThemeResources.getColor(getContext(), R.color.new_black);
		setTextColorByIds(tipIds, color);// 设置底下tips字体颜色
		applyTipView.setTextColor(color);
		color = ThemeResources.getColor(getContext(), R.color.apply_item_bg);
		setBackgroundColorByIds(layoutIds, color);// 设置各个layout的背景颜色
		downImgView.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
		color = ThemeResources.getColor(getContext(), R.color.list_divide_color);
		setBackgroundColorByIds(lineIds, color);// 设置各个layout间隔线的颜色
		color = ThemeResources.getColor(getContext(), R.color.global_bg);
		setBackgroundColor(color);// 设置全局背景颜色
		applyButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_query_bg));// 设置申购按钮背景
		color = ThemeResources.getColor(getContext(), R.color.new_red);
		setTextColorByIds(kzzTipIds, color); /**设置可转债操作须知1234的字体颜色*/
	}

	private void setTextColorByIds(int[] ids, int color) {
		if (viewCache != null) {
			for (int i = 0; i < ids.length; i++) {
				View view = viewCache.get(ids[i]);
				// instanceof also filters out null entries, so ids that were not cached and
				// non-text views are both ignored.
				if (view instanceof TextView) {
					((TextView) view).setTextColor(color);
				}
			}
		}
	}

	private void setBackgroundColorByIds(int[] ids, int color) {
		if (viewCache != null) {
			for (int i = 0; i < ids.length; i++) {
				View view = viewCache.get(ids[i]);
				if (view != null) {
					view.setBackgroundColor(color);
				}
			}
		}
	}

	/**
	 * 设置申购按钮是否可用
	 */
	public void setApplyButtonEnable(boolean enable) {
		if (applyButton != null) {
			applyButton.setEnabled(enable);
		}
	}

	/**
	 * 设置右边向下箭头图片的可见性
	 */
	public void setDownImgVisible(boolean visible) {
		if (visible) {
			downImgView.setVisibility(VISIBLE);
		} else {
			downImgView.setVisibility(GONE);
		}
	}

	/**
	 * 获取显示股票名称的控件
	 */
	public View getStockContentLayout() {
		return stockContentLayout;
	}

	/**
	 * 设置股票内容框是否可以被点击
	 */
	public void setStockContentClickable(boolean clickable) {
		setDownImgVisible(clickable);
		stockContentLayout.setClickable(clickable);
	}

	/**
	 * 设置股票名称
	 */
	public void setStockContent(String stockContent) {
		if (stockContent != null) {
			stockContentView.setText(stockContent);
		}
	}

	/**
	 * 获取滚动高度（申购按钮高度的两倍）
	 */
	public int getScrollHeight() {
		// Twice the button's measured height, for example 48 px gives 96; before layout the height
		// is 0, so the result is 0.
		return 2 * applyButton.getHeight();
	}

	/**
	 * 设置提示信息
	 */
	public void setApplyTip(String tip) {
		applyTipView.setText(tip);
	}

	/**
	 * 设置提示信息的字体颜色
	 */
	public void setApplyTipColor(int color) {
		applyTipView.setTextColor(color);
	}

	/**
	 * 设置股票名称、价格等信息
	 */
	public void setApplyCodeInfo(String stockName, String stockPrice) {
		setStockContent(stockName);
		setStockPrice(stockPrice);
	}

	/**
	 * 清空各项输入信息
	 */
	public void clearInput() {
		// The tip is cleared and then replaced: String.format fills the max_apply_num text with
		// uint appended, using "--" as the argument.
		applyTipView.setText("");
		applyVolumnEdit.setText("");
		setStockPrice("");
		setTextById(R.id.applyEdu, "");
		setApplyTip(String.format(HexinApplication.getInstance().getString(R.string.max_apply_num) + uint, "--"));
		setApplyTipColor(ThemeResources.getColor(getContext(), R.color.new_black));
	}

	/**
	 * 设置获取沪深市场额度信息的文本可见性
	 */
	public void setHSLimitViewVisible(boolean visible) {
		// Shows or hides the Shanghai/Shenzhen quota row together with its dividers line0 and
		// line1.
		setViewVisible(R.id.hsEduLayout, visible);
		setViewVisible(R.id.line0, visible);
		setViewVisible(R.id.line1, visible);
	}
	
	/**
	 * 设置可转债操作新规则
	 */
	public void setKzzNewRulesTipViewVisible(boolean visible) {
		if (visible) {
			kzzTipLayout.setVisibility(View.VISIBLE);
		} else {
			kzzTipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 申购可转债页面和新股申购原有页面新增部分文字的显示
	 */
	public void isKzzPage(boolean visible) {
		// Both views come from viewCache and are cast directly, so applyStockTx and tips must
		// exist in the layout.
		TextView textView = (TextView)viewCache.get(R.id.applyStockTx);
		TextView tipView = (TextView)viewCache.get(R.id.tips);
		if (visible) {
			textView.setText(getContext().getString(R.string.apply_kzz_text));
			tipView.setText(getContext().getString(R.string.apply_wx_info_kzz));
			uint = "张";
		} else {
			textView.setText(getContext().getString(R.string.apply_stock_text));
			tipView.setText(getContext().getString(R.string.apply_wx_info));
			uint = "股";
		}
	}

	/**
	 * 设置获取股票配售额度信息的文本可见性
	 */
	public void setApplyLimitViewVisible(boolean visible) {
		// Shows or hides the allotment quota row together with divider line5.
		setViewVisible(R.id.applyEduLayout, visible);
		setViewVisible(R.id.line5, visible);
	}

	private void setViewVisible(int id, boolean visible) {
		View view = viewCache.get(id);
		if (view != null) {
			if (visible) {
				view.setVisibility(VISIBLE);
			} else {
				view.setVisibility(GONE);
			}
		}
	}

	/**
	 * 设置股票申购的价格
	 */
	public void setStockPrice(String price) {
		setTextById(R.id.applyPrice, price);
	}

	/**
	 * 设置股票额度
	 */
	public void setStockLimit(String content) {
		// Setting a quota also reveals its row; a null content leaves the old text but still shows
		// the row.
		setTextById(R.id.applyEdu, content);
		setApplyLimitViewVisible(true);
	}

	/**
	 * 设置沪深市场额度
	 */
	public void setHSLimit(String content) {
		setTextById(R.id.hsEdu, content);
	}

	private void setTextById(int id, String text) {
		// Null text is ignored, so passing null to setStockPrice, setStockLimit or setHSLimit
		// keeps the current text.
		if (viewCache != null && text != null) {
			View view = viewCache.get(id);
			if (view instanceof TextView) {
				((TextView) view).setText(text);
			}
		}
	}

	/**
	 * @return 申购按钮
	 */
	public Button getApplyButton() {
		return applyButton;
	}

	/**
	 * @return 申购数量输入框
	 */
	public EditText getApplyVolumnEdit() {
		return applyVolumnEdit;
	}

	/**
	 * @return 申购价格输入框
	 */
	public EditText getApplyPriceEdit() {
		return applyPriceEdit;
	}
	/**
	 * Reflects the config check made once in initViews; this class never changes it afterwards.
	 */
	public boolean isPriceEditable() {
		return priceEditable;
	}
}
