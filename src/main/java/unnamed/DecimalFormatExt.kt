package unnamed

/** This amount with scale decimals (NumberUtils.formatDecimal). */
fun String.formatDecimal(scale: Int): String = NumberUtils.formatDecimal(this, scale)
