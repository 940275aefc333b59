package unnamed;

/**
 * Exposes the fragment component builder entry point on the activity component.
 */
@ug4(components = "dagger.hilt.android.components.ActivityComponent", entryPoints = "dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint")
public class FragmentBuilderEntryPointModules {
}
