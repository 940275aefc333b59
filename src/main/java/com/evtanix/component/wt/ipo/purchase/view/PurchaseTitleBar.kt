/*
 * A title bar for a purchase page with tabs for new stock and new debt, plus a BSE tab that opens
 * a separate frame instead of switching the page. After inflation, onFinishInflate adds the button
 * layout and wires the tab clicks. New stock and new debt clicks go through setCurrentType, which
 * stores pageType, restyles the tabs with refreshTabStyles and then calls the listener. setIsXY
 * changes which feature switches decide the tab layout and which frame the BSE tab opens. The
 * views are bound only in onFinishInflate, so setIsXY and setCurrentType must run after inflation,
 * and the listener must be set before any type change that notifies.
 */
package com.evtanix.component.wt.ipo.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.evtanix.android.theme.ThemeManager
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout
import com.evtanix.wt.component.ipo.oem.R
import unnamed.IpoFeatureSwitch
import unnamed.PageNavigator
import unnamed.PurchasePageType

class PurchaseTitleBar : HXUIRelativeLayout {

    /**
     * Decides which page id openPurchaseFrame uses and adds the XY switch check in
     * canSwitchPageType; only setIsXY changes it.
     */
    private var isXY = false
    /**
     * setCurrentType compares against this starting value, so a first call with NewStock does
     * nothing: no restyle and no listener call.
     */
    private var pageType: PurchasePageType = PurchasePageType.NewStock
    private lateinit var tvNewStock: HXUIFontFitTextView
    private lateinit var tvNewDebt: HXUIFontFitTextView
    private lateinit var tvBSE: HXUIFontFitTextView
    /**
     * As a lateinit property, it throws UninitializedPropertyAccessException if a tab click or a
     * notifying setCurrentType happens before setPageTypeChangeListener.
     */
    private lateinit var pageTypeChangeListener: (PurchasePageType) -> Unit

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    // Whether the BSE tab is shown next to the new stock and new debt tabs
    private fun canSwitchPageType(): Boolean {
        // The switch singleton is read on every call. For example, isBseEnabled true, isXY true
        // and isBseXYEnabled false gives false, so the two-tab styling is used.
        return IpoFeatureSwitch.getInstance().isBseEnabled && (!isXY || IpoFeatureSwitch.getInstance().isBseXYEnabled)
    }

    private fun openPurchaseFrame() {
        // The page id comes from a string resource, chosen by isXY.
        val pageId = (if (isXY) {
            resources.getString(R.string.hx_wt_ipo_page_id_bse_purchase_rzrq)
        } else {
            resources.getString(R.string.hx_wt_ipo_page_id_bse_purchase)
        })

        // A resource value that does not parse as an Int falls back to frame id 0 instead of
        // throwing.
        PageNavigator.with(context).withFrameId(pageId.toIntOrNull() ?: 0).navigate()
    }

    /**
     * Styles the tabs as a segmented control: the selected tab gets the "selected" drawable for
     * its position (left, middle or right) and the selected color. In three-tab mode the BSE tab
     * always keeps the unselected right background, because it never becomes pageType.
     */
    private fun refreshTabStyles() {
        if (canSwitchPageType()) {
            // Sizes are set only in three-tab mode; in two-tab mode the sizes from the layout are
            // left as they are.
            val buttonWidth = resources.getDimensionPixelSize(R.dimen.hxui_dp_62)
            val buttonHeight = resources.getDimensionPixelSize(R.dimen.hxui_dp_27)
            val maxTextSize = resources.getDimension(R.dimen.hxui_dp_12)

            tvBSE.visibility = View.VISIBLE

            // Assigning the params back through the setter makes the view lay out again; a view
            // without layout params is skipped.
            tvBSE.layoutParams?.also { params ->
                params.width = buttonWidth
                params.height = buttonHeight
                tvBSE.layoutParams = params
            }

            tvNewStock.layoutParams?.also { params ->
                params.width = buttonWidth
                params.height = buttonHeight
                tvNewStock.layoutParams = params
            }

            tvNewDebt.layoutParams?.also { params ->
                params.width = buttonWidth
                params.height = buttonHeight
                tvNewDebt.layoutParams = params
            }

            tvBSE.setMaxTextSize(maxTextSize)
            tvNewStock.setMaxTextSize(maxTextSize)
            tvNewDebt.setMaxTextSize(maxTextSize)

            // Any type other than NewStock marks NewDebt as the selected tab.
            if (pageType == PurchasePageType.NewStock) {
                tvNewStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_selected_left_bg
                    )
                )
                tvNewDebt.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_middle_bg
                    )
                )
                tvBSE.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_right_bg
                    )
                )
                tvNewStock.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_selected
                    )
                )
                tvNewDebt.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
                tvBSE.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
            } else {
                tvNewStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_left_bg
                    )
                )
                tvNewDebt.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_selected_middle_bg
                    )
                )
                tvBSE.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_right_bg
                    )
                )

                tvNewDebt.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_selected
                    )
                )
                tvNewStock.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
                tvBSE.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
            }
        } else {
            // In two-tab mode tvBSE is not touched here, so its visibility, size and style stay as
            // they were. NewDebt takes the right-end background because it is now the last tab.
            if (pageType == PurchasePageType.NewStock) {
                tvNewStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_selected_left_bg
                    )
                )
                tvNewDebt.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_right_bg
                    )
                )

                tvNewStock.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_selected
                    )
                )
                tvNewDebt.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
            } else {
                tvNewStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_unselected_left_bg
                    )
                )
                tvNewDebt.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_ipo_purchase_title_button_selected_right_bg
                    )
                )
                tvNewDebt.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_selected
                    )
                )
                tvNewStock.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hx_wt_ipo_color_purchase_title_unselected
                    )
                )
            }
        }
    }

    /**
     * The container is looked up by id on every call, inside this view's hierarchy.
     */
    fun addLeftView(view: View) {
        findViewById<RelativeLayout>(R.id.left_container).addView(view)
    }

    fun addRightView(view: View) {
        findViewById<RelativeLayout>(R.id.right_container).addView(view)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The button layout is attached after the XML children are added, and the tabs can only be
        // found after this. No styling is applied here, so the tabs look as the layout defines
        // them until setIsXY or setCurrentType runs.
        View.inflate(context, R.layout.hx_wt_ipo_purchase_title_button, this)
        tvNewStock = findViewById(R.id.tv_new_stock)
        tvNewDebt = findViewById(R.id.tv_new_debt)
        tvBSE = findViewById(R.id.tv_bse)

        tvNewStock.setOnClickListener {
            setCurrentType(PurchasePageType.NewStock)
        }
        tvNewDebt.setOnClickListener {
            setCurrentType(PurchasePageType.NewDebt)
        }
        // Unlike the other two tabs, this one leaves pageType and the listener alone and only
        // navigates.
        tvBSE.setOnClickListener {
            openPurchaseFrame()
        }
    }

    /**
     * Setting the type that is already current is ignored. Passing isNeedNotify false updates the
     * tabs without calling the listener, so a caller can sync the bar from its own page change
     * without a callback loop.
     */
    fun setCurrentType(currentType: PurchasePageType, isNeedNotify: Boolean = true) {
        if (pageType != currentType) {
            this.pageType = currentType
            refreshTabStyles()
            if (isNeedNotify) {
                this.pageTypeChangeListener(currentType)
            }
        }
    }

    /**
     * Always restyles, even when the value is unchanged, because the tab count depends on isXY
     * through canSwitchPageType.
     */
    fun setIsXY(isXY: Boolean) {
        this.isXY = isXY
        refreshTabStyles()
    }

    /**
     * Replaces any earlier listener; it receives only new stock or new debt, since the BSE tab
     * never calls it.
     */
    fun setPageTypeChangeListener(onPageTypeChange: (PurchasePageType) -> Unit) {
        this.pageTypeChangeListener = onPageTypeChange
    }
}
