/*
 * One test per reply struct, asked before the struct reaches its receivers.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** Keeps replies away from their receivers: true drops the struct. */
public interface ProtocolFilter {
    boolean filter(StuffBaseStruct struct);
}
