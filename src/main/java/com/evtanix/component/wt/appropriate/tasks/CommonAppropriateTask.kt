/*
 * Shows a non-cancelable prompt dialog built from a PromptModel, with clickable protocol
 * statements, an agreement checkbox and up to three action buttons, and finishes the task based on
 * what the user picks. onExecute turns each statement into a CommonProtocolBean, builds the dialog
 * and keeps it in showDialog. Button clicks go through handlePromptAction to the continue,
 * evaluation or stop handlers. Continue signs the selected statements on TaskExecutor through
 * signProtocol. All outcomes end in notifyComplete or notifyCancel, which the hasNotified flag
 * limits to one call, and onClear dismisses the dialog, cancels signing and cancels the task if it
 * has not finished yet.
 */
package com.evtanix.component.wt.appropriate.tasks

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.evtanix.android.dialogmanager.api.IDialog
import com.evtanix.android.dialogmanager.api.TextStyle
import com.evtanix.component.wt.appropriate.base.R
import com.evtanix.component.wt.appropriate.base.databinding.HxWtAppropriateCommonEvaluateDialogBinding
import com.evtanix.component.wt.appropriate.core.AppropriateConfig
import com.evtanix.component.wt.appropriate.core.AppropriateTask
import com.evtanix.component.wt.appropriate.core.IAppropriateTaskContext
import com.evtanix.component.wt.appropriate.core.Param
import com.evtanix.component.wt.appropriate.core.PromptModel
import com.evtanix.component.wt.appropriate.core.PromptStatement
import com.evtanix.component.wt.appropriate.core.RegisterStatementResult
import com.evtanix.component.wt.appropriate.core.TaskExecutor
import com.evtanix.component.wt.appropriate.protocol.CommonProtocolBean
import com.evtanix.component.wt.appropriate.utils.SpanUtil
import com.evtanix.lib.uiframework.uicontroller.HXUIController

import java.util.concurrent.Future

import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.Logger
import unnamed.ParamStore
import unnamed.RiskProtocolSignResult
import unnamed.ServiceLocator
import unnamed.ToastUtil
import unnamed.UiManagerHolder

/**
 * flowName is passed to the base task and also appears in the log message when the prompt model is
 * missing.
 */
class CommonAppropriateTask constructor(flowName: String) : AppropriateTask(flowName) {
    private var showDialog: IDialog? = null
    private var promptModel: PromptModel? = null
    /**
     * Written only by the checkbox listener, and read by handleContinueAction to decide whether
     * signing may start.
     */
    private var isSelectProtocol = false
    /**
     * Kept so that onClear can cancel the signing job with interruption if the task is cleared
     * mid-request.
     */
    private var signFuture: Future<*>? = null
    /**
     * The first notifyComplete or notifyCancel wins; later calls, such as onClear after a
     * completion, do nothing.
     */
    private var hasNotified = false
    /**
     * Kept so that onClear and the timeout lookup in signProtocol can reach the context outside
     * onExecute.
     */
    private var appropriateContext: IAppropriateTaskContext? = null
    /**
     * Filled in statement order, because the link callback indexes it by the clicked statement's
     * position i.
     */
    private val protocolBeanList = mutableListOf<CommonProtocolBean>()

    override fun onExecute(
        context: IAppropriateTaskContext,
        promptModel: PromptModel?
    ) {
        // Stored before the page check, so a later onClear can still reach the context.
        this.appropriateContext = context
        val manager = ServiceLocator.get(UiManagerHolder::class.java)
        val page = manager?.curUiManager?.page
        // With no page there is nowhere to show the dialog, so the task cancels with a reason.
        if (page == null) {
            notifyCancel(context, "页面不存在")
            return
        }
        this.promptModel = promptModel
        // A missing model is treated as nothing to prompt, so the task completes rather than
        // cancels.
        if (promptModel == null) {
            Logger.error("AppropriateModule#CommonAppropriateTask: promptModel[$flowName] is null!")
            notifyComplete(context)
        } else {
            val statementIds = promptModel.statements?.mapTo(mutableListOf()) { it.id }

            val product = context.getProductInfo()
            val user = context.getDataSource().getAccountInfo()

            // 协议列表
            promptModel.statements?.forEach { prompt ->
                val param: MutableMap<String?, String?> = mutableMapOf(
                    "product_name" to product.productName + product.productCode,
                    "org" to AppropriateConfig.getOrg(),
                    "name" to user.name,
                    "account" to user.account,
                    "yyb" to user.yyb,
                )
                // Statement params are written after the defaults, so a "name" key in
                // prompt.params replaces the account holder's name.
                prompt.params?.forEach { p -> param[p.key] = p.value }
                protocolBeanList.add(
                    CommonProtocolBean(
                        statementId = prompt.id,
                        title = prompt.title ?: "",
                        content = prompt.subtitle ?: "",
                        isRequired = prompt.isRequired ?: false,
                        link = prompt.link,
                        param = param
                    )
                )
            }

            // Set by every link and button click, and read by the dismiss listener to tell
            // dismissals caused by user actions from other dismissals.
            var isClickButton = false

            // For the i-th statement link, opens page 25200 with its bean and reports true to the
            // context callback. It then hides the dialog, and isClickButton keeps that dismissal
            // from clearing the task. When the page returns, the dialog is shown again and false
            // is reported.
            val content = SpanUtil.buildProtocolContent(context.getContext(), statementIds) { i, _ ->
                isClickButton = true
                val bean = protocolBeanList[i]
                page.openPageWithCallback(
                    FrameIntent(25200).apply {
                        val paramStore = ParamStore()
                        paramStore.putObject("protocolBean", bean)
                        setParams(paramStore)
                    }
                ) { _, _ ->
                    showDialog?.show()
                    context.getCallback()?.invoke(false)
                }
                context.getCallback()?.invoke(true)
                showDialog?.dismiss()
            }

            val binding = HxWtAppropriateCommonEvaluateDialogBinding.inflate(
                LayoutInflater.from(page.context)
            )
            binding.tvContent.text = promptModel.content
            // The protocol text and checkbox are shown or hidden together. With no link content
            // the box cannot be ticked, so isSelectProtocol stays false.
            binding.tvProtocol.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.cbProtocol.visibility =
                if (binding.tvProtocol.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight stops a colored flash on press.
            binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
            binding.tvProtocol.text = content
            binding.tvProtocol.highlightColor = Color.TRANSPARENT

            binding.cbProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Checking is refused while any required statement is unread, and the toast
                    // names the first such title. Resetting isChecked to false fires this listener
                    // again with false, which leaves isSelectProtocol false.
                    val hasRequired = protocolBeanList.filter { it.isRequired && !it.isRead }
                    if (hasRequired.isNotEmpty()) {
                        ToastUtil.makeText(
                            page.context,
                            page.context.getString(
                                R.string.hx_wt_appropriate_read_tips,
                                hasRequired.first().title
                            ),
                            2000
                        ).show()
                        binding.cbProtocol.isChecked = false
                        return@setOnCheckedChangeListener
                    } else {
                        isSelectProtocol = isChecked
                    }
                } else {
                    isSelectProtocol = isChecked
                }
            }

            // Not cancelable, so the dialog can only close through its buttons, a protocol link or
            // code.
            val builder = DialogBuilder2.create()
                .setCustomView(customView = binding.root)
                .setCancelable(false)

            val message = promptModel.message
            if (!message.isNullOrBlank()) {
                builder.setMessageText(message)
            }

            // The layout depends on the button count: 1 gives a negative button; 2 gives a link
            // then a negative button; 3 gives a negative, a neutral, then a link button. Any other
            // count adds no buttons.
            promptModel.buttons?.let { buttons ->
                if (buttons.size == 1) {
                    val buttonItem = buttons[0]
                    builder.setNegativeButtonWithCallbackText(
                        buttonItem.text,
                        getButtonStyle(buttonItem.action)
                    ) { dialog, _ ->
                        isClickButton = true
                        handlePromptAction(context, page, buttonItem.action)
                    }
                }

                if (buttons.size == 2) {
                    buttons.forEachIndexed { index, buttonItem ->
                        if (index == 0) {
                            builder.setLinkTextWithCallbacks(
                                buttonItem.text,
                                getButtonStyle(buttonItem.action)
                            ) { _, _ ->
                                isClickButton = true
                                handlePromptAction(context, page, buttonItem.action)
                            }
                        } else if (index == 1) {
                            builder.setNegativeButtonWithCallbackText(
                                buttonItem.text,
                                getButtonStyle(buttonItem.action)
                            ) { _, _ ->
                                isClickButton = true
                                handlePromptAction(context, page, buttonItem.action)
                            }
                        }
                    }
                }

                if (buttons.size == 3) {
                    buttons.forEachIndexed { index, buttonItem ->
                        if (index == 0) {
                            builder.setNegativeButtonWithCallbackText(
                                buttonItem.text,
                                getButtonStyle(buttonItem.action)
                            ) { _, _ ->
                                isClickButton = true
                                handlePromptAction(context, page, buttonItem.action)
                            }
                        } else if (index == 1) {
                            builder.setNeutralButtonText(
                                buttonItem.text,
                                getButtonStyle(buttonItem.action)
                            ) { dialog, _ ->
                                isClickButton = true
                                handlePromptAction(context, page, buttonItem.action)
                            }
                        } else if (index == 2) {
                            builder.setLinkTextWithCallbacks(
                                buttonItem.text,
                                getButtonStyle(buttonItem.action),
                                callback = { dialog, _ ->
                                    isClickButton = true
                                    handlePromptAction(context, page, buttonItem.action)
                                }
                            )
                        }
                    }
                }
            }
            // Dismissal clears the task only when no link or button was clicked first.
            val promptDialog = builder.build(page.context).apply {
                setOnDismissListener {
                    if (!isClickButton) {
                        this@CommonAppropriateTask.clear()
                    }
                }
                setTitle(promptModel.title)
                setSubtitle(promptModel.title)
            }
            // Kept so that actions, the protocol page callback and onClear can dismiss or reshow
            // the dialog.
            showDialog = promptDialog
            promptDialog.show()
        }
    }

    private fun handlePromptAction(
        taskContext: IAppropriateTaskContext,
        page: HXUIController,
        action: String?
    ) {
        // Any other action, including null, completes the task.
        when (action) {
            "continue" -> {
                handleContinueAction(page, taskContext)
            }

            "risk_evaluation" -> {
                handleEvaluationAction(page, taskContext)
            }

            "stop" -> {
                handleStopAction(taskContext)
            }

            else -> {
                notifyComplete(taskContext)
            }
        }
    }

    private fun handleEvaluationAction(
        page: HXUIController,
        taskContext: IAppropriateTaskContext
    ) {
        // Dismisses the dialog, removes the page for FrameIntent 6100 and cancels the task with an
        // empty message.
        showDialog?.dismiss()
        page.removePage(FrameIntent(6100))
        notifyCancel(taskContext)
    }

    private fun handleContinueAction(page: HXUIController, taskContext: IAppropriateTaskContext) {
        // Only checked or required statements are signed. If a model has only unchecked optional
        // statements, the task completes at once without needing the checkbox.
        val signStatements = promptModel?.statements?.filter {
            it.isChecked() || it.isRequired == true
        }
        if (signStatements.isNullOrEmpty()) {
            showDialog?.dismiss()
            notifyComplete(taskContext)
            return
        }
        // The dialog stays open so the user can tick the box and press again.
        if (!isSelectProtocol) {
            ToastUtil.makeText(page.context, "请先勾选已阅读并同意相关协议", 2000).show()
            return
        }

        // Dismissed before signing starts; isClickButton is already true, so this does not clear
        // the task.
        showDialog?.dismiss()

        //签署协议
        signProtocol(taskContext, signStatements) { isSuccess, msg, failSigns, results ->
            if (!isSuccess && AppropriateConfig.isEnabled()) {
                notifyCancel(taskContext, msg)
            } else if (!failSigns.isNullOrEmpty()) {
                if (AppropriateConfig.isEnabled()) {
                    // If statements a and b fail, the message becomes "协议签署失败[a|b|]", with a
                    // trailing separator.
                    val ids = StringBuilder()
                    failSigns.forEach {
                        ids.append(it.id).append("|")
                    }
                    notifyCancel(taskContext, errorMessage = "协议签署失败[${ids}]")
                } else {
                    notifyComplete(taskContext)
                }
            } else {
                // The last signed statement is treated as the risk protocol. If a result matches
                // its id, that result code is passed on as a chain param; otherwise no param is
                // added.
                val riskSign = signStatements.last() // 风险协议
                val filterResult =
                    results.filter { riskSign.id == it.statementId }.firstOrNull()
                val resultBean = filterResult?.let {
                    RiskProtocolSignResult(
                        taskContext.getProductInfo().productCode,
                        taskContext.getProductInfo().productType,
                        it.resultCode
                    )
                }
                notifyComplete(taskContext, chainParamBuilder = {
                    resultBean?.let {
                        putParam(
                            "chain_param_risk_protocol_sign_result",
                            it
                        )
                    }
                })
            }
        }
    }

    private fun signProtocol(
        taskContext: IAppropriateTaskContext,
        statements: List<PromptStatement>,
        callback: (Boolean, String, List<PromptStatement>?, List<RegisterStatementResult>) -> Unit
    ) {
        // Runs on a TaskExecutor worker, so the callback and the notify calls it triggers run on
        // that thread. The get() call blocks the worker for up to the configured timeout, or 3000
        // ms when none is set.
        signFuture = TaskExecutor.submit {
            val fo = taskContext.getDataSource().registerStatement(
                taskContext.getProductInfo(),
                statements,
                appropriateContext?.getConfig()?.timeout ?: 3000L
            ).get()
            // A failed request reports every statement as failed, with an empty result list.
            if (!fo.isSuccess) {
                callback(false, fo.message ?: "", statements, emptyList())
                return@submit
            }
            val failed = mutableListOf<PromptStatement>()
            // A statement fails unless the data has an entry with its id for which isSigned() is
            // true. With null data, every statement fails.
            statements.forEach { statement ->
                if (fo.data
                        ?.filter { it.isSigned() && statement.id == it.statementId }
                        .isNullOrEmpty()
                ) {
                    failed.add(statement)
                }
            }
            // The first argument is true even when some statements failed; the caller uses the
            // failed list to tell these cases apart.
            callback(true, fo.message ?: "", failed, fo.data ?: emptyList())
        }
    }

    private fun handleStopAction(
        taskContext: IAppropriateTaskContext
    ) {
        // Stop dismisses the dialog and cancels with an empty message.
        showDialog?.dismiss()
        notifyCancel(taskContext)
    }

    private fun notifyComplete(
        taskContext: IAppropriateTaskContext,
        result: AppropriateTask.Result = AppropriateTask.Result.build(),
        chainParamBuilder: (Param.() -> Unit)? = null
    ) {
        // The completion result is delivered at most once per task, whatever the order of
        // callbacks.
        if (!hasNotified) {
            hasNotified = true
            taskContext.complete(result, chainParamBuilder)
        }
    }

    private fun notifyCancel(
        taskContext: IAppropriateTaskContext,
        errorMessage: String = ""
    ) {
        if (!hasNotified) {
            hasNotified = true
            taskContext.cancel(errorMessage)
        }
    }

    /**
     * Continue and risk_evaluation get the OK style; every other action, including stop and null,
     * gets the cancel style.
     */
    private fun getButtonStyle(action: String?): TextStyle {
        return if (action == "continue" || action == "risk_evaluation") {
            TextStyle.TEXT_OK
        } else {
            TextStyle.TEXT_CANCEL
        }
    }

    override fun onClear() {
        super.onClear()
        // Dismissing the dialog and cancelling the future are guarded, so a failure in either does
        // not stop the cancel below.
        try {
            showDialog?.dismiss()
            showDialog = null
            signFuture?.cancel(true)
        } catch (ignored: Exception) {
            //ignored
        }
        // appropriateContext is null only if onExecute never ran. Otherwise the task is cancelled,
        // unless it has already been completed or cancelled.
        appropriateContext?.let {
            notifyCancel(it)
        }
    }
}
