package unnamed;

/** The request service's protocol registry. */
public class ProtocolManagerImpl implements ProtocolManager {
}
