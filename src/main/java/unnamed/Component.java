/*
 * Bridges older components to the newer page bridge. The default parseRuntimeParam ignores null
 * and turns any other ParamStore into an ActionParam, copying its flags and payload when it is not
 * one already.
 */
package unnamed;

import com.evtanix.optimize.OldPageBridge;

/**
 * An older page component as the message-centre pages name it: the page life cycle, lock/unlock,
 * the runtime parameter as an ActionParam and the notify hook.
 */
public interface Component extends PageLifecycle, OldPageBridge {
    void parseRuntimeParam(ActionParam param);

    int OnNotifyProcess(String key);

    @Override
    default void parseRuntimeParam(ParamStore param) {
        if (param != null) {
            // An existing ActionParam is passed through unchanged rather than copied.
            parseRuntimeParam(param instanceof ActionParam ? (ActionParam) param
                    : new ActionParam(param.getFlags(), param.getPayload()));
        }
    }
}
