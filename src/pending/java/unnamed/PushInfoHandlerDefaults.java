/*
 * Static default body for IPushInfoHandler's providerExtendedField: it ignores the handler and
 * returns the immutable empty map.
 */
package unnamed;

import com.evtanix.push.core.IPushInfoHandler;

import java.util.Collections;
import java.util.Map;

/**
 * 扩展IPushInfoHandler的默认方法
 */
public final class PushInfoHandlerDefaults {

    public static Map $default$providerExtendedField(final IPushInfoHandler handler) {
        return Collections.emptyMap();
    }
}
