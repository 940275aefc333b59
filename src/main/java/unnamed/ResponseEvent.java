/*
 * The status is fixed at construction, while later stages may replace the body and set the struct,
 * which stays null until a parser sets it. getHeader returns the same field as getStatus, and
 * getData the same field as getStruct.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** One reply on its way through the pipeline: its header, its body and, once parsed, its struct. */
public class ResponseEvent {
    private final ServerStatus status;
    private byte[] body;
    private StuffBaseStruct struct;

    public ResponseEvent(ServerStatus status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    public ServerStatus getStatus() {
        return status;
    }

    public ServerStatus getHeader() {
        return status;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public StuffBaseStruct getStruct() {
        return struct;
    }

    public void setStruct(StuffBaseStruct struct) {
        this.struct = struct;
    }

    public StuffBaseStruct getData() {
        return struct;
    }
}
