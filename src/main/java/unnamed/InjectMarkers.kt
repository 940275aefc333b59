package unnamed

/** A page whose members its component injects, as the deal pages name @AndroidEntryPoint. */
annotation class InjectPage

/** A view model its page's component makes (@HiltViewModel). */
annotation class InjectViewModel

/** The constructor the component makes the class with (@Inject). */
@kotlin.annotation.Target(AnnotationTarget.CONSTRUCTOR)
annotation class InjectConstructor
