package unnamed;

/** The same network listener under the name ConnectionServiceImpl imports. */
public interface NetworkListener extends com.evtanix.lib.communication.NetworkListener {
}
