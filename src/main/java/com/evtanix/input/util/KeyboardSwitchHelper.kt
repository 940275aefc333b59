/*
 * Links a parent keyboard with the keyboards its keys switch to, so that a key click changes the
 * showing keyboard and a back key returns to the previous one. Binders made by the two create
 * methods call switchKeyboard, which tells the listener, hides the old keyboard, stores it as the
 * last one and shows the new one. When the current keyboard is a system keyboard, one shared event
 * listener resizes the parent's dialog or hides the parent. A listener on the parent passes
 * connection and visibility changes on to a current system keyboard.
 */
package com.evtanix.input.util

import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.evtanix.input.keyboard.HXSystemKeyboard
import com.evtanix.input.keyboard.HXSystemKeyboard.OnSystemKeyboardEventListener
import com.evtanix.input.keyboard.impl.IHXBaseKeyboard
import com.evtanix.input.keyboard.HidePath
import unnamed.IHXInputConnection as HXInputConnection
import unnamed.IHXKeyboard as HXKeyboard
import unnamed.IKeyBinder as KeyBinder
import unnamed.IHXSystemKeyboard as SystemKeyboard

/**
 * 根据用户的点击把各个键盘关联起来
 */
class KeyboardSwitchHelper(

        /**
         * 父键盘（最底部的键盘）
         */
        private val parentKeyboard: IHXBaseKeyboard,

        /**
         * 当前显示键盘（父子键盘关联起来之后，不一定是父键盘）
         */
        private var currentKeyboard: HXKeyboard) {

    /**
     * 上一个键盘（在 keyboardA 的按键上预定义切换到 keyboardB）
     */
    private var mLastKeyboard: HXKeyboard? = null

    /**
     * 键盘切换监听器
     */
    var onKeyboardSwitchListener: OnKeyboardSwitchListener? = null

    /**
     * 键盘头部区域
     */
    var headerView: View? = null

    /**
     * Built on first use, and it keeps the headerView value from that moment, so headerView must
     * be set before then. A later change is not seen. The same instance is added and removed
     * everywhere, so each removal matches an earlier add.
     */
    private val systemKeyboardEventListener by lazy { OnSystemSwitchKeyboardEventListener(headerView) }

    init {
        // Registered once at construction. It reads currentKeyboard only when an event arrives, so
        // it follows every later switch.
        ParentKeyboardListener().also {
            parentKeyboard.addOnConnectListener(it)
            parentKeyboard.addOnKeyboardChangedListener(it)
        }
    }

    /**
     * 通知键盘弹窗
     */
    private fun setDialogHeight (height: Int) {
        parentKeyboard.notifyResize(height)
    }

    /**
     * 切换键盘
     */
    private fun switchKeyboard (newKeyboard: HXKeyboard?) {
        val oldKeyboard = currentKeyboard
        // Clicking a key for the keyboard already showing does nothing. A back click before any
        // switch (mLastKeyboard still null) also does nothing.
        if (oldKeyboard != newKeyboard && newKeyboard != null) {
            if (oldKeyboard is HXSystemKeyboard) {
                // Removed before the old keyboard is hidden below. Hiding an old system keyboard
                // therefore cannot reach onSystemKeyboardHide through this listener and close the
                // parent.
                oldKeyboard.removeSystemKeyboardEventListener(systemKeyboardEventListener)
            }

            if (newKeyboard is HXSystemKeyboard) {
                newKeyboard.addSystemKeyboardEventListener(systemKeyboardEventListener)
            } else {
                // Non-system keyboards have no outside height to track, so the dialog goes back to
                // WRAP_CONTENT sizing.
                setDialogHeight(LayoutParams.WRAP_CONTENT)
            }

            // Called while currentKeyboard still holds the old keyboard and before the old
            // keyboard is hidden.
            onKeyboardSwitchListener?.onKeyboardSwitch(currentKeyboard = oldKeyboard, newKeyboard = newKeyboard)
            oldKeyboard.hide(HidePath.API, true)
            // Only one step of history is kept. After A→B→C, back shows B and sets last to C, so a
            // second back shows C again.
            mLastKeyboard = oldKeyboard
            currentKeyboard = newKeyboard
            if (!newKeyboard.isShowing) newKeyboard.show()
        }
    }

    /**
     * 生成用于切换当键盘的点击事件处理器
     *
     * @param hxKeyboard [HXKeyboard]
     * @return [KeyBinder]
     */
    fun createSwitchKeyBinder (hxKeyboard: HXKeyboard): KeyBinder {
        return KeyboardSwitchKeyBinder(targetKeyboard = hxKeyboard)
    }

    /**
     * 生成用于切换上次键盘的点击事件处理器
     *
     * @return [KeyBinder]
     */
    fun createSwitchBackKeyBinder (): KeyBinder {
        return SwitchBackKeyBinder()
    }

    /**
     * 键盘事件切换监听事件
     */
    interface OnKeyboardSwitchListener {

        /**
         * 键盘切换
         *
         * @param currentKeyboard 当前键盘
         * @param newKeyboard 新键盘
         */
        fun onKeyboardSwitch (currentKeyboard: HXKeyboard, newKeyboard: HXKeyboard)
    }

    /**
     * 用于切换到当前指定的键盘
     *
     * @param lazyInit 当前 [targetKeyboard] 的初始化是否在界面加载完成之后
     */
    inner class KeyboardSwitchKeyBinder (
            private val targetKeyboard: HXKeyboard,
            private var lazyInit: Boolean = targetKeyboard is SystemKeyboard) : KeyBinder {

        override fun callOnKeyClick (keyView: View, hxKeyboard: HXKeyboard, inputConnection: HXInputConnection?) {
            super.callOnKeyClick(keyView, hxKeyboard, inputConnection)

            /*
             * 如果当前键盘为系统键盘，则需在点击时进行初始化
             */
            if (lazyInit) {
                // Without a text view the click is ignored completely. No switch happens, and
                // lazyInit stays true so the next click tries again.
                if (inputConnection?.textView == null) return
                val context = keyView.context
                targetKeyboard.onAttach(context)
                targetKeyboard.connect(inputConnection.textView!!, inputConnection.lifecycleOwner)
                // Attach and connect run only on the first click that has a text view.
                lazyInit = false
            }

            switchKeyboard(newKeyboard = targetKeyboard)
        }
    }

    /**
     * 用于切换到上一个键盘
     */
    inner class SwitchBackKeyBinder : KeyBinder {
        override fun callOnKeyClick (keyView: View, hxKeyboard: HXKeyboard, inputConnection: HXInputConnection?) {
            super.callOnKeyClick(keyView, hxKeyboard, inputConnection)

            // Null before the first switch, and switchKeyboard ignores null.
            switchKeyboard(newKeyboard = mLastKeyboard)
        }
    }

    private inner class ParentKeyboardListener : HXKeyboard.ConnectListener, HXKeyboard.VisibilityListener {

        override fun onConnect (hxKeyboard: HXKeyboard, textView: TextView, lifecycleOwner: LifecycleOwner) {
            // Only a current system keyboard is connected to the parent's text view and lifecycle.
            when (currentKeyboard) {
                is SystemKeyboard -> currentKeyboard.connect(textView, lifecycleOwner)
            }
        }

        override fun onVisibilityChanged (hxKeyboard: HXKeyboard, textView: TextView?, isShowing: Boolean) {
            // Copies the parent's visibility onto a current system keyboard and adds or removes
            // the shared listener to match.
            currentKeyboard.let {
                if (it is HXSystemKeyboard) {
                    if (isShowing) {
                        it.addSystemKeyboardEventListener(systemKeyboardEventListener)
                        it.show()
                    } else {
                        it.removeSystemKeyboardEventListener(systemKeyboardEventListener)
                        it.hide()
                    }
                }
            }
        }
    }

    /**
     * 系统键盘的事件监听。
     *
     * 当父键盘显示时，我们始终保持对系统键盘事件的监听，用于弹窗的位置调整。
     * 弹窗的高度调整时机始终是 **锚点+系统键盘高度**，一开始是 **父键盘锚点+系统键盘高度**，
     * 当切换系统键盘时，变为 **点击系统键盘时的锚点+系统键盘高度**。当切换为其它键盘时，
     * 我们移除该监听器即可。
     *
     * 当父键盘隐藏时，我们移除监听器。切记，如果当前键盘为系统键盘，则应当隐藏系统键盘。
     *
     *
     * 我们始终维护系统键盘事件监听器的逻辑如下：
     * ```
     *  if (父键盘显示) {
     *      if (当前键盘为系统键盘) {
     *          addSystemKeyboardEventListener()
     *          currentKeyboard.show()
     *      }
     *  } else {
     *      if (当前键盘为系统键盘) {
     *          removeSystemKeyboardEventListener()
     *          currentKeyboard.hide()
     *      }
     *  }
     * ```
     */
    private inner class OnSystemSwitchKeyboardEventListener (private val headerView: View?) : OnSystemKeyboardEventListener {

        override fun onSystemKeyboardShow (keyboardHeight: Int) {
            // A null header gives 0. Otherwise an 800 px keyboard with a 120 px header gives 920.
            val offset = if (headerView == null) 0 else keyboardHeight + headerView.measuredHeight
            setDialogHeight(offset)
        }

        override fun onSystemKeyboardHide () {
            // When the system keyboard goes away while the parent is showing, the parent is hidden
            // too.
            if (parentKeyboard.isShowing) {
                parentKeyboard.hide(HidePath.API, true)
            }
        }
    }
}
