/*
 * Stamps the request's instance and page id into both the ServerStatus and the packet bytes, then
 * forwards an ErrorEvent in place of the DataReceiveEvent. Any other message passes on untouched,
 * including a DataReceiveEvent with a null request, which is what ConnectionClient makes for
 * received packets.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Completes an encoded request: its header gets the receiver's instance id and the page id (the
 * encoder writes frame id, request id, flags and size), and the request leaves as an ErrorEvent,
 * the request with the bytes written for it.
 */
public class ConnectInterceptor extends ChainHandler {
    /**
     * Byte offsets inside the header where the two ints are overwritten, big-endian, since that is
     * how ByteBuffer writes by default.
     */
    private static final int INSTANCE_ID_OFFSET = 4;
    private static final int PAGE_ID_OFFSET = 12;
    private final int connectionId;

    public ConnectInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof DataReceiveEvent && ((DataReceiveEvent) message).getRequest() != null) {
            DataReceiveEvent packet = (DataReceiveEvent) message;
            ConnectEvent request = packet.getRequest();
            byte[] data = packet.getData();
            ServerStatus status = packet.getServerStatus();
            status.setInstanceId(request.getInstanceId());
            status.setPageId(request.getPageId());
            // A DES-encrypted package starts with its own fields, not the header.
            if (!request.isDesEncrypt() && data != null && data.length >= ServerStatusParser.HEADER_LENGTH) {
                // wrap shares the array, so the ids land in the same bytes the ErrorEvent
                // forwards. A packet shorter than the header is forwarded without this patch.
                ByteBuffer.wrap(data).putInt(INSTANCE_ID_OFFSET, request.getInstanceId())
                        .putInt(PAGE_ID_OFFSET, request.getPageId());
            }
            chain.proceed(new ErrorEvent(request, data));
        } else {
            chain.proceed(message);
        }
    }
}
