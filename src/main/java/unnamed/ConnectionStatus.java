package unnamed;

/**
 * 连接状态接口
 */
public interface ConnectionStatus {
    /**
     * 是否是连接就绪的。
     *
     * @return 是否是就绪的，false 表示未就绪
     */
    boolean isReady();

    /**
     * @return 是否已连接
     */
    boolean isConnected();

    /**
     * 源连接信息
     */
    String getSource();
}
