package unnamed;

/** The request service's protocol registry (no caller asks it anything yet). */
public interface ProtocolManager {
}
