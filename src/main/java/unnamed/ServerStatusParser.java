package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads and writes the fixed header at the start of every packet body (inside the Socket
 * frame FD FD FD FD + 8 hex digits + 00). Eight big-endian ints, 32 bytes:
 * <pre>
 *  0 head type   low 4 bits the reply kind (0 table, 1 text, 3 ctrl, 6/7/9/10/11/15 resource,
 *                13 interact); flag 0x4000000 protocol buffer; requests carry their flags here
 *  4 instance id  the receiver's id, echoed in the reply
 *  8 frame id
 * 12 page id
 * 16 package id   -1 marks real (pushed) data
 * 20 request id   sequence number of the request, echoed
 * 24 data type    resource sub-type / protocol-buffer id
 * 28 data size    bytes of data that follow the header
 * </pre>
 */
public final class ServerStatusParser {
    public static final int HEADER_LENGTH = 32;

    private ServerStatusParser() {
    }

    /** The header at data[offset]; null when fewer than HEADER_LENGTH bytes are there. */
    public static ServerStatus parse(byte[] data, int offset, int length) {
        if (data == null || length < HEADER_LENGTH || offset < 0 || offset > data.length - HEADER_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, HEADER_LENGTH);
        ServerStatus status = new ServerStatus();
        status.setHeadType(buffer.getInt());
        status.setInstanceId(buffer.getInt());
        status.setFrameId(buffer.getInt());
        status.setPageId(buffer.getInt());
        status.setPackageId(buffer.getInt());
        status.setRequestId(buffer.getInt());
        int dataType = buffer.getInt();
        status.setDataType(dataType);
        status.setSubType(dataType);
        status.setProtoId(dataType);
        status.setDataSize(buffer.getInt());
        return status;
    }

    /** Header plus data, ready for Socket.send. */
    public static byte[] write(int headType, int instanceId, int frameId, int pageId, int packageId,
                               int requestId, int dataType, byte[] data) {
        int size = data == null ? 0 : data.length;
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + size);
        buffer.putInt(headType).putInt(instanceId).putInt(frameId).putInt(pageId)
                .putInt(packageId).putInt(requestId).putInt(dataType).putInt(size);
        if (size > 0) {
            buffer.put(data);
        }
        return buffer.array();
    }
}
