package com.evtanix.component.wt.hkstockconnect.vote.viewmodel;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;

import kotlinx.coroutines.CoroutineDispatcher;

import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.Repository;

@Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\b\u00a8\u0006\t", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/vote/viewmodel/HKNotificationQueryViewModel;", "Lcom/evtanix/component/wt/hkstockconnect/vote/viewmodel/BaseNotificationQueryViewModel;", "hkMarket", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "repository", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/VoteQueryRepository;", "coroutineDispatcher", "Lkotlinx/coroutines/CoroutineDispatcher;", "(Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/VoteQueryRepository;Lkotlinx/coroutines/CoroutineDispatcher;)V", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class HKNotificationQueryViewModel extends BaseNotificationQueryViewModel {

    /**
     * 港股投票通知查询ViewModel
     *
     * @param hkMarket             港股市场数据
     * @param repository           投票查询仓库
     * @param coroutineDispatcher  协程调度器
     */
    public HKNotificationQueryViewModel(@NotNull
                                        HKMarket hkMarket,
                                        @NotNull
                                        Repository repository,
                                        @NotNull
                                        CoroutineDispatcher coroutineDispatcher) {
        super(hkMarket, repository, coroutineDispatcher);
    }
}
