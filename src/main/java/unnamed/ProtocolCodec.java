package unnamed;

/** The stage that turns a received packet into a reply event (header and data). */
public abstract class ProtocolCodec extends ChainHandler {
}
