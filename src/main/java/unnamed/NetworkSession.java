package unnamed;

/**
 * Session over one connection. The Listener receives close, error, packet and data events.
 */
public interface NetworkSession extends Closeable3 {

    interface Listener {
        /**
         * Sent when the connection has closed.
         */
        void close();

        /**
         * Sent when an error occurred.
         *
         * @param e the exception
         */
        void onError(Exception e);

        /**
         * Sent when we receive a packet.
         *
         * @param packet the packet
         */
        void onPacket(ConnectionInfo packet);

        /**
         * Sent when we receive data off of the connection.
         *
         * @param data the data
         */
        void onData(Object data);
    }

    /**
     * The handler can be replaced at any time after creation, so getHandler() returns the most
     * recent one set.
     */
    void setHandler(MessageHandler handler);

    MessageHandler getHandler();

    Listener getListener();

    /**
     * Returns the connections packet.
     *
     * @return packet
     */
    ConnectionInfo getPacket();

    /**
     * Returns the connections state.
     *
     * @return state
     */
    ConnectionState getState();

    /**
     * Closes the session.
     */
    void close();

    /**
     * Enables or disables keep-alive for the session.
     *
     * @param timeout true to enable
     */
    void setKeepAlive(boolean timeout);

    /**
     * Returns true if the session is active.
     *
     * @return is active
     */
    boolean isActive();

    /**
     * Returns the timeout.
     *
     * @return timeout
     */
    int getTimeout();
    /**
     * Return true if the network session is ready for use.
     *
     * @return is ready for use
     */
    boolean isReady();

    /** Sends a message (a request, or bytes) down the connection's pipeline to the socket. */
    void send(Object message);
}
