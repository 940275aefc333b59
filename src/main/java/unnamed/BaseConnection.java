package unnamed;

/** A connection hears the device's network changes. */
public interface BaseConnection extends NetworkListener {
}
