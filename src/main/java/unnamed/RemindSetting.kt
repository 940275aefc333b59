package unnamed

/** The new-share reminder's setting: the time of day it reminds at and whether it is on. */
class RemindSetting(val hour: Int, val minute: Int, val isOpen: Boolean)
