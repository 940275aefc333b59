/*
 * Hosts a keyboard view in a container that is attached either to the activity's own decor view or
 * to the decor view of a separate bottom-aligned Dialog. Construction inflates the outer
 * container, sets margins on the inner container, listens for the inner container's layout changes
 * to report a keyboard height, and attaches the outer container. showIn fades the outer container
 * in and moves the target view into the inner container once the fade ends. dismiss fades it out
 * after a delay, then empties the inner container, closes the dialog in dialog mode and can report
 * a height of zero. Both share one animator field, which is cancelled before each new fade.
 */
package com.evtanix.input.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evtanix.input.R
import unnamed.InputManagerKt.getInternalInputManager
import unnamed.Logger3

/**
 * The four margins are applied as left, top, right and bottom to the inner container.
 */
class KeyboardDialog(private val activity: Activity,
                     private var contentView: View? = null,
                     private val isInDialog :Boolean = false,
                     margins : IntArray = intArrayOf(0,0,0,0) ) {

    companion object{

        /**
         * 以activity的作为父容器创建键盘
         */
        fun createActivityKeyboardDialog(activity : Activity): KeyboardDialog{
            // Only the bottom margin is non-zero: it is the system-bar bottom inset, or 0 when the
            // decor view has no root insets yet.
            val margins = IntArray(4)
            margins[0] = 0
            margins[1] = 0
            margins[2] = 0
            // 底部 margin 取系统栏的底部 inset
            margins[3] = ViewCompat.getRootWindowInsets(activity.window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
            return KeyboardDialog(activity,
                margins = margins)
        }

        /**
         * 创建新的dialog窗口显示键盘
         */
        fun createKeyboardDialog(activity: Activity): KeyboardDialog {
            val margins = IntArray(4)
            margins[0] = 0
            margins[1] = 0
            margins[2] = 0
            margins[3] = 1
            return KeyboardDialog(activity, isInDialog = true,
                margins = margins)
        }


    }


    //键盘最外层容器
    private val dialogOutMostContainer: ViewGroup by lazy {
        // Lazy so that decorView is already assigned in init before this first runs; decorView is
        // passed only as the parent for layout params, and attaching happens later in init.
        LayoutInflater.from(activity).inflate(R.layout.hx_keyboard_dialog_base_container, decorView, false) as ViewGroup
    }
    // 用于键盘内的view的容器
    private val dialogInMostContainer: ViewGroup by lazy {
        // Its layout params are cast to FrameLayout.LayoutParams in init, so this view's parent in
        // the layout must be a FrameLayout.
        dialogOutMostContainer.findViewById(R.id.dialog_inmost_container)
    }

    private var dialog: Dialog? = null

    /**
     * 表示view绑定到了哪个decorView
     */
    private lateinit var decorView: ViewGroup

    /**
     * 表示当前键盘view是否正在关闭动画中
     */
    var isDismissing = false

    /**
     * Holds the current fade so the next showIn or dismiss can cancel it.
     */
    private var dialogViewPropertyAnimator: ViewPropertyAnimator? = null

    init {

        if (isInDialog) {
            dialog = Dialog(activity)
            dialog?.setOnDismissListener { di -> onDismiss(di) }
            dialog?.window?.let {
                decorView = it.decorView as ViewGroup
                decorView.contentDescription = "KeyboardDialog"
                decorView.id = R.id.hx_decor_view
                decorView.setPadding(0, 0, 0, 0)
                decorView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                decorView.setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
                val windowLayoutParams = it.attributes
                windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowLayoutParams.gravity = Gravity.BOTTOM
                it.attributes = windowLayoutParams
                // FLAG_DIM_BEHIND is in the mask but not in the flags, so it is cleared while the
                // other two flags are set.
                it.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // The dialog is shown only while the activity is not finishing.
            if (!activity.isFinishing && !dialog!!.isShowing) {
                dialog?.show()
            }
        } else {
            decorView = activity.window.decorView as ViewGroup
        }

        contentView?.setPadding(0, 0, 0, 0)

        // 用于绑定键盘view
        contentView?.let {
            (it.parent as ViewGroup?)?.removeView(contentView)
        }

        // 设置容器边距 并监听其底部高度变化
        dialogInMostContainer.let {
            val fl = it.layoutParams as FrameLayout.LayoutParams
            fl.setMargins(margins[0], margins[1], margins[2], margins[3])
            it.layoutParams = fl

            // Each layout pass of the inner container may report a new keyboard height.
            it.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }

        // In dialog mode onDismiss removes this container again, so the instance has no container
        // after its dialog closes.
        decorView.addView(dialogOutMostContainer)

    }


    private fun onDismiss(di: DialogInterface) {
        decorView.removeView(dialogOutMostContainer)
    }

    /**
     * (软)键盘变化
     *
     */
    private fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        Logger3.d("dialog_inmost_container : v = $v , bottom = $bottom, oldBottom = $oldBottom")
        // dialog 模式下重置 decorView 的 padding
        if (isInDialog) {
            decorView.setPadding(0, 0, 0, 0)
        }
        // Nothing is reported while the bottom stays at 0, but a change from 600 to 0 is still
        // reported as 0.
        if (oldBottom == 0 && bottom == 0) {
            return
        }
        // The inner container's bottom edge, relative to its parent, is passed on as the height; a
        // bottom of 600 reports 600.
        getInternalInputManager().globalRegisterKeyboardCallbacks.onKeyboardHeightChanged(contentView, bottom)
    }


    /**
     * Runs when the dismiss fade ends; contentView is dropped, so a later layout change reports a
     * null view.
     */
    private fun notify(shouldNotify : Boolean){
        dialogInMostContainer.removeAllViews()
        dialogViewPropertyAnimator = null
        isDismissing = false
        contentView = null

        if (isInDialog) {
            decorView.setPadding(0, 0, 0, 0)
            dialog?.dismiss()
        }

        if (shouldNotify) {
            getInternalInputManager().globalRegisterKeyboardCallbacks.onKeyboardHeightChanged(null,0)
        }
    }


    /**
     * 取消上个动画 防止上个还在执行
     */
    private fun stopLastAnimator() {
        dialogViewPropertyAnimator?.cancel()
        dialogViewPropertyAnimator = null
    }



    /**
     * 显示动画结束
     */
    private fun onShowInAnimationEnd(targetView: View) {
        //移除之前的view
        dialogInMostContainer.removeAllViews()
        contentView = null
        dialogViewPropertyAnimator = null

        (targetView.parent as ViewGroup?)?.apply {
            removeView(targetView)
            Logger3.warn("targetView's parent is not null !")
        }

        contentView = targetView

        dialogInMostContainer.addView(targetView)

        isDismissing = false

    }


    /**
     * 关闭键盘容器
     * @param notify 是否通知键盘高度变为0
     */
    fun dismiss(notify: Boolean = false) {
        stopLastAnimator()
        isDismissing = true
        // Starts after a 100 ms delay and lasts 50 ms, so the cleanup runs about 150 ms after the
        // call; alpha stays at 0 until the next showIn.
        dialogViewPropertyAnimator = dialogOutMostContainer.animate().alpha(0f)
                .setDuration(50).setStartDelay(100).withEndAction {
                    notify(notify)
                }

        dialogViewPropertyAnimator?.start()
    }

    /**
     * False during the showIn fade because the target view is only added when that fade ends.
     */
    val isShowing: Boolean
        get() = dialogInMostContainer.childCount > 0



    fun showIn(targetView: View) {

        stopLastAnimator()
        isDismissing = false

        // Fades in over 50 ms with no delay; the target view is added only when the fade ends.
        dialogViewPropertyAnimator = dialogOutMostContainer.animate().alpha(1f)
                .setDuration(50).withEndAction {
                    onShowInAnimationEnd(targetView)
                }

        dialogViewPropertyAnimator?.start()




    }




}
