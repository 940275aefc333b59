package com.evtanix.component.base

import unnamed.TextData

/**
 * A message of a view model for the user (id, kind, code, title, text), as the MVVM pages name it:
 * the same object their view models post through BaseViewModel.setMessage.
 */
typealias MessageInfo = TextData
