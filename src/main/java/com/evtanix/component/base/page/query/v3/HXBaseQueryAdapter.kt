package com.evtanix.component.base.page.query.v3

import unnamed.BaseQueryTableAdapter

/** The adapter of a v3 query table, as the query pages name it. */
typealias HXBaseQueryAdapter = BaseQueryTableAdapter
