package unnamed

/** The margin-account transfer's bank drop-down: the banks one a row, as BankSpinnerAdapter lists them. */
typealias StringUtils4Adapter = BankSpinnerAdapter
