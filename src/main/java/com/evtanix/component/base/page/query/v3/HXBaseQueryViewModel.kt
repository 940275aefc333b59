package com.evtanix.component.base.page.query.v3

/**
 * The view model of an [HXBaseQueryPage]: the same query model, first load and further pages as
 * the Blade query pages' [HXBladeQueryViewModel].
 */
open class HXBaseQueryViewModel : HXBladeQueryViewModel()
