/*
 * Draws a five-row wheel that picks one string from a circular list, with each row's size and
 * colour set by its distance from the centre row. Touch drags, fling and settle animations and the
 * moveTo methods all go through scrollBy. scrollBy adds to a pixel offset, and each time the
 * offset reaches one textGapHeight it rotates the five value indices by one step and notifies the
 * listener. onDraw lays out the rows downward from that offset, and applyItemStyle blends each
 * row's size and colour by the offset's fraction of the gap. setValues must run before drawing or
 * reading currentValue, because values is lateinit.
 */
package com.evtanix.component.wt.ipo.timeset.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.evtanix.android.theme.ThemeManager
import com.evtanix.wt.component.ipo.oem.R
import unnamed.PickValueChangeListener
import kotlin.math.abs

class PickView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    /**
     * Circular list being picked, read only through the indices in selectorIndices and assigned by
     * setValues.
     */
    private lateinit var values: Array<String>

    private var velocityTracker: VelocityTracker? = null
    /**
     * Pixel offset of the rows from rest, kept strictly between -textGapHeight and textGapHeight
     * by scrollBy; positive means the rows moved down.
     */
    private var scrollOffsetY = 0f
    private var lastY = 0f
    /**
     * Held so that a new touch can cancel a running fling or settle.
     */
    private var flingAnimator: ValueAnimator? = null
    private var endAnimator: ValueAnimator? = null
    private var pickValueChangeListener: PickValueChangeListener? = null
    private var bigTextSize = context.resources.getDimension(R.dimen.hxui_dp_24)
    private var middleTextSize = context.resources.getDimension(R.dimen.hxui_dp_18)
    private var smallTextSize = context.resources.getDimension(R.dimen.hxui_dp_14)
    private var bigTextColor = ThemeManager.getColor(context, R.color.hxui_color_4)
    private var middleTextColor = ThemeManager.getColor(context, R.color.hxui_color_18)
    private var smallTextColor = ThemeManager.getColor(context, R.color.hxui_color_20)
    /**
     * Indices into values for the five visible rows from top to bottom, with row 2 the selected
     * one; they are 0 to 4 until setValues recentres them.
     */
    private val selectorIndices = IntArray(SELECTOR_WHEEL_ITEM_COUNT){ it }
    private val textPaint: Paint = Paint()
    /**
     * Separate paint for measuring, so the per-row style applied to textPaint during drawing is
     * left alone.
     */
    private val measurePaint = Paint()

    val currentValue: String
        get() = values[selectorIndices[SELECTOR_MIDDLE_ITEM_INDEX]]
    /**
     * Scroll distance per value step, equal to the small text size in pixels.
     */
    private val textGapHeight: Float
        get() {
            return  smallTextSize
        }

    /**
     * Sum of the five row heights at the current offset; it changes while scrolling because the
     * sizes are interpolated.
     */
    private val totalTextHeight: Float
        get() {
            var height = 0f
            selectorIndices.indices.forEach {
                applyItemStyle(measurePaint, it)
                height += getTextHeight(measurePaint)
            }
            return height
        }

    private val spaceHeight: Float
        get() {
            // Equal share of the leftover height, placed after each row; it goes negative when the
            // view is shorter than the text.
            return (height - totalTextHeight - paddingTop - paddingBottom) / selectorIndices.size
        }

    private fun getTextHeight(paint: Paint) = paint.fontMetrics.descent - paint.fontMetrics.ascent

    /**
     * Converts a row's top into its baseline; ascent is negative, so subtracting it moves down. It
     * reads textPaint, so the row's style must already be applied.
     */
    private fun adjustBaseline(topY: Float) =
        topY + textPaint.fontMetrics.leading - textPaint.fontMetrics.ascent

    /**
     * Distance still needed to snap to rest: with a gap of 28, an offset of 10 gives -10 (back),
     * 20 gives 8 (on to 28, one shift), and -20 gives -8 (on to -28).
     */
    private val endVelocityY
        get() = when {
            abs(scrollOffsetY) < textGapHeight / 2 -> -scrollOffsetY
            scrollOffsetY > 0 -> textGapHeight - scrollOffsetY
            else -> -(textGapHeight + scrollOffsetY)
        }


    private fun settle() {
        val range = endVelocityY
        var lastValue = 0f
        // Feeds scrollBy the change since the previous frame, so the total moved over 200 ms
        // equals the snap distance.
        val animator = ValueAnimator.ofFloat(0f, range).setDuration(200)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val time = value - lastValue
            scrollBy(time)
            lastValue = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Snaps away any float residue left by the frame deltas; it also runs when the
                // animation is cancelled.
                scrollBy(endVelocityY)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
        endAnimator = animator
    }
    private fun fling(velocityY: Float) {
        var lastValue = 0f
        // The velocity is used directly as a pixel distance, covered in 800 ms with deceleration.
        val animator = ValueAnimator.ofFloat(0f, velocityY).setDuration(800)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val time = value - lastValue
            scrollBy(time)
            lastValue = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Every fling ends in a settle, so the wheel always stops on a whole value.
                settle()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
        flingAnimator = animator
    }

    /**
     * 数值发生变化，scrollOffsetY小于textGapHeight时候，字段大小插值
     */
    private fun interpolateSize(smallValue: Float, bigValue: Float, isAdd: Boolean): Float {
        // Linear in |offset| / gap: with sizes 18 and 24, a gap of 28 and an offset of 7, delta is
        // 1.5, so the result is 19.5 when adding or 22.5 when not.
        val delta = ((bigValue - smallValue) * abs(scrollOffsetY) / textGapHeight)
        return if (isAdd) smallValue + delta else bigValue - delta
    }

    private fun blendColor(startColor: Int, endColor: Int): Int {
        val fraction = abs(scrollOffsetY) / textGapHeight
        return interpolateColor(fraction,startColor,endColor)
    }

    /**
     * Blends each channel, alpha included, linearly: a red of 200 blended toward 100 at fraction
     * 0.25 gives 175.
     */
    private fun interpolateColor(fraction:Float,startColor: Int, endColor: Int): Int {
        val startRed = Color.red(startColor)
        val startBlue = Color.blue(startColor)
        val startGreen = Color.green(startColor)
        val startAlpha = Color.alpha(startColor)
        val endRed = Color.red(endColor)
        val endBlue = Color.blue(endColor)
        val endGreen = Color.green(endColor)
        val endAlpha = Color.alpha(endColor)
        return Color.argb(
            (startAlpha + (endAlpha - startAlpha) * fraction).toInt(),
            (startRed + (endRed - startRed) * fraction).toInt(),
            (startGreen + (endGreen - startGreen) * fraction).toInt(),
            (startBlue + (endBlue - startBlue) * fraction).toInt()
        )
    }

    private fun applyItemStyle(paint: Paint, index: Int) {
        when {
            // At offset 0 the branches give small, middle, big, middle, small for rows 0 to 4; the
            // order matters because both signs match at zero.
            index == 0 && scrollOffsetY <= 0 || ((index == 4 && scrollOffsetY >= 0)) -> {
                paint.textSize = smallTextSize
                paint.color = smallTextColor
            }
            index == 1 && scrollOffsetY <= 0 || ((index == 3 && scrollOffsetY >= 0)) -> {
                paint.textSize = interpolateSize(smallTextSize, middleTextSize, false)
                paint.color = blendColor(middleTextColor, smallTextColor)
            }
            // Rows moving toward the centre grow toward the next size, and rows moving away
            // shrink.
            index == 1 && scrollOffsetY >= 0 || ((index == 3 && scrollOffsetY <= 0)) -> {
                paint.textSize = interpolateSize(middleTextSize, bigTextSize, true)
                paint.color = blendColor(middleTextColor, bigTextColor)
            }
            index == 0 && scrollOffsetY >= 0 || ((index == 4 && scrollOffsetY <= 0)) -> {
                paint.textSize = interpolateSize(smallTextSize, middleTextSize, true)
                paint.color = blendColor(smallTextColor, middleTextColor)
            }
            else -> {
                paint.textSize = interpolateSize(middleTextSize, bigTextSize, false)
                paint.color = blendColor(bigTextColor, middleTextColor)
            }
        }
    }

    /**
     * Applies only one wrap, so the input must lie between -size and 2*size-1.
     */
    private fun wrapIndex(index: Int) = when {
        index < 0 -> index + values.size
        index >= values.size -> index - values.size
        else -> index
    }

    /**
     * 数值不断上移，直至大于等于textGapHeight时候，则移除首部并追加到尾部
     */
    private fun shiftValues(isDecrement: Boolean) {
        // A decrement moves every row to the previous value, wrapping 0 to the last index, which
        // brings earlier values toward the centre.
        selectorIndices.indices.forEach {
            var index = selectorIndices[it]
            when {
                isDecrement -> {
                    index--
                    if (index < 0) {
                        index = values.size - 1
                    }
                }
                else -> {
                    index++
                    if (index >= values.size) {
                        index = 0
                    }
                }
            }
            selectorIndices[it] = index
        }
        // Fires once per step, so a long drag or fling reports each value it passes.
        pickValueChangeListener?.onValueChanged(
            selectorIndices[SELECTOR_MIDDLE_ITEM_INDEX],
            values[selectorIndices[SELECTOR_MIDDLE_ITEM_INDEX]]
        )
    }

    /**
     * A large delta can cross several gaps and shift several times in one call, leaving the
     * remainder as the offset.
     */
    private fun scrollBy(delta: Float) {
        scrollOffsetY += delta
        while (scrollOffsetY >= textGapHeight) {
            scrollOffsetY -= textGapHeight
            shiftValues(true)
        }
        while (scrollOffsetY <= -textGapHeight) {
            scrollOffsetY += textGapHeight
            shiftValues(false)
        }
        invalidate()
    }

    fun moveToNext(animate:Boolean = false) {
        if (animate){
            // Without animation, an offset of 0 becomes -gap, which triggers one forward shift and
            // returns the offset to 0.
            fling(-textGapHeight)
        } else {
            scrollBy(-textGapHeight)
        }
    }

    fun moveToPrevious(animate:Boolean = false) {
        if (animate){
            fling(textGapHeight)
        } else {
            scrollBy(textGapHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Rows are stacked from the offset downward, each advancing by its own text height plus
        // spaceHeight, and centred horizontally.
        var topY = scrollOffsetY + paddingTop
        selectorIndices.indices.forEach {
            //将item中间数据设置成粗体
            textPaint.isFakeBoldText = scrollOffsetY == 0f && it == 2
            applyItemStyle(textPaint, it)
            val x =
                (width-textPaint.measureText(values[selectorIndices[it]])) / 2
            canvas.drawText(
                values[selectorIndices[it]],
                x,
                adjustBaseline(topY), textPaint
            )
            topY += getTextHeight(textPaint) + spaceHeight
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundColor(ThemeManager.getColor(context, R.color.global_bg))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cancelling the fling runs its end callback, which starts a settle; the next line
                // then cancels that settle, whose end callback snaps the offset.
                flingAnimator?.cancel()
                endAnimator?.cancel()
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val newY = event.y
                // Dragging down gives a positive delta, which brings earlier values into view.
                scrollBy(newY - lastY)
                lastY = newY
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.let {
                    // Pixels per 150 ms, capped at 300 and then halved, so a fling travels at most
                    // 150 px; at 50 or below the wheel settles instead.
                    it.computeCurrentVelocity(150, MAXIMUM_FLING_VELOCITY)
                    val yVelocity = (it.yVelocity * 0.5).toFloat()
                    if (abs(yVelocity) > MINIMUM_FLING_VELOCITY) {
                        fling(yVelocity)
                    } else {
                        settle()
                    }
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
            else -> {
            }
        }
        // Every event is consumed so that the whole gesture sequence reaches this view.
        return true
    }

    fun setPickValueChangeListener(pickValueChangeListener: PickValueChangeListener) {
        this.pickValueChangeListener = pickValueChangeListener
    }

    /**
     * Recentres the window so initIndex is in row 2: with 24 values and initIndex 0, the rows
     * become 22, 23, 0, 1, 2. The listener is not notified.
     */
    fun setValues(values: Array<String>, initIndex: Int = 0) {
        this.values = values
        selectorIndices.indices.forEach {
            selectorIndices[it] = wrapIndex(initIndex - SELECTOR_MIDDLE_ITEM_INDEX + it)
        }

    }

    companion object {
        private const val SELECTOR_WHEEL_ITEM_COUNT = 5
        /**
         * Integer division gives 2, the centre of five rows.
         */
        private const val SELECTOR_MIDDLE_ITEM_INDEX = SELECTOR_WHEEL_ITEM_COUNT / 2
        private const val MINIMUM_FLING_VELOCITY = 50.0f
        private const val MAXIMUM_FLING_VELOCITY = 300.0f
    }

}
