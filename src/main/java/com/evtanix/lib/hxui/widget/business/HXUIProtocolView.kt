/*
 * Builds a compound view of a checkbox next to one line of text made of optional leading text, a
 * run of clickable titles and optional trailing text. The constructor inflates the layout and
 * wires the checkbox first, then applies styled attributes through the same public setters that
 * callers use. Checkbox changes go to OnCheckedChangeListener through dispatchCheckedChange. Taps
 * on a title go to OnProtocolClickListener with its index, raw text and displayed text. The title
 * color is read from protocolTextColorRes each time a span draws, so it is not fixed when the text
 * is built.
 */
package com.evtanix.lib.hxui.widget.business

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.lib.hxui.R
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout
import com.evtanix.lib.hxui.widget.basic.HXUICheckBox
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.ThemeUtil
import java.util.regex.Pattern

class HXUIProtocolView : HXUIConstraintLayout {

    private var checkboxWidth = 0
    private var checkboxHeight = 0
    private var spaceToCheckbox = 0
    private var textColorRes = 0
    private var protocolTextColorRes = 0
    private var onCheckedChangeListener : OnCheckedChangeListener? = null
    private var onProtocolClickListener : OnProtocolClickListener? = null

    private lateinit var checkBox : HXUICheckBox
    private lateinit var protocolTextView : HXUITextView

    private var protocolTextList : List<String> = emptyList()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initView must run before initAttribute because the attribute setters use the lateinit
     * checkBox and protocolTextView; in the other order they would throw
     * UninitializedPropertyAccessException.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView(context)
        initAttribute(context,attrs,defStyleAttr)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hxui_protocol_view,this,true)
        checkBox = findViewById(R.id.cb_agree)
        protocolTextView = findViewById(R.id.tv_protocol)
        // A transparent highlight hides the background that LinkMovementMethod paints over a
        // pressed span.
        protocolTextView.setHighlightColor(context.resources.getColor(R.color.hxui_common_color_transparent))
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            dispatchCheckedChange(buttonView,isChecked)
        }

    }

    private fun initAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values not set in XML or the theme come from the R.style.HXUIProtocolView default style.
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.HXUIProtocolView,defStyleAttr,R.style.HXUIProtocolView)


        // A missing width or height becomes 0 on the layout params, which ConstraintLayout treats
        // as match-constraint rather than as an empty size.
        setCheckboxSize(typedArray.getDimensionPixelSize(R.styleable.HXUIProtocolView_hxui_protocol_checkboxWidth,0),typedArray.getDimensionPixelSize(R.styleable.HXUIProtocolView_hxui_protocol_checkboxHeight,0))
        setSpaceToCheckbox(typedArray.getDimensionPixelSize(R.styleable.HXUIProtocolView_hxui_protocol_spaceToCheckbox,0))


        val startText = typedArray.getString(R.styleable.HXUIProtocolView_hxui_protocol_startText)
        val endText = typedArray.getString(R.styleable.HXUIProtocolView_hxui_protocol_endText)
        val protocolListResId = typedArray.getResourceId(R.styleable.HXUIProtocolView_hxui_protocol_protocolList,0)
        // A resource id of 0 means no array was given, so the text holds only the start and end
        // parts.
        val protocolTextArray : List<String> = if(protocolListResId != 0){
            context.resources.getStringArray(protocolListResId).toList()
        }else{
            emptyList()
        }
        setProtocolText(startText,protocolTextArray,endText)
        // getDimension already returns pixels, so the size is passed as PX instead of through the
        // one-argument overload, which would read it as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(R.styleable.HXUIProtocolView_hxui_protocol_textSize,0f))
        setTextColorRes(typedArray.getResourceId(R.styleable.HXUIProtocolView_hxui_protocol_textColorRes,0))
        setProtocolTextColorRes(typedArray.getResourceId(R.styleable.HXUIProtocolView_hxui_protocol_protocolTextColorRes,0))
        setCheckboxBackgroundRes(typedArray.getResourceId(R.styleable.HXUIProtocolView_hxui_protocol_checkboxBackgroundRes,0))

        typedArray.recycle()


    }

    private fun dispatchCheckedChange(checkBox: View, isChecked: Boolean) {
        onCheckedChangeListener?.onChecked(checkBox,isChecked)
    }

    private fun setCheckboxBackgroundRes(@DrawableRes drawableRes : Int){
        checkBox.setBackgroundResource(drawableRes)

    }

    /**
     * This only stores the id; each span's updateDrawState reads it, so existing spans use the new
     * color on their next draw.
     */
    private fun setProtocolTextColorRes(@ColorRes protocolTextColorRes : Int){
        this.protocolTextColorRes = protocolTextColorRes
        invalidate()
    }


    private fun setTextColorRes(@ColorRes textColorRes : Int){
        this.textColorRes = textColorRes
        protocolTextView.setTextColorResource(textColorRes)
    }


    fun isChecked() : Boolean = checkBox.isChecked


    /**
     * The cast needs the checkbox's params to be ConstraintLayout.LayoutParams, as the inflated
     * layout provides; changing them in place only applies after requestLayout.
     */
    fun setCheckboxSize(width :Int , height :  Int){
        this.checkboxWidth = width
        this.checkboxHeight = height
        (checkBox.layoutParams as ConstraintLayout.LayoutParams).width = width
        (checkBox.layoutParams as ConstraintLayout.LayoutParams).height = height
        requestLayout()

    }

    fun setOnCheckedChangeListener(listener : OnCheckedChangeListener?){
        onCheckedChangeListener = listener
    }


    fun setOnProtocolClickListener(listener : OnProtocolClickListener?){
        onProtocolClickListener = listener
    }


    fun setProtocolText(startText : String?, protocolList : List<String> , endText : String? , autoFormatProtocolText : Boolean  = true ){
        this.protocolTextList = protocolList
        // wrap each protocol title in 《》 unless it already is
        val realProtocolTextList : List<String> = if(autoFormatProtocolText){
            protocolList.map {
                  // Pattern.matches must match the whole string, and "." does not match line
                  // breaks, so a title containing a newline gets another pair of brackets.
                  if(Pattern.matches("《.*》",it)){
                      it
                  }else{
                      "《$it》"
                  }
            }
        }else{
            protocolList
        }

        var realProtocolText = ""
        realProtocolTextList.forEach{ item ->
            realProtocolText += item
        }
        // A null startText or endText is treated as empty, since Kotlin would otherwise
        // concatenate it as the literal "null".
        val combineText = (startText ?: "") + realProtocolText + (endText ?: "")
        val spannableString = SpannableString(combineText)

        realProtocolTextList.forEachIndexed{index , item ->
            val start = combineText.indexOf(item)
            spannableString.setSpan(object : ClickableSpan(){
                override fun onClick(view: View) {
                    if(onProtocolClickListener != null){
                        // The index captured by each span picks the matching entry in both the raw
                        // and the formatted list; a tap with no listener does nothing.
                        onProtocolClickListener!!.onClick(index,protocolList[index],realProtocolTextList[index])
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The color is resolved again on each draw and replaces the link color the
                    // text view would otherwise apply.
                    ds.isUnderlineText = false
                    ds.color = ThemeUtil.getColor(context,protocolTextColorRes)
                }
            },
            start,
            start + item.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Without LinkMovementMethod, touches never reach ClickableSpan.onClick and the titles
        // cannot be tapped.
        protocolTextView.movementMethod = LinkMovementMethod.getInstance()
        protocolTextView.text = spannableString

    }

    fun setSpaceToCheckbox(space : Int){
        this.spaceToCheckbox = space
        (protocolTextView.layoutParams as ConstraintLayout.LayoutParams).leftMargin = space
        requestLayout()
    }

    /**
     * The one-argument overload treats the size as sp.
     */
    fun setTextSize(textSize : Float){
        setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize)
    }

    fun setTextSize(unit : Int,textSize : Float){
       protocolTextView.setTextSize(unit,textSize)
    }


    fun interface OnCheckedChangeListener{
        fun onChecked(checkBox : View,isChecked : Boolean)
    }


    /**
     * formatProtocolText is the bracketed title when auto-formatting is on; otherwise it equals
     * protocolText.
     */
    fun interface OnProtocolClickListener{
        fun onClick(index : Int,protocolText : String,formatProtocolText : String)
    }

}
