/*
 * Filter that shows the caption and content of text structs with id 3050 or 3051 in a dialog.
 * accepts must pass first, because handle casts without checking. For 3051 the dialog appears only
 * when a function flag is nonzero. A double click is consumed without a dialog; otherwise the
 * runtime's reconnect-pending flag is cleared before the dialog is shown.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;

/***
 * 处理业务登录状态的文本数据（id 3050、3051），弹出提示框
 */
public class BizLoginStateObserver implements ProtocolFilter {
	@Override
	public boolean accepts(StuffBaseStruct info) {
		boolean accept = false;
		if(info instanceof StuffTextStruct){
			final StuffTextStruct response = (StuffTextStruct)info;
			switch (response.getId()){
				case 3051:
				case 3050:
					accept = true;
					break;
				default:
					break;
			}
		}

		return accept;
	}

	@Override
	public boolean handle(StuffBaseStruct info) {
		StuffTextStruct response = (StuffTextStruct)info;
		switch (response.getId()){
			case 3051:{
				FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
				if(null != functionManager){
					// A missing function manager or a zero flag returns false, leaving the struct
					// unhandled.
					boolean containsFunction = functionManager.getFunctionValue("rzrq_reconnnection_dialog_optimization", 0) != 0;
					if(!containsFunction)
						return false;
				}else{
					return false;
				}

				// Returns true, so the repeated event counts as handled but nothing is shown.
				if(HexinUtils.isDoubleClick())
					return true;

				RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
				if ( null != runtime){
					if(runtime.isReconnectPending()){
						runtime.setReconnectPending(false);
					}
				}
				break;
			}
			case 3050:
				break;
		}

		int dialogMsgId = 39;
		String caption = response.getCaption();
		String messageBoxContent = response.getContent();
		MiddlewareProxy.showDialog(caption, messageBoxContent, dialogMsgId);
		return true;
	}

	@Override
	public String getName() {
		return "BizLoginStateStructObserver";
	}
}
