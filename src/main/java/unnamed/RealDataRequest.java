/*
 * Implementations map each pushed RTDataStruct to a StuffBaseStruct; the interface holds no state.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.realdata.model.RTDataStruct;

/** A standing request for pushed data: turns each push into the struct its receiver takes. */
public interface RealDataRequest {
    StuffBaseStruct convert(RTDataStruct data);
}
