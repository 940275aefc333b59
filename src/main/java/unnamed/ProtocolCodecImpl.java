/*
 * Only an unsolicited received packet (one with no request attached) is turned into a
 * ResponseEvent; every other message passes on unchanged.
 */
package unnamed;

/**
 * Received packet → ResponseEvent: the header as ServerStatusParser reads it and the data after
 * it (as many bytes as the header says, at most what arrived).
 */
public class ProtocolCodecImpl extends ProtocolCodec {
    private final int priority;

    public ProtocolCodecImpl(int priority) {
        this.priority = priority;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof DataReceiveEvent && ((DataReceiveEvent) message).getRequest() == null) {
            DataReceiveEvent packet = (DataReceiveEvent) message;
            ServerStatus status = packet.getServerStatus();
            byte[] data = packet.getData();
            // The body length is the header's data size, capped by the bytes after the header and
            // never below 0: a header claiming 100 bytes with only 60 after it yields 60.
            int length = Math.max(0, Math.min(status.getDataSize(), data.length - ServerStatusParser.HEADER_LENGTH));
            byte[] body = new byte[length];
            System.arraycopy(data, ServerStatusParser.HEADER_LENGTH, body, 0, length);
            chain.proceed(new ResponseEvent(status, body));
        } else {
            chain.proceed(message);
        }
    }
}
