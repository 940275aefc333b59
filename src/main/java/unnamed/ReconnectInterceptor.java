/*
 * A chain step that parses only ResponseEvent messages, over their whole body, into a struct. The
 * struct is tagged with the status's request id and attached to the event. Other messages pass on
 * untouched, and a failed parse stops the chain.
 */
package unnamed;

import com.evtanix.lib.communication.protocol.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Reply → struct: ReceiveDataProcess makes the struct its head type names (text, ctrl, table,
 * resource...) from the decoded data; a reply it can't read ends here.
 */
public class ReconnectInterceptor extends ChainHandler {
    private final int connectionId;
    private final TaskDispatcher taskDispatcher;

    public ReconnectInterceptor(int connectionId, TaskDispatcher taskDispatcher) {
        this.connectionId = connectionId;
        this.taskDispatcher = taskDispatcher;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof ResponseEvent) {
            ResponseEvent response = (ResponseEvent) message;
            byte[] body = response.getBody();
            StuffBaseStruct struct = ReceiveDataProcess.parseStuff(body, 0, body.length, response.getStatus());
            if (struct == null) {
                Logger4.warn("AM_DATA_REC", "connection " + connectionId + ": no struct for " + response.getStatus());
                // Returning without proceed drops the reply for every later handler.
                return;
            }
            // Copies the status's request id onto the struct before later handlers see it.
            struct.setRequestId(response.getStatus().getRequestId());
            response.setStruct(struct);
        }
        chain.proceed(message);
    }
}
