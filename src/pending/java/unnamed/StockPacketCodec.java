/*
 * Builds request packets through RequestBuilder, each method with its own type code, and turns
 * response packets into StuffBaseStruct objects. parseResponse reads a ServerStatus header, skips
 * past it, and dispatches to ReceiveDataProcess on the low four bits of the status type. A missing
 * header, an unsupported type or any exception yields null.
 */
package unnamed;

import com.evtanix.lib.communication.protocol.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;

public class StockPacketCodec implements PacketCodec {

    @Override
    public byte[] buildSimpleRequest(int timestamp) {
        return RequestBuilder.build(2, timestamp);
    }

    @Override
    public StuffBaseStruct parseResponse(byte[] packet, int payloadOffset, int payloadLength, long updateTime) {
        StuffBaseStruct result = null;
        try {
            // A null header ends parsing at once.
            ServerStatus status = ServerStatusParser.parseStatus(packet, payloadOffset, payloadLength);
            if (status == null) {
                return null;
            }
            int headerLength = status.getHeaderLength();
            // Moves offset and length past the header so the parsers see only the body; offset 10,
            // length 100 and header 12 give offset 22, length 88.
            payloadOffset += headerLength;
            payloadLength -= headerLength;
            // Only the low nibble picks the parser: type 0x13 masks to 3 and takes the table path,
            // while any value other than 0, 1, 3 or 9 leaves result null.
            int stuffType = status.getType() & 0x0F;
            switch (stuffType) {
                case 0:
                case 1:
                case 3:
                    StuffBaseStruct tableStruct = ReceiveDataProcess.parseStructByType(packet, payloadOffset, payloadLength, status, false, packet);
                    if (tableStruct != null) {
                        // Structures from this path are flagged as local data and stamped with the
                        // caller's updateTime.
                        tableStruct.setLocalData(true);
                        tableStruct.setUpdateTime(updateTime);
                    }
                    result = tableStruct;
                    break;
                case 9:
                    result = ReceiveDataProcess.parseStuff(packet, payloadOffset, payloadLength, status);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] buildUpdateRequest(int timestamp) {
        return RequestBuilder.build(3, timestamp);
    }

    @Override
    public byte[] buildStringRequest(int timestamp, String content) {
        return RequestBuilder.buildString(4, timestamp, content);
    }

    @Override
    public boolean checkVersion() {
        // Returns true whenever the version name can be read, "unknown" included, which only logs
        // a warning; false comes back only when reading it or logging throws.
        try {
            String versionName = AppInfo.getVersionName();
            if ("unknown".equals(versionName)) {
                Logger4.warn("check: version unknown!");
            }
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    @Override
    public byte[] buildLongRequest(int timestamp, long value) {
        // The long is sent as the bytes of its decimal text in field 16; 12345 becomes the five
        // bytes of "12345".
        RequestField requestField = new RequestField(16, String.valueOf(value).getBytes());
        ArrayList<RequestField> requestFields = new ArrayList<>();
        requestFields.add(requestField);
        return RequestBuilder.buildList(5, timestamp, requestFields);
    }
}
