/*
 * Registers two component classes with ComponentRouter, each with its implementation's fully
 * qualified class name, a contract class and a flag that differs between them.
 */
package unnamed;

public class ServiceRegistry {
    public static void registerServices() {
        ComponentRouter.register(AppLikeTradePasswordModify.class, "com.evtanix.component.wt.tradepasswordmodify.AppLikeTradePasswordModify", AppLikeContract.class, false);
        ComponentRouter.register(TradePasswordModifyService.class, "com.evtanix.component.wt.tradepasswordmodify.service.TradePasswordModifyServiceImpl", ServiceImplContract.class, true);
    }
}
