/*
 * Registers with ScopeModule a factory block for each Stock Connect view model. Each block builds
 * its view model's dependencies in place: the IO dispatcher for blocking work, a repository
 * wrapped around a new OEM data source, and for many of them the Application taken from the
 * requesting page's context. Some blocks cast the page to a concrete page type to read a value
 * from it, so those view models can only be asked for by that kind of page. Nothing here is
 * cached; every object is created when its block runs.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.datasource.base.home.HKHomeRepository
import com.evtanix.component.wt.hkstockconnect.home.HomeViewModel
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.HKWithdrawalsRepository
import com.evtanix.component.wt.hkstockconnect.datasource.oem.withdrawasl.QueryOrderOEMDataSource
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository
import com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryViewModel
import com.evtanix.component.wt.hkstockconnect.query.QuotaQueryViewModel
import com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryViewModel
import com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel
import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel
import com.evtanix.component.stockprice.BaseStockPriceViewModel
import com.evtanix.component.wt.hkstockconnect.datasource.oem.transaction.HKTransactionOEMDataSource
import com.evtanix.component.wt.hkstockconnect.transaction.BaseHKTransactionPage
import com.evtanix.component.wt.hkstockconnect.transaction.BaseHKTransactionViewModel
import kotlinx.coroutines.Dispatchers

/**
 * The Stock Connect pages' view-model bindings (the role of their @HiltViewModel modules): each
 * view model is made with its repository over the broker's (OEM) data source.
 */
object HKStockConnectModule {
    /**
     * Must run before any page asks for these view models. Each block receives an argument whose
     * controller is the requesting page, and it builds a new repository and data source every time
     * it runs, so no two view models share one.
     */
    @JvmStatic
    fun bindViewModels() {
        // The home view model takes the home repository over its OEM source, a TradeServiceImpl
        // and the dispatcher.
        ScopeModule.bindViewModel(HomeViewModel::class.java) {
            HomeViewModel(HKHomeRepository(HkStockConnectHomeOemSource()), TradeServiceImpl(), Dispatchers.IO)
        }
        // The quota query reads from the same kind of home repository as the home page, with the
        // dispatcher passed first.
        ScopeModule.bindViewModel(QuotaQueryViewModel::class.java) {
            QuotaQueryViewModel(Dispatchers.IO, HKHomeRepository(HkStockConnectHomeOemSource()))
        }
        // The Application comes from the page controller's context; the cast holds because
        // applicationContext is the app's Application.
        ScopeModule.bindViewModel(HKWithdraslViewModel::class.java) {
            HKWithdraslViewModel(it.controller.context.applicationContext as android.app.Application, Dispatchers.IO,
                HKWithdrawalsRepository(QueryOrderOEMDataSource()))
        }
        // Today's deals, the history orders, deliveries, the bank statement and today's orders all
        // use HKQueryRepository over QueryOrderOEMDataSource, the same data source class as
        // withdrawals.
        ScopeModule.bindViewModel(TodayDealQueryViewModel::class.java) {
            TodayDealQueryViewModel(it.controller.context.applicationContext as android.app.Application, Dispatchers.IO,
                HKQueryRepository(QueryOrderOEMDataSource()))
        }
        ScopeModule.bindViewModel(HistoryCommissionQueryViewModel::class.java) {
            HistoryCommissionQueryViewModel(it.controller.context.applicationContext as android.app.Application, Dispatchers.IO,
                HKQueryRepository(QueryOrderOEMDataSource()))
        }
        // The controller must be a BaseHKTransactionPage or the cast throws. Its actionType is
        // read when the block runs, and the price view model is created directly here rather than
        // through a binding.
        ScopeModule.bindViewModel(BaseHKTransactionViewModel::class.java) {
            BaseHKTransactionViewModel(it.controller.context.applicationContext as android.app.Application, Dispatchers.IO,
                TradeService(HKTransactionOEMDataSource(), StockQueryDataSource()), BaseStockPriceViewModel(),
                (it.controller as BaseHKTransactionPage).actionType)
        }
        // Holdings get their own TradeService built the same way as the transaction page's,
        // without an Application.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel(Dispatchers.IO,
                TradeService(HKTransactionOEMDataSource(), StockQueryDataSource()))
        }
        // This constructor takes the dispatcher before the Application, the reverse of the other
        // query view models.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel(Dispatchers.IO,
                it.controller.context.applicationContext as android.app.Application, HKQueryRepository(QueryOrderOEMDataSource()))
        }
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel(it.controller.context.applicationContext as android.app.Application,
                Dispatchers.IO, HKQueryRepository(QueryOrderOEMDataSource()))
        }
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementViewModel(it.controller.context.applicationContext as android.app.Application,
                Dispatchers.IO, HKQueryRepository(QueryOrderOEMDataSource()))
        }
        // Behaviour declaration takes a BehaviorDeclareRepository over its OEM source; the
        // declaration-query and result-query view models below build the same pair separately.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.behavdeclare.BehaviorDeclareModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.behavdeclare.BehaviorDeclareModel(it.controller.context.applicationContext as android.app.Application,
                Dispatchers.IO, com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.BehaviorDeclareRepository(
                    com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare.BehaviorDeclareOEMDataSource()))
        }
        // This one takes the plain Repository instead of an OEM-backed repository.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel(Dispatchers.IO, Repository())
        }
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel(Dispatchers.IO,
                com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.BehaviorDeclareRepository(
                    com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare.BehaviorDeclareOEMDataSource()))
        }
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultQueryViewModel(Dispatchers.IO,
                com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.BehaviorDeclareRepository(
                    com.evtanix.component.wt.hkstockconnect.datasource.oem.behavdeclare.BehaviorDeclareOEMDataSource()))
        }
        // Vote declaration wraps VoteDeclareOemDataSource in a VoteDeclareRepository.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel(Dispatchers.IO,
                com.evtanix.component.wt.hkstockconnect.datasource.base.vote.VoteDeclareRepository(VoteDeclareOemDataSource()))
        }
        // The vote-info query gets only the dispatcher.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel(Dispatchers.IO)
        }
        // The vote declaration query and the deadline result both take a plain Repository, with
        // the dispatcher first.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel(Dispatchers.IO, Repository())
        }
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel(Dispatchers.IO, Repository())
        }
        // The controller must be a BaseNotificationQueryPage, whose hkMarket picks the
        // notifications' market; here the dispatcher comes last.
        ScopeModule.bindViewModel(com.evtanix.component.wt.hkstockconnect.vote.viewmodel.HKNotificationQueryViewModel::class.java) {
            com.evtanix.component.wt.hkstockconnect.vote.viewmodel.HKNotificationQueryViewModel(
                (it.controller as com.evtanix.component.wt.hkstockconnect.vote.BaseNotificationQueryPage).hkMarket, Repository(), Dispatchers.IO)
        }
        // Today's orders use the same Application, dispatcher and repository layout as today's
        // deals.
        ScopeModule.bindViewModel(TodayCommissionQueryViewModel::class.java) {
            TodayCommissionQueryViewModel(it.controller.context.applicationContext as android.app.Application, Dispatchers.IO,
                HKQueryRepository(QueryOrderOEMDataSource()))
        }
    }
}
