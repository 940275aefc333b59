/*
 * Provides internal extension helpers for these screens. They branch on string emptiness, run
 * JavaScript in an HXUIWeb, and build a lifecycle-bound dialog sink. They also inflate layouts and
 * show toasts from an HXUIController, route StuffBaseStruct subtypes to a StuffStructListener, and
 * show a one-button notice dialog. The helpers do not depend on each other; showNoticeDialog takes
 * a Sink such as the one dialogQueue returns.
 */
package com.evtanix.component.wt.bankstocktransfer

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtanix.lib.hxui.webkit.HXUIWeb
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DialogPriority
import unnamed.HXDialogHelper
import unnamed.Sink
import unnamed.StuffStructListener
import unnamed.ToastUtil
import unnamed.Utils

/**
 * 该String？不为空时执行notEmptyBlock，否则执行emptyBlock
 */
internal inline fun <T : CharSequence> T?.applyNotEmpty(emptyBlock: () -> Unit = {}, notEmptyBlock: T.() -> Unit) {
    // Null maps to -1, so both null and empty strings run emptyBlock; the !! below is reached only
    // when length is positive.
    if ((this?.length ?: -1) > 0) {
        notEmptyBlock(this!!)
    } else {
        emptyBlock()
    }
}

/**
 * 执行Js
 *
 * @param js
 */
@JvmOverloads
internal fun HXUIWeb?.evaluateJavascript(js: String?, callback: ValueCallback<String>? = null) {
    // WebView.evaluateJavascript needs API 19 (KITKAT); on older devices the fallback
    // loadJavascript gets no callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this?.webViewHolder?.webView?.evaluateJavascript(js, callback)
    } else {
        this?.loadJavascript(js)
    }
}

/**
 * This is a getter, so each access creates a new sink bound to this owner's lifecycle with
 * priority 10.
 */
internal val LifecycleOwner.dialogQueue: Sink
    get() = HXDialogHelper.forActivity(Utils.getUiManager().activity).createSink(
        // 绑定页面各自的生命周期
        this, DialogPriority.of(10, "页面默认级别")
    )

internal fun HXUIController.inflate(@LayoutRes res: Int, viewGroup: ViewGroup? = null, attachToRoot: Boolean = false): View = LayoutInflater.from(context).inflate(res, viewGroup, attachToRoot)

internal fun HXUIController.toast(@StringRes msg: Int) {
    ToastUtil.makeText(context, context.resources.getString(msg), 2000, 0).show()
}

internal fun HXUIController.isFromBackground(): Boolean = previousState == 3

internal fun ViewModel.process(struct: StuffBaseStruct, processor: StuffStructListener) {
    // Resource structs run in viewModelScope's default dispatcher and text structs on Main. Table
    // and control structs run synchronously on the caller's thread. Any other subtype is ignored.
    when (struct) {
        is StuffResourceStruct -> {
            viewModelScope.launch {
                processor.onResource(struct)
            }
        }

        is StuffTextStruct -> {
            viewModelScope.launch(Dispatchers.Main) {
                processor.onText(struct)
            }
        }

        is StuffTableStruct -> {
            processor.onTable(struct)
        }

        is StuffCtrlStruct -> {
            processor.onCtrl(struct)
        }
    }
}

internal fun showNoticeDialog(dialog: Sink, msg: String) {
    HXDialogHelper.builder()
        .title(R.string.hx_wt_bankstocktransfer_notice)
        .message(msg)
        .positiveButton(R.string.hx_wt_bankstocktransfer_button_positive)
        .showOn(dialog)
}
