package unnamed

/** The constructor a component makes the class with, as the data sources name @Inject. */
typealias Inject = javax.inject.Inject
