/*
 * A numeric stepper made of a minus button, an input field and a plus button, with the value held
 * as a BigDecimal. A tap calls handleMinus or handlePlus. These move mValue by mStep, or snap it
 * to multiples of the step when adapt step is on, then clamp it to the limits and write the
 * formatted result into the input. Every text change, typed or programmatic, runs a watcher that
 * parses the text back into mValue and notifies listeners unless isNotifyChange is off. Holding a
 * button with long touch enabled posts one shared runnable on the main looper; it keeps stepping
 * until UP, CANCEL, disabling or detaching removes it. The views are inflated before the
 * attributes are read, because most setters write straight into the child views.
 */
package com.evtanix.lib.hxui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.evtanix.lib.hxui.R
import com.evtanix.lib.hxui.widget.basic.HXUIEditText
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout
import com.evtanix.lib.hxui.widget.basic.HXUITextView

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

import unnamed.DecimalInputFilter
import unnamed.ThemeUtil

class HXUIStepInputView : HXUILinearLayout {

    /**
     * When true, plus and minus snap the value onto multiples of mStep. Nonzero results never fall
     * below the start step (or mStep if no start step is set), and minus at or below that floor
     * drops straight to zero.
     */
    private var isAdaptStep = false
    /**
     * 按钮按下到响应多久触发长按
     */
    private var mLongTouchDelay: Int = 1000
    /**
     * 长按的变化速率
     */
    private var mLongTouchRate: Int = 50

    /**
     * 相对设计图尺寸的缩放比例
     */
    private var mDesignScale: Float = 0.toFloat()

    /**
     * 是否须要做尺寸自适应
     */
    private var isSizeSelfAdapt = false

    /**
     * 数值变更监听器
     */
    private var mValueChangeListeners: MutableList<OnValueChangeListener>? = null
    //光标图
    @DrawableRes
    private var mCursorDrawableResource = 0
    //////////-号布局//////////
    /**
     * 减号按钮
     */
    private lateinit var mRlMinus: RelativeLayout
    /**
     * 减号bg
     */
    private var mMinusRes = 0
    /**
     * 减号按钮
     */
    private lateinit var mIvMinus: ImageView
    /**
     * 步长显示文本控件
     */
    private lateinit var mTvMinusStep: HXUITextView

    //////////+号布局//////////
    /**
     * 加号按钮
     */
    private lateinit var mRlPlus: RelativeLayout
    /**
     * 加号bg
     */
    private var mPlusRes = 0
    /**
     * 加号按钮
     */
    private lateinit var mIvPlus: ImageView
    /**
     * 步长显示文本控件
     */
    private lateinit var mTvPlusStep: HXUITextView
    //////////底下的步长/////////
    /**
     * 按钮控件的底部边距
     */
    private var mButtonMarginBottom: Float = 0.toFloat()
    /**
     * 底下的步长字体颜色
     */
    private var mStepTextColorRes: Int = 0

    /**
     * 底下的步长字体大小
     */
    private var mStepTextSize: Float = 0.toFloat()

    //////////输入框//////////
    /**
     * 输入框控件
     */
    private lateinit var mEtInput: HXUIEditText
    /**
     * 是否支持长按
     */
    private var isSupportLongTouch: Boolean = false
    /**
     * 输入框的字体颜色
     */
    private var mEditTextColorRes: Int = 0

    /**
     * 输入框的提示字体颜色
     */
    private var mEditTextHintColorRes: Int = 0

    /**
     * 输入框的字体大小
     */
    private var mEditTextSize: Float = 0.toFloat()
    /**
     * 底下步长的底部边距
     */
    private var mStepMarginBottom: Int = 0
    /**
     * 最小值步长的小数位数
     */
    private var mStepDecimalPlaces: Int = 0
    /**
     * Passed to the DecimalInputFilter that setMaxDecimalPlaces installs on the input.
     */
    private var mMaxDecimalPlaces: Int = 0
    /**
     * 步长值是否显示
     */
    private var isStepVisible: Boolean = false

    //////////逻辑//////////
    /**
     * 最小值步长
     */
    private var mStep: BigDecimal = BigDecimal.ZERO

    /**
     * 输入框最小值步长字体格式化刷儿
     */
    private var mStepDecimalFormat: NumberFormat = DecimalFormat("0.00")
    /**
     * Last text written through setEditText, after any formatting. Typing into the field does not
     * update it.
     */
    private var mEditText: String = ""
    private var mEditTextHint: String = ""
    /**
     * 需要自动处理的数值
     */
    private var mValue = BigDecimal.ZERO
    /**
     * 上限
     */
    private var mUpperLimit: BigDecimal = BigDecimal.valueOf(Int.MAX_VALUE.toLong())

    /**
     * 下限
     */
    private var mLowerLimit: BigDecimal = BigDecimal.ZERO

    /**
     * 起始步长，第一步自加减的步长值
     */
    private var mStartStep: BigDecimal = BigDecimal.ZERO

    /**
     * 数值变更时是否通知监听器
     */
    private var isNotifyChange = true

    /**
     * Bound to the main looper so the repeating runnable runs on the UI thread, where it may touch
     * the input view.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Gates taps and the start of a long touch without changing the views' enabled state.
     */
    private var isButtonClickable = true

    /**
     * One instance serves both buttons, so a single removeCallbacks cancels any pending repeat
     * whichever direction it was stepping.
     */
    private val mLongTouchRunnable = LongTouchRunnable()

    /**
     * Each run takes one step, with longTouch true meaning plus. It then reposts itself after
     * mLongTouchRate ms, so the repetition only ends when something removes it from the handler.
     */
    private inner class LongTouchRunnable : Runnable {
        var longTouch = false
        override fun run() {
            if (longTouch) {
                handlePlus()
            } else {
                handleMinus()
            }
            startLongTouch(longTouch, mLongTouchRate.toLong())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setLongTouchListener(v: View) {
        // Returning false from onLongTouchEvent leaves the event to the view's own touch handling,
        // which delivers the click listeners set in initEditTextView.
        v.setOnTouchListener { v1, event ->
            onLongTouchEvent(v1, event)
        }
    }

    private fun onLongTouchEvent(v: View, event: MotionEvent): Boolean {
        // When long touch is off or the buttons are not clickable, nothing new is scheduled. UP
        // and CANCEL always remove a runnable that is already pending.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            stopStopLongTouch()
        }
        if (isSupportLongTouch && isButtonClickable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only the plus container compares equal, so any other view steps down. The
                    // first repeat waits mLongTouchDelay; later ones wait mLongTouchRate.
                    startLongTouch(v == mRlPlus, mLongTouchDelay.toLong())
                }
                MotionEvent.ACTION_CANCEL -> {
                    stopStopLongTouch()
                }
                MotionEvent.ACTION_UP -> {
                    stopStopLongTouch()
                }
            }
        }
        return false
    }

    /**
     * 减
     */
    private fun handleMinus() {
        // A zero or negative step makes minus do nothing. Example: step 0.5 and no start step give
        // startMin 0.5. With adapt step on, 1.2 becomes ceil(0.7 / 0.5) × 0.5 = 1.0, 0.9 becomes
        // 0.5, and 0.5 becomes 0.
        if (mStep > BigDecimal.ZERO) {
            //低于 起始步长/最小步长 后，自适应时直接再减就为0
            val startMin = if (mStartStep > BigDecimal.ZERO) mStartStep else mStep
            if(mValue<=startMin){
                if (isAdaptStep) {
                    this.mValue = BigDecimal.ZERO
                } else {
                    // Without adapt step the value can go below startMin or below zero here; only
                    // the lower-limit check below bounds it.
                    this.mValue -= mStep
                }
            }else{
                if (isAdaptStep) {
                    if (this.mValue-mStep<=startMin) {
                        //低于 起始步长/最小步长 时，取值为初始步长/最小步长
                        mValue = startMin
                    } else {
                        // Rounding the quotient up with scale 0 keeps the result a whole multiple
                        // of the step at or just above value − step, e.g. 1.2 − 0.5 = 0.7 → 2 ×
                        // 0.5 = 1.0.
                        var temp = (mValue-mStep).divide(mStep, 0, BigDecimal.ROUND_CEILING).multiply(mStep)
                        if(mStep!= BigDecimal.ZERO){
                            mValue = temp
                        }
                    }
                } else {
                    this.mValue -= mStep
                }
            }
            // At or below the lower limit the value is pinned to the limit. It is written as "0"
            // when zero, otherwise through BigDecimal.toString, not formatValue.
            if (this.mValue <= mLowerLimit) {
                this.mValue = mLowerLimit
                if (this.mValue.toDouble() == 0.0) {
                    this.mEtInput.setText("0")
                } else {
                    this.mEtInput.setText(mValue.toString())
                }
            } else {
                // setText runs the watcher, which reparses the shown text into mValue and notifies
                // listeners. So the truncated formatted text, not the unrounded result, becomes
                // the stored value.
                this.mEtInput.setText(formatValue(mValue))
            }
            // Keeps the cursor after the last character once the text is replaced.
            this.mEtInput.setSelection(this.mEtInput.text.length)
        }
    }

    private fun handlePlus() {
        // Example with step 0.5, no start step and adapt on: 0.2 jumps to 0.5, and 1.2 becomes
        // floor(1.7 / 0.5) × 0.5 = 1.5. Without adapt, 1.2 simply becomes 1.7.
        if (mStep > BigDecimal.ZERO) {
            val startMin = if (mStartStep > BigDecimal.ZERO) mStartStep else mStep
            if (mValue < startMin) {
                //低于 起始步长/最小步长 后，自适应时直接再相加就为起始步长/最小步长
                if (isAdaptStep) {
                    this.mValue = startMin
                } else {
                    this.mValue += mStep
                }
            } else {
                if (isAdaptStep) {
                    var temp = (mValue + mStep).divide(mStep, 0, BigDecimal.ROUND_FLOOR).multiply(mStep)
                    if(mStep!= BigDecimal.ZERO) {
                        mValue  = temp
                    }
                } else {
                    this.mValue += mStep
                }
            }
            // Values at or above the upper limit are pinned to it and written with
            // BigDecimal.toString instead of formatValue. Only plus checks this limit, and only
            // minus checks the lower one.
            if (this.mValue >= mUpperLimit) {
                this.mValue = mUpperLimit
                this.mEtInput.setText(mValue.toString())
            } else {
                this.mEtInput.setText(formatValue(mValue))
            }
            this.mEtInput.setSelection(this.mEtInput.text.length)
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, 0)
    }

    /**
     * initView must come first: every lateinit child view is assigned there, and the attribute
     * setters dereference them.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        initView(context)
        initAttribute(context, attrs, defStyleAttr)
    }

    private fun initAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HXUIStepInputView,
                defStyleAttr, R.style.HXUIStepInputViewStyle)
        // A specific step-places or max-places attribute wins; otherwise both fall back to the
        // shared hxui_decimalPlaces attribute, and to 0 if that is absent too.
        val stepDecimalPlaces: Int =
                if (ta.hasValue(R.styleable.HXUIStepInputView_hxui_stepDecimalPlaces)) {
                    ta.getInt(R.styleable.HXUIStepInputView_hxui_stepDecimalPlaces,
                            0)
                } else {
                    ta.getInt(R.styleable.HXUIStepInputView_hxui_decimalPlaces,
                            0)
                }
        val maxDecimalPlaces: Int =
                if (ta.hasValue(R.styleable.HXUIStepInputView_hxui_maxDecimalPlaces)) {
                    ta.getInt(R.styleable.HXUIStepInputView_hxui_maxDecimalPlaces,
                            0)
                } else {
                    ta.getInt(R.styleable.HXUIStepInputView_hxui_decimalPlaces,
                            0)
                }
        // Decimal places are set before the step so that setStep formats the step labels with the
        // right pattern.
        setStepDecimalPlaces(stepDecimalPlaces)
        //输入小数位数
        setMaxDecimalPlaces(maxDecimalPlaces)
        //最小值步长
        setStep(ta.getFloat(R.styleable.HXUIStepInputView_hxui_step,
                1.0f).toBigDecimal().toDouble())
        //步长上限
        val upper = ta.getString(R.styleable.HXUIStepInputView_hxui_stepUpperLimit)
        // Read as a string so any decimal text parses. An absent or unparseable value keeps the
        // current upper limit.
        setUpperLimit(upper?.toBigDecimalOrNull()?.toDouble() ?: mUpperLimit.toDouble())
        //步长下限
        setLowerLimit(ta.getFloat(R.styleable.HXUIStepInputView_hxui_stepLowerLLimit,
                0.0f).toBigDecimal().toDouble())
        //起始步长
        setStartStep(ta.getFloat(R.styleable.HXUIStepInputView_hxui_startStep,
                0.0f).toBigDecimal().toDouble())
        // Must run before setButtonMarginBottom, which ignores its argument while the step labels
        // are hidden.
        setStepVisible(ta.getBoolean(R.styleable.HXUIStepInputView_hxui_isStepVisible, false))
        //底下的步长的底边距
        setStepMarginBottom(ta.getDimensionPixelSize(R.styleable.HXUIStepInputView_hxui_stepMarginBottom,
                0))
        setMinusRes(ta.getResourceId(R.styleable.HXUIStepInputView_hxui_minusRes, 0))
        setPlusRes(ta.getResourceId(R.styleable.HXUIStepInputView_hxui_plusRes, 0))
        setStepTextColorRes(ta.getResourceId(R.styleable.HXUIStepInputView_hxui_stepTextColorRes,
                0))
        setStepTextSize(ta.getDimension(R.styleable.HXUIStepInputView_hxui_stepTextSize,
                0.0f))
        // Construction has no listeners yet, so the notifying overload has no visible effect here.
        setEditText(ta.getString(R.styleable.HXUIStepInputView_hxui_editText) ?: "")
        setEditTextHint(ta.getString(R.styleable.HXUIStepInputView_hxui_editTextHint) ?: "")
        setEditTextHintColor(ta.getResourceId(R.styleable.HXUIStepInputView_hxui_editTextHintColorRes,
                0))
        setEditTextSize(ta.getDimension(R.styleable.HXUIStepInputView_hxui_editTextSize,
                0.0f))
        setEditTextColorRes(ta.getResourceId(R.styleable.HXUIStepInputView_hxui_editTextColorRes,
                0))
        setButtonMarginBottom(ta.getDimension(R.styleable.HXUIStepInputView_hxui_buttonMarginBottom,
                0.0f))
        //最小值步长适配
        setAdaptStep(ta.getBoolean(R.styleable.HXUIStepInputView_hxui_isAdaptStep, false))
        // A resource id is preferred; otherwise the raw drawable (for example a color literal) is
        // used. Any exception is swallowed so a bad background does not stop inflation.
        try {
            val bgResId = ta.getResourceId(R.styleable.HXUIStepInputView_android_background, 0)
            if (bgResId != 0) {
                setBackgroundResource(bgResId)
            } else {
                background = ta.getDrawable(R.styleable.HXUIStepInputView_android_background)
            }
        } catch (ignored: Exception) {
        }

        // Runs after the explicit size attributes, so when a scale is found it overrides edit text
        // size, step text size and button margin.
        selfAdapt(context, ta)

        setCursorVisible(ta.getBoolean(R.styleable.HXUIStepInputView_android_cursorVisible,
                true))
        setTextCursorDrawable(ta.getResourceId(R.styleable.HXUIStepInputView_android_textCursorDrawable,
                0))
        // -1 when absent, which setMaxLength treats as no length limit.
        setMaxLength(ta.getInt(R.styleable.HXUIStepInputView_android_maxLength, -1))
        setSupportLongTouch(ta.getBoolean(R.styleable.HXUIStepInputView_hxui_isSupportLongTouch, false))
        // This 2000 ms default replaces the field's initial 1000 whenever the view is built
        // through these constructors.
        setLongTouchDelay(ta.getInt(R.styleable.HXUIStepInputView_hxui_longTouchDelay, 2000))
        setLongTouchRate(ta.getInt(R.styleable.HXUIStepInputView_hxui_longTouchRate, 50))
        ta.recycle()
    }

    private fun initEditTextView() {
        mRlMinus.setOnClickListener { v ->
            onMinusClick(v)
        }
        mRlPlus.setOnClickListener { v ->
            onPlusClick(v)
        }
        // setText calls this watcher synchronously, which is why setEditText can switch
        // isNotifyChange around its setText call.
        mEtInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = if (s == null) {
                    ""
                } else {
                    s.toString()
                }
                // Empty or unparseable text, such as "-" or ".", sets the value to zero.
                mValue = (value.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                if (isNotifyChange) {
                    mValueChangeListeners?.apply {
                        for (one in this) {
                            // Listeners receive the text reparsed as a Double through getValue,
                            // plus the raw text. They are called in the order they were added.
                            one.onValueChange(getValue(), value)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun onMinusClick(v: View) {
        // Disabling the containers through setEnabled also stops clicks, but this flag blocks them
        // while the buttons still look enabled.
        if (isButtonClickable) {
            handleMinus()
        }
    }

    private fun onPlusClick(v: View) {
        if (isButtonClickable) {
            handlePlus()
        }
    }

    private fun initView(context: Context) {
        // Inflated into this view itself, so the found children are its direct or nested
        // descendants.
        LayoutInflater.from(context).inflate(R.layout.hxui_step_input_view, this)
        mRlMinus = findViewById(R.id.rl_minus)!!
        mIvMinus = findViewById(R.id.iv_minus)!!
        mTvMinusStep = findViewById(R.id.tv_minus_step)!!
        mRlPlus = findViewById(R.id.rl_plus)!!
        // The touch listener sits on the container layouts, which onLongTouchEvent compares
        // against mRlPlus to pick the direction.
        setLongTouchListener(mRlPlus)
        setLongTouchListener(mRlMinus)
        mIvPlus = findViewById(R.id.iv_plus)!!
        mTvPlusStep = findViewById(R.id.tv_plus_step)!!
        mEtInput = findViewById(R.id.et_input)!!
        initEditTextView()
    }

    private fun selfAdapt(context: Context, ta: TypedArray) {
        isSizeSelfAdapt = ta.getBoolean(R.styleable.HXUIStepInputView_hxui_isSizeSelfAdapt, false)
        if (isSizeSelfAdapt) {
            // The layout height serves as the button width because onMeasure makes each button a
            // square of the view's height. MATCH_PARENT and WRAP_CONTENT come back negative and
            // leave the scale at zero, so nothing is resized.
            val width = ta.getLayoutDimension(R.styleable.HXUIStepInputView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (width > 0) {
                // Example: a 108 px height against a 72 px design width gives scale 1.5, so each
                // design size below is multiplied by 1.5.
                mDesignScale = width / context.resources.getDimension(DESIGN_BUTTON_WIDTH)
            }
            if (mDesignScale > 0) {
                this.setEditTextSize(context.resources.getDimension(DESIGN_EDIT_TEXT_SIZE) * mDesignScale)
                this.setStepTextSize(context.resources.getDimension(DESIGN_STEP_TEXT_SIZE) * mDesignScale)
                this.setButtonMarginBottom(context.resources.getDimension(DESIGN_BUTTON_MARGIN_BOTTOM) * mDesignScale)
            }
        }
    }

    /**
     * 兼容性的方式设置光标图
     */
    private fun setCursorDrawableCompat(v: TextView, @DrawableRes drawableRes: Int) {
        // Below API 29 there is no public setter, so the private TextView field is written by
        // reflection and any failure is ignored. From API 29 the public setTextCursorDrawable is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                f.isAccessible = true
                f.set(v, drawableRes)
            } catch (ignored: Exception) {
            }

        } else {
            v.setTextCursorDrawable(drawableRes)
        }
    }

    /**
     * The direction is stored on the shared runnable before posting, so a pending run steps
     * whichever way was last requested.
     */
    private fun startLongTouch(isPlus: Boolean, delay: Long) {
        mLongTouchRunnable.longTouch = isPlus
        mMainHandler.postDelayed(mLongTouchRunnable, delay)
    }

    private fun stopStopLongTouch() {
        mMainHandler.removeCallbacks(mLongTouchRunnable)
    }

    override fun onDetachedFromWindow() {
        // Removes any pending repeat so the runnable does not keep stepping after the view leaves
        // the window.
        stopStopLongTouch()
        super.onDetachedFromWindow()
    }

    //////////公开接口//////////
    /**
     * 添加TextChanged监听器<br></br>
     * 注意，需要处理好来源
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        // Such watchers also fire for the widget's own programmatic setText calls, including the
        // silent clears made by the limit and decimal setters.
        mEtInput.addTextChangedListener(watcher)
    }

    fun addValueChangeListener(listener: OnValueChangeListener) {
        if (mValueChangeListeners == null) {
            mValueChangeListeners = mutableListOf()
        }
        // The list is created on first use. Adding the same listener twice registers it twice, and
        // it is then called twice per change.
        mValueChangeListeners?.add(listener)
    }

    override fun applySkin() {
        super.applySkin()
        // The cursor drawable is reapplied only if one was configured, resolved again through
        // ThemeUtil so that a skin change can pick a different resource.
        if (mCursorDrawableResource != 0) {
            this.setCursorDrawableCompat(mEtInput,
                    ThemeUtil.getThemeResId(context, mCursorDrawableResource))
        }
    }

    fun clearValueChangeListener() {
        mValueChangeListeners?.clear()
    }

    /**
     * 按最小值步长的小数位数格式化数值
     */
    fun formatValue(value: BigDecimal): String {
        // Truncates toward zero to the step's decimal places, then pads with the pattern. With 2
        // places, 1.237 gives "1.23", 1.5 gives "1.50" and −1.239 gives "−1.23".
        return mStepDecimalFormat.format(value.setScale(mStepDecimalPlaces, BigDecimal.ROUND_DOWN))
    }

    fun getEditTextView(): EditText {
        return mEtInput
    }

    fun getValue(): Double {
        // Reads the shown text, not mValue, and returns 0.0 when the text does not parse.
        return mEtInput.text.toString().toBigDecimalOrNull()?.toDouble() ?: 0.0
    }

    fun getValueText(): String {
        return formatValue(mValue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both buttons are forced to squares whose side is the view's measured height, overriding
        // what super.onMeasure gave them.
        val buttonSpec = MeasureSpec.makeMeasureSpec(
                measuredHeight, MeasureSpec.EXACTLY)
        mRlMinus.measure(buttonSpec, buttonSpec)
        mRlPlus.measure(buttonSpec, buttonSpec)
        // The input gets the width left after the two squares, e.g. a 300×60 view gives 60×60
        // buttons and a 180×60 input.
        val editTextWidth = measuredWidth - measuredHeight * 2
        val widthSpec = MeasureSpec.makeMeasureSpec(editTextWidth, MeasureSpec.EXACTLY)
        mEtInput.measure(widthSpec, buttonSpec)
    }

    fun removeValueChangeListener(listener: OnValueChangeListener) {
        mValueChangeListeners?.remove(listener)
    }

    /**
     * 自适应步长(即加减后，新值，如果不足步长，则直接取步长值)
     */
    fun setAdaptStep(adaptStep: Boolean) {
        this.isAdaptStep = adaptStep
    }

    fun setButtonClickable(clickable: Boolean) {
        isButtonClickable = clickable
    }

    fun setButtonMarginBottom(buttonMarginBottom: Float) {
        // While the step labels are hidden this does nothing and the value is not even stored. The
        // margin goes on the icon ImageViews inside each container.
        if (isStepVisible) {
            this.mButtonMarginBottom = buttonMarginBottom
            val minusParams = mIvMinus.layoutParams
            if (minusParams is RelativeLayout.LayoutParams) {
                minusParams.bottomMargin = mButtonMarginBottom.toInt()
            }
            val plusParams = mIvPlus.layoutParams
            if (plusParams is RelativeLayout.LayoutParams) {
                plusParams.bottomMargin = mButtonMarginBottom.toInt()
            }
            invalidate()
            requestLayout()
        }
    }

    /**
     * 同时设置步长和输入的小数位数
     */
    fun setDecimalPlaces(decimalPlaces: Int) {
        setStepDecimalPlaces(decimalPlaces)
        setMaxDecimalPlaces(decimalPlaces)
    }

    fun setEditText(editText: String) {
        // Notifies listeners and writes the text as given, without formatting.
        setEditText(editText, true, false)
    }

    fun setEditTextColorRes(editTextColorRes: Int) {
        this.mEditTextColorRes = editTextColorRes
        mEtInput.setTextColorResource(mEditTextColorRes)
    }

    fun setEditTextHint(editTextHint: String) {
        this.mEditTextHint = editTextHint
        mEtInput.hint = mEditTextHint
    }

    fun setEditTextHintColor(editTextHintColorRes: Int) {
        this.mEditTextHintColorRes = editTextHintColorRes
        mEtInput.setTextColorHintResource(mEditTextHintColorRes)
    }

    fun setEditTextSize(editTextSize: Float) {
        this.mEditTextSize = editTextSize
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditTextSize)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // Removes a pending repeat so a held button cannot keep stepping after the view is
            // disabled.
            stopStopLongTouch()
        }
        mRlMinus.isEnabled = enabled
        mIvMinus.isEnabled = enabled
        mTvMinusStep.isEnabled = enabled
        mRlPlus.isEnabled = enabled
        mIvPlus.isEnabled = enabled
        mTvPlusStep.isEnabled = enabled
        mEtInput.isEnabled = enabled
    }

    fun setLowerLimit(lowerLimit: Double) {
        mLowerLimit = lowerLimit.toBigDecimal()
        // This clears the input without notifying listeners, but the watcher still resets mValue
        // to zero. The same happens in every limit and decimal-places setter, so set the value
        // after configuring them.
        setEditText("", false)
    }

    fun setMaxDecimalPlaces(maxDecimal: Int) {
        mMaxDecimalPlaces = maxDecimal
        setEditText("", false)
        val filters = mEtInput.filters.toMutableList()
        // Removing the earlier DecimalInputFilter first keeps repeated calls from stacking
        // filters, while other filters such as the length filter are kept.
        filters.removeAll {
            it is DecimalInputFilter
        }
        val inputFilter = DecimalInputFilter().also {
            it.setMaxDecimalPlaces(maxDecimal)
        }
        filters.add(inputFilter)
        mEtInput.filters = filters.toTypedArray()
    }

    fun setMinusEnable(enabled: Boolean) {
        // Only changes enabled state. It does not cancel a long touch that is already repeating.
        mRlMinus.isEnabled = enabled
        mIvMinus.isEnabled = enabled
        mTvMinusStep.isEnabled = enabled
    }

    fun setMinusRes(@DrawableRes minusRes: Int) {
        this.mMinusRes = minusRes
        // A zero id leaves the current background unchanged; the same holds for setPlusRes.
        if (mMinusRes != 0) {
            mIvMinus.setBackgroundResource(mMinusRes)
        }
    }

    fun setPlusEnable(enabled: Boolean) {
        mRlPlus.isEnabled = enabled
        mIvPlus.isEnabled = enabled
        mTvPlusStep.isEnabled = enabled
    }

    fun setPlusRes(plusRes: Int) {
        this.mPlusRes = plusRes
        if (mPlusRes != 0) {
            mIvPlus.setBackgroundResource(mPlusRes)
        }
    }

    /**
     * 设置起始步长
     */
    fun setStartStep(startStep: Double) {
        mStartStep = startStep.toBigDecimal()
        setEditText("", false)
    }

    fun setStep(step: Double) {
        // The step labels are updated even while hidden. A zero or negative step makes both
        // buttons do nothing, since the handlers require mStep > 0.
        mStep = step.toBigDecimal()
        mTvMinusStep.text = formatValue(mStep)
        mTvPlusStep.text = formatValue(mStep)
    }

    fun setStepDecimalPlaces(stepDecimalPlaces: Int) {
        mStepDecimalPlaces = stepDecimalPlaces
        // Builds "0." followed by one zero per place, e.g. 3 gives "0.000". Zero or negative
        // places give "0", which prints whole numbers.
        if (stepDecimalPlaces > 0) {
            val prefix = StringBuilder()
            prefix.append("0.")
            if (stepDecimalPlaces > 0) {
                for (i in 0 until stepDecimalPlaces) {
                    prefix.append("0")
                }
            }
            mStepDecimalFormat = DecimalFormat(prefix.toString())
        } else {
            mStepDecimalFormat = DecimalFormat("0")
        }
        setEditText("", false)
        // Hidden labels keep their old format here until setStep next updates them.
        if (isStepVisible) {
            //步长字体格式更新
            mTvMinusStep.text = formatValue(mStep)
            mTvPlusStep.text = formatValue(mStep)
        }
    }

    fun setStepMarginBottom(stepMarginBottom: Int) {
        this.mStepMarginBottom = stepMarginBottom
        val minusStepLayoutParams = mTvMinusStep.layoutParams
        if (minusStepLayoutParams is RelativeLayout.LayoutParams) {
            minusStepLayoutParams.bottomMargin = mStepMarginBottom
        }
        val plusStepLayoutParams = mTvPlusStep.layoutParams
        if (plusStepLayoutParams is RelativeLayout.LayoutParams) {
            plusStepLayoutParams.bottomMargin = mStepMarginBottom
        }
        invalidate()
        requestLayout()
    }

    fun setStepTextColorRes(stepTextColorRes: Int) {
        this.mStepTextColorRes = stepTextColorRes
        mTvMinusStep.setTextColorResource(mStepTextColorRes)
        mTvPlusStep.setTextColorResource(mStepTextColorRes)
    }

    fun setStepTextSize(stepTextSize: Float) {
        this.mStepTextSize = stepTextSize
        mTvMinusStep.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStepTextSize)
        mTvPlusStep.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStepTextSize)
    }

    fun setStepVisible(visible: Boolean) {
        this.isStepVisible = visible
        // GONE rather than INVISIBLE, so hidden labels take no space in the button containers.
        mTvMinusStep.visibility = if (isStepVisible) View.VISIBLE else View.GONE
        mTvPlusStep.visibility = if (isStepVisible) View.VISIBLE else View.GONE
        if (isStepVisible) {
            val plusParams = mIvPlus.layoutParams
            if (plusParams is RelativeLayout.LayoutParams) {
                plusParams.bottomMargin = mButtonMarginBottom.toInt()
            }
        }
    }

    private fun setCursorVisible(cursorVisible: Boolean) {
        mEtInput.isCursorVisible = cursorVisible
    }

    private fun setLongTouchDelay(delay: Int) {
        mLongTouchDelay = delay
    }

    private fun setLongTouchRate(rate: Int) {
        mLongTouchRate = rate
    }

    private fun setMaxLength(maxLength: Int) {
        val filters = mEtInput.filters.toMutableList()
        filters.removeAll { it is InputFilter.LengthFilter }
        // A negative length removes the limit entirely; zero keeps a filter that allows no input.
        if (maxLength >= 0) {
            val lengthFilter = InputFilter.LengthFilter(maxLength)
            filters.add(lengthFilter)
        }
        mEtInput.filters = filters.toTypedArray()
    }

    private fun setSupportLongTouch(isSupport: Boolean) {
        isSupportLongTouch = isSupport
    }

    private fun setTextCursorDrawable(resourceId: Int) {
        if (resourceId != 0) {
            // Stored so that applySkin can apply the same drawable again after a skin change.
            mCursorDrawableResource = resourceId
            this.setCursorDrawableCompat(mEtInput,
                    ThemeUtil.getThemeResId(context, mCursorDrawableResource))
        }
    }

    fun setUpperLimit(upperLimit: Double) {
        mUpperLimit = upperLimit.toBigDecimal()
        setEditText("", false)
    }

    fun setEditText(isFormat: Boolean, editText: String) {
        // Same as setEditText(editText, true, isFormat), with the arguments in the other order.
        setEditText(editText, true, isFormat)
    }

    fun setEditText(editText: String, notify: Boolean) {
        setEditText(editText, notify, false)
    }

    fun setEditText(editText: String, notify: Boolean, isFormat: Boolean) {
        // The flag has to be set before setText because the watcher reads it during that call. It
        // is reset afterwards so later typing notifies again.
        isNotifyChange = notify
        val value = if (isFormat) {
            // With formatting on, unparseable text becomes a formatted zero, e.g. "0.00" with 2
            // places, and "3.149" becomes "3.14".
            val temp = (editText.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            formatValue(temp)
        } else {
            editText
        }
        mEditText = value
        mEtInput.setText(value)
        isNotifyChange = true
    }

    interface OnValueChangeListener {
        /**
         * value is the text parsed as a Double (0.0 if it does not parse); valueText is the raw
         * text.
         */
        fun onValueChange(value: Double, valueText: String)
    }

    companion object {
        /**
         * 设计图的加减按钮宽度
         */
        val DESIGN_BUTTON_WIDTH = R.dimen.hxui_dp_36

        /**
         * 设计图的输入框字体大小
         */
        val DESIGN_EDIT_TEXT_SIZE = R.dimen.hxui_dp_14

        /**
         * 设计图的最小值步长字体大小
         */
        val DESIGN_STEP_TEXT_SIZE = R.dimen.hxui_dp_10

        /**
         * 设计图的按钮的底部边距
         */
        val DESIGN_BUTTON_MARGIN_BOTTOM = R.dimen.hxui_dp_4
    }

}
