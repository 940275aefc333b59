package unnamed

/** A page whose members its component injects (Hilt's @AndroidEntryPoint, as the cancel page names it). */
annotation class BladeEntryPoint
