package com.evtanix.component.wt.hkstockconnect.vote

/**
 * The vote declaration's record pages (投票申报查询, 当日投票申报, 投票截止结果): the behaviour
 * records' page (a date range, or today alone with no range shown; the server's columns) over the
 * page's vote view model.
 */
abstract class BaseVoteDeclareQueryPage : BaseBehaviorDeclareQueryPage()
