/*
 * Shows a row of code boxes, six by default, fed by one hidden edit text. Each typed or pasted
 * character is moved out of that field into the codes list, and the boxes, underlines and blinking
 * cursor are redrawn from that list. Typing and deleting run through handleTextInput,
 * refactorEditInput or removeLast, and each of these ends in showCodeNew. showCodeNew fills the
 * boxes, recolors the lines, restarts the blink and tells the listener. The blink is a
 * self-rescheduling task on a main-looper handler that sends messages back to setCursorVisible.
 */
package com.evtanix.lib.hxui.widget.verificationcode

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evtanix.lib.hxui.R
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout
import java.lang.ref.WeakReference
import unnamed.HXUIVerificationViewSkinHelper
import unnamed.Skinnable
import unnamed.ThemeUtil

class HXUIVerificationCodeView : HXUIRelativeLayout, Skinnable {
    /**
     * onInput gets the current count after every redraw, not only after typing. onSuccess gets the
     * joined code each time a redraw finds maxCount entries, so it can fire again, for example
     * when the field regains focus with a full code.
     */
    interface OnInputListener {
        fun onSuccess(code: String)
        fun onInput(size: Int)
    }

    private lateinit var baseLayout: RelativeLayout
    private var onInputListener: OnInputListener? = null
    private lateinit var etCode: DeleteEditText
    private lateinit var llContainer: LinearLayout
    private val handler = UIHandler(this)
    private lateinit var cursorCycleTask: CursorCycleTask
    /**
     * One string per filled box, in order, usually one character each. A trimmed lone space is
     * stored as an empty string and still takes a slot. initView replaces this list, so rebuilding
     * drops any entered code. Changes made from outside show only when showCodeNew runs.
     */
    var codes: MutableList<String> = ArrayList()
    /**
     * These three lists run in parallel: index i of each belongs to slot i, and initView fills
     * each with maxCount views.
     */
    private var tvList: MutableList<TextView> = ArrayList()
    private var vLineList: MutableList<View> = ArrayList()
    private var vCursorList: MutableList<View> = ArrayList()

    /**
     * The size and style fields below are read only when initView and initEvent build the view.
     * The color and background fields are also reread by refreshCodeNew.
     */
    private var maxCount = 6
    private var isShowCursor = true
    /**
     * Gap on each inner side of a slot, in dp. Neighbors each add it, so two slots sit 2 × margin
     * dp apart.
     */
    private var margin = 7
    /**
     * Milliseconds between blink ticks. One tick toggles the cursor, so a full on-off cycle takes
     * twice this.
     */
    private var duration = 800
    private var lineColorFocus = R.color.hxui_verification_color_line_focus
    private var lineColorNormal = R.color.hxui_verification_color_line_normal
    private var lineThickness = 1
    private var textColorFocus = R.color.hxui_verification_color_text_Focus
    private var maxTextSize = 23
    private var autoTextSize = true // 默认开启自动调整文字大小
    private var cursorColor = R.color.hxui_verification_color_cursor
    private var cursorThickness = 2
    /**
     * A negative value makes initView size the cursor margins from the view's measured height
     * instead.
     */
    private var cursorMarginTopAndBottom = 10
    private var isShowSoftInputAtFirst = true

    /**
     * 记录光标闪烁状态
     * true 隐藏光标
     * false 显示光标
     */
    private var isCursorCurrentlyShown = false
    private var textBackground = R.drawable.hxui_verification_code_tv_bg
    /**
     * With visible true, only the slot at index codes.size can show a cursor, and none can once
     * the code is full. On the same slot, each call toggles the hidden flag; on a new slot it sets
     * the flag to hidden. showCodeNew calls this twice in a row so the second call shows the
     * cursor. After a third digit, the first call (lastPosition 2, size 3) hides it, then the
     * second (lastPosition 3, size 3) shows it. With visible false every cursor is hidden, and the
     * flag and lastPosition stay unchanged.
     */
    fun setCursorVisible(visible: Boolean) {
        // 是否显示光标闪烁状态
        if (visible) {
            val lastIndex = vCursorList.size - 1
            for (index in 0..lastIndex) {
                // 在哪个输入框节点下显示光标
                if (codes.size < maxCount && index == codes.size) {
                    isCursorCurrentlyShown =
                        !(lastPosition == codes.size && isCursorCurrentlyShown)
                    vCursorList[index].visibility =
                        if (isCursorCurrentlyShown) View.INVISIBLE else View.VISIBLE
                } else {
                    vCursorList[index].visibility = View.INVISIBLE
                }
            }
            // 记录上次光标展示在哪个节点上
            lastPosition = codes.size
        } else {
            for (index in vCursorList.indices) {
                vCursorList[index].visibility = View.INVISIBLE
            }
        }
    }

    // 记录上次光标展示在哪个节点上
    private var lastPosition = -1

    /**
     * Builds no child views or listeners. builderFinish has to run before boxes appear or
     * getEditText can be used.
     */
    constructor(context: Context?) : super(context) {
        initSkinHelper(null)
    }

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Without attributes the field defaults stay, but init still builds the view.
        if (context != null && attrs != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HXUIVerificationCodeView)
            maxCount = typedArray.getInt(R.styleable.HXUIVerificationCodeView_hxui_verifyMaxLength, 6)
            isShowCursor = typedArray.getBoolean(R.styleable.HXUIVerificationCodeView_hxui_verifyShowCursor, true)
            margin = typedArray.getInteger(R.styleable.HXUIVerificationCodeView_hxui_verifyTextMargin, 7)
            duration = typedArray.getInteger(R.styleable.HXUIVerificationCodeView_hxui_verifyShowDuration, 800)
            lineColorFocus =
                typedArray.getResourceId(R.styleable.HXUIVerificationCodeView_hxui_verifyLineColorFocus, lineColorFocus)
            lineColorNormal =
                typedArray.getResourceId(R.styleable.HXUIVerificationCodeView_hxui_verifyLineColorNormal, lineColorNormal)
            lineThickness = typedArray.getInteger(R.styleable.HXUIVerificationCodeView_hxui_verifyLineThickness, 1)
            textColorFocus =
                typedArray.getResourceId(R.styleable.HXUIVerificationCodeView_hxui_verifyTextColor, textColorFocus)
            // The text size attribute comes back in pixels; it is divided by density and rounded
            // back to dp, so 46px at density 2 gives 23. The default is scaled up first so that it
            // round-trips to 23.
            maxTextSize = Math.round(
                typedArray.getDimension(
                    R.styleable.HXUIVerificationCodeView_hxui_verifyTextSize,
                    maxTextSize * resources.displayMetrics.density
                ) / resources.displayMetrics.density
            )
            autoTextSize = typedArray.getBoolean(R.styleable.HXUIVerificationCodeView_hxui_verifyAutoTextSize, true)
            cursorColor =
                typedArray.getResourceId(R.styleable.HXUIVerificationCodeView_hxui_verifyCursorColor, cursorColor)
            cursorThickness = typedArray.getInteger(R.styleable.HXUIVerificationCodeView_hxui_verifyCursorThickness, 2)
            cursorMarginTopAndBottom =
                typedArray.getInteger(R.styleable.HXUIVerificationCodeView_hxui_verifyCursorMarginTopAndBottom, 10)
            isShowSoftInputAtFirst =
                typedArray.getBoolean(R.styleable.HXUIVerificationCodeView_hxui_verifyShowSoftInputAtFirst, true)
            textBackground =
                typedArray.getResourceId(R.styleable.HXUIVerificationCodeView_hxui_verifyTextBackground, textBackground)
            typedArray.recycle()
        }
        initSkinHelper(attrs)
        init()
    }

    private fun refactorEditInput(editable: Editable) {
        val text = editable.toString().trim()
        if (text.length <= 1) {
            codes.add(text)
        } else {
            codes.clear()
            for (index in text.indices) {
                if (index >= maxCount) {
                    break
                } else {
                    codes.add(text[index].toString() + "")
                }
            }
        }
        showCodeNew()
    }

    /**
     * 更新输入框下方线条的颜色
     * 当输入的验证码长度大于当前索引时，线条变为选中颜色；否则为未选中颜色
     */
    private fun updateLineColors() {
        // Empty before initView has run, which makes this a no-op then.
        if (vLineList.isNotEmpty()) {
            for (index in 0 until maxCount) {
                if (index < codes.size) {
                    vLineList[index].setBackgroundColor(
                        ThemeUtil.getColor(
                            context,
                            lineColorFocus
                        )
                    )
                } else {
                    vLineList[index].setBackgroundColor(
                        ThemeUtil.getColor(
                            context,
                            lineColorNormal
                        )
                    )
                }
            }
        }
    }

    /**
     * 检查并通知输入监听器
     */
    private fun notifyInputListener() {
        onInputListener?.onInput(codes.size)

        // The listener check only skips building phoneCode when nobody listens.
        if (codes.size == maxCount && onInputListener != null) {
            onInputListener?.onSuccess(this.phoneCode)
        }
    }

    private var skinHelper: HXUIVerificationViewSkinHelper? = null

    /**
     * 单位转换：dp 转 px
     */
    private fun dpToPx(dp: Float): Int {
        val displayMetrics = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
    }

    private fun initSkinHelper(attrs: AttributeSet?) {
        // Called from both constructors, so the helper exists even before the view is built.
        skinHelper = HXUIVerificationViewSkinHelper(this)
        skinHelper?.initAttrs(attrs, 0)
    }

    private fun initEvent() {
        // 自动弹出键盘问题
        if (isShowSoftInputAtFirst) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            postDelayed({
                etCode.requestFocus()
                inputManager?.showSoftInput(etCode, 0)
            }, 200)
        }

        // Every edit to the hidden field lands here. handleTextInput empties the field again, and
        // it ignores the empty change that causes.
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                handleTextInput(s)
            }
        })

        // 处理焦点变化事件
        etCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && codes.isNotEmpty()) {
                // Gaining focus with entered codes redraws, which restarts the blink and calls the
                // listener again.
                showCodeNew()
            }
        }

        // 处理删除键事件
        etCode.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // Only the key-down of the delete key is handled. Returning removeLast's result
                // lets the event pass on when there is nothing to remove.
                return@setOnKeyListener removeLast()
            }
            return@setOnKeyListener false
        }

        // 处理删除键
        etCode.setOnDelKeyEventListener(object: DeleteEditText.OnDelKeyEventListener {
            // Same removal, reached through DeleteEditText's own delete callback.
            override fun onDelKeyEvent(editText: DeleteEditText): Boolean {
                return removeLast()
            }
        })

        // 设置点击事件监听器
        setOnClickListener {
            // A tap anywhere on the view focuses the hidden field, which the focus listener above
            // turns into a redraw.
            etCode.requestFocus()
        }

        // 如果启用了光标显示，则设置光标闪烁动画
        if (isShowCursor) {
            // With no codes and lastPosition -1, this call leaves slot 0's cursor hidden and
            // records lastPosition 0. The first tick, one duration later, shows it if the field
            // has focus.
            setCursorVisible(true)
            handler.postDelayed(cursorCycleTask, duration.toLong())
        }
    }

    // 初始化布局
    private fun init() {
        // initView must run first, because initEvent uses the etCode and cursorCycleTask that it
        // creates.
        initView()
        initEvent()
    }

    private fun handleTextInput(s: Editable?) {
        // Empty edits, including the one caused by setText below, are ignored.
        if (s != null && s.isNotEmpty()) {
            // Clearing keeps the hidden field empty, so each keystroke arrives as a fresh single
            // character. Input that arrives while codes is full is dropped.
            etCode.setText("")
            if (codes.size < maxCount) {
                // A trimmed text of at most one character is appended as one entry. Anything
                // longer, such as a paste, replaces all entries with its first maxCount
                // characters, one string each. With maxCount 6, pasting 12345678 gives 1 to 6.
                refactorEditInput(s)
            }
        }
    }

    /**
     * Rebuilds from the current setter values. If the view is already built, pending blink work
     * and all children are removed first. init then inflates a fresh layout with empty codes and
     * attaches new listeners. The listener from setOnInputListener is kept, and this is returned
     * for chaining after the setters.
     */
    fun builderFinish() : HXUIVerificationCodeView {
        if (::etCode.isInitialized) {
            handler.removeCallbacksAndMessages(null)
            removeAllViews()
        }
        init()
        return this
    }

    fun clearPhoneCode() {
        // Does nothing when already empty, so no onInput(0) is sent in that case.
        if (codes.isNotEmpty()) {
            codes.clear()
            showCodeNew()
        }
    }

    /**
     * 获取输入框
     * @return 输入框的EditText对象
     */
    fun getEditText(): EditText {
        // Throws UninitializedPropertyAccessException if the view has not been built yet.
        return this.etCode
    }

    val phoneCode: String
        get() {
            // Entries are joined in order; with none, the result is an empty string.
            val stringBuilder = StringBuilder()
            for (code in codes) stringBuilder.append(code)
            return stringBuilder.toString()
        }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Any child removal, including removeAllViews in builderFinish, drops every pending blink
        // tick and message.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single blink loop when initEvent or showCodeNew has already
        // queued the task.
        if (isShowCursor && ::cursorCycleTask.isInitialized) {
            handler.removeCallbacks(cursorCycleTask)
            handler.postDelayed(cursorCycleTask, duration.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        // The check covers the single-argument constructor, where initView never created the task.
        if (::cursorCycleTask.isInitialized) {
            handler.removeCallbacks(cursorCycleTask)
        }
        super.onDetachedFromWindow()
    }

    /**
     * 重新应用输入框的颜色与背景，并刷新显示
     */
    fun refreshCodeNew() {
        // Posted to the main-looper handler, so this can be called from any thread. It reapplies
        // text color, background and cursor color, then showCodeNew redraws the lines and notifies
        // the listener.
        handler.post {
            for (i in tvList.indices) {
                tvList[i].setTextColor(ThemeUtil.getColor(context, textColorFocus))
                tvList[i].background = ThemeUtil.getDrawable(context, textBackground)
            }
            for (i in vCursorList.indices) {
                vCursorList[i].setBackgroundColor(ThemeUtil.getColor(context, cursorColor))
            }
            // Uses a fixed color resource, not a setter value.
            baseLayout.background =
                ThemeUtil.getDrawable(context, R.color.hxui_verification_color_background)
            invalidate()
            showCodeNew()
        }
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        // inflate with a root returns that root, so baseLayout is this view itself.
        baseLayout = inflater.inflate(R.layout.hxui_verification_code_view, this) as RelativeLayout
        // 输入框
        etCode = baseLayout.findViewById(R.id.et_code)
        etCode.isFocusable = true
        // 输入框安放容器
        llContainer = baseLayout.findViewById(R.id.ll_code)
        // Clears any slots left in the layout before adding maxCount new ones.
        llContainer.removeAllViews()
        cursorCycleTask = CursorCycleTask()
        // 初始化控件
        codes = ArrayList()
        tvList = ArrayList()
        vLineList = ArrayList()
        vCursorList = ArrayList()
        for (i in 0 until maxCount) {
            // 底层容器
            val rl = RelativeLayout(context)
            // Width 0 with weight 1 gives every slot an equal share of the row.
            val rlParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

            // 需要一直遍历到倒数第二个，不给最后一个文字添加右边距
            if (i != maxCount - 1) rlParams.rightMargin = dpToPx(margin.toFloat()) // dp
            if (i != 0) rlParams.leftMargin = dpToPx(margin.toFloat())
            rl.layoutParams = rlParams

            val tvParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // 为字提供保护，使得有线在底下，字下来便不会涉及到线的绘制，字高在线的范围内了
            tvParams.bottomMargin = lineThickness

            // 文字容器
            val tv = AutoSizeTextView(context)
            tv.layoutParams = tvParams
            tv.setTextColor(ThemeUtil.getColor(context, textColorFocus))
            // 文字大小
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxTextSize.toFloat())
            tv.background = ThemeUtil.getDrawable(context, textBackground)
            tv.gravity = Gravity.CENTER
            tv.setAutoTextSize(autoTextSize) // 设置是否自动调整文字大小
            tvList.add(tv)
            rl.addView(tv)

            // 光标
            val vCursor = View(context)
            val vCursorWidth = dpToPx(cursorThickness.toFloat()) // 将int 类型的 cursorThickness 转换为Px
            val cursorParams = RelativeLayout.LayoutParams(vCursorWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            //设置光标边距 判断用户是否自行设置初始值
            if (cursorMarginTopAndBottom >= 0) {
                // A non-negative margin is taken as dp. With the default 10, the cursor spans the
                // slot height minus 20dp, centered.
                cursorParams.topMargin = dpToPx(cursorMarginTopAndBottom.toFloat())
                cursorParams.bottomMargin = dpToPx(cursorMarginTopAndBottom.toFloat())
            }
            cursorParams.addRule(CENTER_IN_PARENT)
            vCursor.layoutParams = cursorParams
            vCursor.setBackgroundColor(ThemeUtil.getColor(context, cursorColor))
            // Starts hidden; setCursorVisible decides which one shows.
            vCursor.visibility = INVISIBLE
            vCursorList.add(vCursor)
            rl.addView(vCursor)

            // 底部的线条
            val lineView = View(context)
            val lineViewHeight = dpToPx(lineThickness.toFloat())
            val lineParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                lineViewHeight
            )
            lineParams.addRule(ALIGN_PARENT_BOTTOM)
            lineView.layoutParams = lineParams
            // The initial background is the normal color resource. updateLineColors below then
            // recolors every line from lineColorFocus and lineColorNormal.
            lineView.background = ResourcesCompat.getDrawable(
                resources, R.color.hxui_verification_color_line_normal,
                null
            )
            vLineList.add(lineView)
            rl.addView(lineView)

            llContainer.addView(rl)
        }

        // 批量设置线条颜色
        updateLineColors()

        //通过父布局设置光标边距 用户没有自行设置 且布局创建完毕 进行测量
        if (cursorMarginTopAndBottom < 0) {
            // Posted so measuredHeight is known. Each cursor gets a sixth of the whole view's
            // height above and below, so 120px gives 20px margins and an 80px cursor.
            this.post {
                for (i in 0 until maxCount) {
                    // 获取光标控件的参数并强制转换
                    val cursor = vCursorList[i]
                    val cursorParams = cursor.layoutParams as RelativeLayout.LayoutParams
                    cursorParams.topMargin = measuredHeight / 6
                    cursorParams.bottomMargin = measuredHeight / 6
                    cursor.layoutParams = cursorParams
                }
            }
        }

        invalidate()
    }

    override fun applySkin() {
        super.applySkin()
        skinHelper?.applySkin()
    }

    @SuppressLint("HandlerLeak")
    class UIHandler(hxuiVerificationCodeView: HXUIVerificationCodeView) :
        Handler(Looper.getMainLooper()) {
        /**
         * With a weak reference, a queued message does not keep the view in memory. Once the view
         * is collected, messages are dropped.
         */
        var viewReference: WeakReference<HXUIVerificationCodeView>? = null

        init {
            viewReference = WeakReference(hxuiVerificationCodeView)
        }

        override fun handleMessage(msg: Message) {
            if (viewReference != null) {
                val view = viewReference!!.get()
                if (view != null) {
                    // Messages on this handler come only from CursorCycleTask, which sets obj to a
                    // Boolean.
                    view.setCursorVisible(msg.obj as Boolean)
                }
            }
        }
    }

    private inner class CursorCycleTask : Runnable {
        override fun run() {
            // The cursor blinks only while this view is VISIBLE, the hidden field has focus and
            // cursors are enabled. Otherwise the tick hides all cursors.
            val showCursor = (visibility == VISIBLE && etCode.isFocused && isShowCursor)
            val msg: Message = handler.obtainMessage()
            msg.obj = showCursor
            handler.sendMessage(msg)
            // Reschedules itself, so the loop runs until removeCallbacks or
            // removeCallbacksAndMessages cancels it.
            handler.postDelayed(this, duration.toLong())
        }
    }

    /**
     * 刷新光标和文字显示
     * 根据当前输入码刷新光标显示、文字
     */
    fun showCodeNew() {
        // Nothing to draw before initView has run.
        if (tvList.size == 0) {
            return
        }

        // 显示光标
        if (isShowCursor) {
            setCursorVisible(true)
            // Dropping queued ticks leaves one loop after the later postDelayed, and it restarts
            // the blink a full duration after each change.
            handler.removeCallbacksAndMessages(null)
        }

        // 显示文字
        for (i in 0 until maxCount) {
            // Slots past the last entry are cleared.
            tvList[i].text = if (i < codes.size) codes[i] else null
        }

        // 重新显示光标
        if (isShowCursor) {
            // This second call on the same slot turns the cursor back to shown.
            setCursorVisible(true)
            handler.postDelayed(cursorCycleTask, duration.toLong())
        }

        // 更新线条颜色
        updateLineColors()

        // 通知输入监听器
        notifyInputListener()
    }
    /**
     * 在列表中移除最后一个码，然后刷新显示
     * @return true 表示成功，false 表示没有可移除的项目
     */
    fun removeLast(): Boolean {
        if (codes.isNotEmpty()) {
            codes.removeAt(codes.size - 1)
            showCodeNew()
            return true
        }
        return false
    }

    /**
     * 设置自动调整文字大小，开启后，会根据AutoSizeTextView的大小自动调整文字大小
     * @param autoTextSize 是否开启自动调整文字大小，默认开启
     */
    fun setAutoTextSize(autoTextSize: Boolean): HXUIVerificationCodeView {
        // Like the other setters, this only stores the value; builderFinish applies it.
        this.autoTextSize = autoTextSize
        return this
    }

    /**
     * 设置光标颜色
     * @param cursorColor 光标颜色
     */
    fun setCursorColor(cursorColor: Int): HXUIVerificationCodeView {
        // Applied by refreshCodeNew or builderFinish.
        this.cursorColor = cursorColor
        return this
    }

    /**
     * 设置光标上下边距
     * @param cursorMarginTopAndBottom 光标上下边距，单位dp，默认10dp
     */
    fun setCursorMarginTopAndBottom(cursorMarginTopAndBottom: Int): HXUIVerificationCodeView {
        // A negative value switches initView to the height-based margins.
        this.cursorMarginTopAndBottom = cursorMarginTopAndBottom
        return this
    }

    /**
     * 设置光标厚度
     * @param cursorThickness 光标厚度，单位dp，默认2dp
     */
    fun setCursorThickness(cursorThickness: Int): HXUIVerificationCodeView {
        this.cursorThickness = cursorThickness
        return this
    }

    /**
     * 设置光标闪烁时长
     * @param duration 闪烁时长，单位ms，默认800ms
     */
    fun setDuration(duration: Int): HXUIVerificationCodeView {
        // Read at each postDelayed, so a new value applies from the next scheduling.
        this.duration = duration
        return this
    }

    /**
     * 设置是否显示光标
     * @param isShowCuesor 是否显示光标，默认显示
     */
    fun setIsShowCuesor(isShowCuesor: Boolean): HXUIVerificationCodeView {
        // Checked at every tick and redraw. Blinking starts only from initEvent, showCodeNew or
        // onAttachedToWindow while this is true.
        this.isShowCursor = isShowCuesor
        return this
    }

    /**
     * 设置一开始是否显示软键盘
     * @param isShowSoftInputInFirst 是否显示软键盘，默认显示
     */
    fun setIsShowSoftInputInFirst(isShowSoftInputInFirst: Boolean): HXUIVerificationCodeView {
        this.isShowSoftInputAtFirst = isShowSoftInputInFirst
        return this
    }

    /**
     * 设置线条焦点颜色
     * @param lineColorFocus 线条焦点颜色
     */
    fun setLineColorFocus(lineColorFocus: Int): HXUIVerificationCodeView {
        this.lineColorFocus = lineColorFocus
        return this
    }

    /**
     * 设置线条正常颜色
     * @param lineColorNormal 线条正常颜色
     */
    fun setLineColorNormal(lineColorNormal: Int): HXUIVerificationCodeView {
        this.lineColorNormal = lineColorNormal
        return this
    }

    /**
     * 设置线条厚度
     * @param lineThickness 线条厚度，单位dp，默认1dp
     */
    fun setLineThickness(lineThickness: Int): HXUIVerificationCodeView {
        this.lineThickness = lineThickness
        return this
    }

    /**
     * 设置输入框文字边距
     * @param margin 输入框文字边距，单位dp，默认7dp
     */
    fun setMargin(margin: Int): HXUIVerificationCodeView {
        this.margin = margin
        return this
    }

    /**
     * 设置输入框最大输入字符数量
     * @param maxCount 输入框最大输入字符数量，默认6个
     */
    fun setMaxCount(maxCount: Int): HXUIVerificationCodeView {
        // Sets the number of slots and the cap for pasted input; builderFinish has to run after
        // changing it.
        this.maxCount = maxCount
        return this
    }

    /**
     * 设置每个输入框的最大文字大小
     * @param maxTextSize 最大文字大小，单位dp，默认23dp
     */
    fun setMaxTextSize(maxTextSize: Int): HXUIVerificationCodeView {
        this.maxTextSize = maxTextSize
        return this
    }

    /**
     * 设置每个输入框的背景
     * @param textBackground 文字背景资源ID
     */
    fun setTextBackground(textBackground: Int): HXUIVerificationCodeView {
        this.textBackground = textBackground
        return this
    }

    /**
     * 设置输入成功监听器
     * @param onInputListener 输入成功监听器
     */
    fun setOnInputListener(onInputListener: OnInputListener?) {
        // Takes effect at once, with no rebuild.
        this.onInputListener = onInputListener
    }

    /**
     * 设置文字颜色
     * @param textColorFocus 文字颜色
     */
    fun setTextColorFocus(textColorFocus: Int): HXUIVerificationCodeView {
        // Used by refreshCodeNew and builderFinish.
        this.textColorFocus = textColorFocus
        return this
    }
}
