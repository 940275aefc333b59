/*
 * Builds the left, right and title views of a title bar. Each factory inflates a fixed layout,
 * casts its root to the needed widget, sets text or a background, and attaches
 * LinearLayout.LayoutParams before returning the view unattached. Text buttons and right-hand
 * texts get wrap-content width and hxui_dp_48 height, images get a square of that dimen unless
 * sized otherwise, and titles get wrap-content width with match-parent height. The Styled variants
 * add an optional size and colour, where 0 keeps whatever the layout defines.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.evtanix.component.base.R
import com.evtanix.lib.hxui.widget.basic.HXUIButton
import com.evtanix.lib.hxui.widget.basic.HXUITextView

/***
 * 通用视图 工厂
 */
class ViewIconFactory {

    companion object Factory {

        /**
         * 创建左右的文本按钮 图标
         * @param context
         * @param text
         * @return View
         */
        fun createButton(context: Context, text: String): View {
            // Inflating with a null root discards the layout's own root layout attributes, which
            // is why every factory here sets its layout params itself; if the layout's root is not
            // a Button, the cast throws ClassCastException.
            val iconView: Button =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_button, null) as Button
            iconView.text = text
            // WRAP_CONTENT lets the button widen with longer text while its height stays fixed.
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val height: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /**
         * 创建自定义左右的文本按钮 图标
         * @param context
         * @param text
         * @param textSize
         * @param textColorRes
         * @return View
         */
        fun createStyledButton(context: Context, text: String, @DimenRes textSize: Int = 0, @ColorRes textColorRes: Int = 0): View {
            // The same layout as in createButton is cast to HXUIButton here, so its root must be
            // of that type for both factories to work.
            val iconView: HXUIButton =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_button, null) as HXUIButton
            if (textSize != 0) {
                // getDimension already returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX; the one-argument setTextSize would treat the number as sp and
                // scale it a second time.
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSize))
            }
            if (textColorRes != 0) {
                iconView.setTextColorResource(textColorRes)
            }
            iconView.text = text
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val height: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /** The title bar's icon button: createImage's. */
        fun createIconView(context: Context, resId: Int): View = createImage(context, resId)

        /**
         * 创建左右的图片按钮
         * @param context
         * @param resId
         * @return View
         */
        fun createImage(context: Context, resId: Int): View {
            val iconView: ImageView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_image, null) as ImageView
            // Width and height read the same dimen, so the view is square: if hxui_dp_48 resolved
            // to 144 px, the view would be 144 × 144.
            val width: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            val height: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            // The drawable is set as the background, so it is stretched to the view's full bounds
            // instead of being scaled as an image source would be.
            iconView.setBackgroundResource(resId)
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /**
         * 创建左右的图片按钮
         * @param context
         * @param resId
         * @param widthRes
         * @param heightRes
         * @return View
         */
        fun createSizedImage(context: Context, resId: Int, @DimenRes widthRes: Int = R.dimen.hxui_dp_48, @DimenRes heightRes: Int = R.dimen.hxui_dp_48): View {
            val iconView: ImageView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_image, null) as ImageView
            // With both defaults this returns the same view as createImage; passing only widthRes
            // keeps the height at hxui_dp_48.
            val w: Int = context.resources.getDimensionPixelSize(widthRes)
            val h: Int = context.resources.getDimensionPixelSize(heightRes)
            iconView.setBackgroundResource(resId)
            iconView.setLayoutParams(LinearLayout.LayoutParams(w, h))
            return iconView
        }

        /**
         * 创建左右的文本图标
         * @param context
         * @param text
         * @return View
         */
        fun createRightText(context: Context, text: String): View {
            val iconView: TextView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_right_text, null) as TextView
            iconView.text = text
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val height: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /**
         * 创建自定义左右的文本图标
         * @param context
         * @param text
         * @param textSize
         * @param textColorRes
         * @return View
         */
        fun createStyledRightText(context: Context, text: String, @DimenRes textSize: Int = 0, @ColorRes textColorRes: Int = 0): View {
            // As in createStyledButton, the layout's root must be an HXUITextView here, while
            // createRightText only needs a TextView.
            val iconView: HXUITextView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_right_text, null) as HXUITextView
            if (textSize != 0) {
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSize))
            }
            if (textColorRes != 0) {
                iconView.setTextColorResource(textColorRes)
            }
            iconView.text = text
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val height: Int = context.resources.getDimensionPixelSize(R.dimen.hxui_dp_48)
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /**标题
         * @param context
         * @param text
         * @return View
         */
        fun createText(context: Context, text: String): View {
            val iconView: TextView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_text, null) as TextView
            iconView.text = text
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            // Titles fill the parent's height instead of taking the fixed hxui_dp_48 height the
            // buttons use, so they follow whatever height the bar is given.
            val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

        /***
         * 创建自定义标题
         * @return View
         */
        fun createStyledText(
                context: Context,
                text: String,
                @DimenRes textSize: Int = 0,
                @ColorRes textColorRes: Int =  0
        ): View {
            val iconView: HXUITextView =
                LayoutInflater.from(context).inflate(R.layout.hx_base_title_common_text, null) as HXUITextView
            if (textSize != 0) {
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSize))
            }
            if (textColorRes != 0) {
                iconView.setTextColorResource(textColorRes)
            }
            iconView.text = text
            val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
            iconView.setLayoutParams(LinearLayout.LayoutParams(width, height))
            return iconView
        }

    }

}
