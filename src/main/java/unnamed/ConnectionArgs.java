/*
 * Holds a mutable set of buffer, byte-order, count and flag settings and exposes them through the
 * MessageHandler getters. Because the constructor is private, outside code gets an instance from
 * createDefault or through the nested builder. The builder wraps one of three instances: a fresh
 * default, the one a BufferSettingsSource returns, or one passed in. Each builder setter writes
 * straight into that wrapped instance through the static setters. build hands back that same
 * wrapped object, so builder calls made after build still change the returned instance, and
 * builders over one instance share it.
 */
package unnamed;

import java.nio.ByteOrder;

public class ConnectionArgs implements MessageHandler {
    private int limit;
    private int bufferSize;
    private int maxBufferSize;
    private int initialCapacity;
    private int retryCount;
    private int level;
    private boolean enabled;
    private ByteOrder byteOrder;
    private ByteOrder secondaryByteOrder;
    private int version;

    /**
     * Only createDefault sets starting values; an instance made here and not passed through it
     * would have every int at zero and both byte orders null.
     */
    private ConnectionArgs() {
    }

    /**
     * The static setters take their target as a parameter and return the value they just stored,
     * so a caller can assign and reuse it in one expression; none of them checks ranges.
     */
    public static int setVersion(ConnectionArgs my, int version) {
        my.version = version;
        return version;
    }

    public static ByteOrder setByteOrder(ConnectionArgs my, ByteOrder byteOrder) {
        my.byteOrder = byteOrder;
        return byteOrder;
    }

    public static ByteOrder setSecondaryByteOrder(ConnectionArgs my, ByteOrder byteOrder) {
        my.secondaryByteOrder = byteOrder;
        return byteOrder;
    }

    public static int setBufferSize(ConnectionArgs my, int bufferSize) {
        my.bufferSize = bufferSize;
        return bufferSize;
    }

    public static int setMaxBufferSize(ConnectionArgs my, int bufferSize) {
        my.maxBufferSize = bufferSize;
        return bufferSize;
    }

    public static int setInitialCapacity(ConnectionArgs my, int capacity) {
        my.initialCapacity = capacity;
        return capacity;
    }

    public static int setRetryCount(ConnectionArgs my, int limit) {
        my.retryCount = limit;
        return limit;
    }

    public static int setLevel(ConnectionArgs my, int level) {
        my.level = level;
        return level;
    }

    public static boolean setEnabled(ConnectionArgs my, boolean enabled) {
        my.enabled = enabled;
        return enabled;
    }

    public static int setLimit(ConnectionArgs my, int limit) {
        my.limit = limit;
        return limit;
    }

    /**
     * Defaults: limit -1, disabled, big-endian for both byte orders, buffer size 1024, max buffer
     * size 10240 (1024 * 10), initial capacity 5, version 5; retryCount and level stay at 0.
     */
    public static ConnectionArgs createDefault() {
        ConnectionArgs my = new ConnectionArgs();
        my.limit = -1;
        my.enabled = false;
        // Both fields point to the same constant, but each has its own setter, so setting one
        // later leaves the other big-endian.
        my.byteOrder = my.secondaryByteOrder = ByteOrder.BIG_ENDIAN;
        my.bufferSize = 1024;
        my.maxBufferSize = (1024 * 10);
        my.initialCapacity = 5;
        my.version = 5;
        return my;
    }

    @Override public int getLimit() {
        return limit;
    }

    @Override public int getInitialCapacity() {
        return initialCapacity;
    }

    @Override public int getLevel() {
        return level;
    }

    @Override public int getVersion() {
        return version;
    }

    @Override public ByteOrder getSecondaryByteOrder() {
        return secondaryByteOrder;
    }

    @Override public int getRetryCount() {
        return retryCount;
    }

    @Override public boolean isEnabled() {
        return enabled;
    }

    @Override public int getBufferSize() {
        return bufferSize;
    }

    @Override public ByteOrder getByteOrder() {
        return byteOrder;
    }

    @Override public int getMaxBufferSize() {
        return maxBufferSize;
    }

    /**
     * Every setter changes the wrapped instance in place and returns this for chaining.
     */
    public static class ConnectionArgsBuilder {
        private ConnectionArgs connectionArgs;

        public ConnectionArgsBuilder() {
            this(ConnectionArgs.createDefault());
        }

        /**
         * Wraps whatever instance getConnectionArgs returns, so edits made through this builder
         * apply to that object.
         */
        public ConnectionArgsBuilder(BufferSettingsSource bufferSettingsSource) {
            this(bufferSettingsSource.getConnectionArgs());
        }

        public ConnectionArgsBuilder(ConnectionArgs connectionArgs) {
            this.connectionArgs = connectionArgs;
        }

        /**
         * No validation happens here; for example, a bufferSize of 20000 with the default
         * maxBufferSize of 10240 is returned as is.
         */
        public ConnectionArgs build() {
            return connectionArgs;
        }

        public ConnectionArgsBuilder setBufferSize(int bufferSize) {
            ConnectionArgs.setBufferSize(connectionArgs, bufferSize);
            return this;
        }

        public ConnectionArgsBuilder setByteOrder(ByteOrder byteOrder) {
            ConnectionArgs.setByteOrder(connectionArgs, byteOrder);
            return this;
        }

        /**
         * Same effect as setByteOrder; secondaryByteOrder is left unchanged.
         */
        public ConnectionArgsBuilder setByteOrderAlias(ByteOrder type) {
            return setByteOrder(type);
        }

        public ConnectionArgsBuilder setEnabled(boolean enabled) {
            ConnectionArgs.setEnabled(connectionArgs, enabled);
            return this;
        }

        public ConnectionArgsBuilder setInitialCapacity(int initialCapacity) {
            ConnectionArgs.setInitialCapacity(connectionArgs, initialCapacity);
            return this;
        }

        public ConnectionArgsBuilder setLevel(int level) {
            ConnectionArgs.setLevel(connectionArgs, level);
            return this;
        }

        public ConnectionArgsBuilder setLimit(int limit) {
            ConnectionArgs.setLimit(connectionArgs, limit);
            return this;
        }

        public ConnectionArgsBuilder setMaxBufferSize(int maxBufferSize) {
            ConnectionArgs.setMaxBufferSize(connectionArgs, maxBufferSize);
            return this;
        }

        public ConnectionArgsBuilder setRetryCount(int retryCount) {
            ConnectionArgs.setRetryCount(connectionArgs, retryCount);
            return this;
        }

        public ConnectionArgsBuilder setSecondaryByteOrder(ByteOrder byteOrder) {
            ConnectionArgs.setSecondaryByteOrder(connectionArgs, byteOrder);
            return this;
        }

        public ConnectionArgsBuilder setVersion(int version) {
            ConnectionArgs.setVersion(connectionArgs, version);
            return this;
        }
    }
}
