package unnamed

/** The risk protocol's signing for a product, handed on along the suitability flow. */
class RiskProtocolSignResult(val productCode: String?, val productType: String?, val resultCode: String?)
