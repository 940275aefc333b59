package unnamed;

/** The same request manager under the name some files import. */
public class RequestManager extends com.evtanix.optimize.RequestManager {
    protected RequestManager() {
    }
}
