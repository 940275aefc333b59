/*
 * Queues outgoing byte packets and writes them one at a time to the session's connection. enqueue
 * adds to an unbounded blocking queue. writeNext waits for a packet, checks it, writes it and
 * dispatches a built event on the session's dispatcher. setSession must be called before writeNext
 * or shutdown.
 */
package unnamed;

import com.evtanix.lib.connection.exception.WriteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * queue.take会阻塞线程，队列中没有数据时写线程会一直等待
 */
public final class BytePacketWriter implements PacketWriter {
    private static final String TAG = "WriterImpl";
    private LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
    private Connection2 session;

    @Override
    public void setSession(Connection2 session) {
        this.session = session;
    }

    @Override
    public boolean writeNext() throws RuntimeException {
        byte[] bytes = null;
        try {
            // An interrupt while waiting leaves bytes null, so the method returns false without
            // writing.
            bytes = queue.take();
        } catch (InterruptedException e) {
            // ignore
        }
        if (bytes != null) {
            try {
                PacketChecker.check(bytes);

                session.write(bytes);
                session.getEventDispatcher().dispatch(PacketBuilder.build(session, 17));
                return true;
            } catch (Exception e) {
                // Any failure in checking, writing or dispatching is rethrown wrapped in a
                // WriteException.
                throw new WriteException(e);
            }
        }
        return false;
    }

    @Override
    public void enqueue(byte[] message) {
        queue.offer(message);
    }

    @Override
    public void shutdown() {
        try {
            session.close();
        } catch (IOException e) {
            // 忽略关闭时的异常
        }
    }

}
