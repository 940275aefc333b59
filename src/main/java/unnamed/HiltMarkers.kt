package unnamed

/** A page whose members its component injects (Hilt's @AndroidEntryPoint, as the pages name it). */
annotation class rh1

/** A view model that its page's component makes (Hilt's @HiltViewModel). */
annotation class xi1

/** The constructor the component makes the class with (@Inject). */
@kotlin.annotation.Target(AnnotationTarget.CONSTRUCTOR)
annotation class a55
