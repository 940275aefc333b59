package unnamed;

/**
 * 交易的导航 业务层
 */
public interface TransactionNavigator {
    /**
     * 跳转到交易界面
     *
     * @param showHome 展示首页
     * @param frameId  跳转到的frameid
     */
    void goToTransactionPage(boolean showHome, String frameId);

    /**
     * 检查出入金状态
     *
     * @param listener       监听
     * @param currentAccount 当前账户
     * @param frameId        界面id
     */
    void scanWithdrawalsStatus(WithdrawalsStatusListener listener,
                               String currentAccount,
                               String frameId);
}
