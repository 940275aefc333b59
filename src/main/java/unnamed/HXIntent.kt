package unnamed

/** The intent a Blade page is opened with, as its onNewIntent hook names it. */
typealias HXIntent = FrameIntent
