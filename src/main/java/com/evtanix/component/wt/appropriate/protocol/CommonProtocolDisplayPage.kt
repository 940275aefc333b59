/*
 * Ties the shared protocol display page to a view model that builds its own repository over a new
 * data source.
 */
package com.evtanix.component.wt.appropriate.protocol

import unnamed.AppropriateDataSource

/**
 * Frame 25200, the protocol page a suitability prompt's links open (CommonAppropriateTask): the
 * first commit's BaseCommonProtocolDisplayPage over its view model, made with the data source.
 */
class CommonProtocolDisplayPage : BaseCommonProtocolDisplayPage<CommonProtocolDisplayViewModel>()

class CommonProtocolDisplayViewModel : BaseCommonProtocolDisplayViewModel(AppropriateRepository(AppropriateDataSource()))
