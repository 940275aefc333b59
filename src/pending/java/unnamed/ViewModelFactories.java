/*
 * Builds ViewModel factories for activities and fragments. Each static method looks up an entry
 * point for its owner and gets a ViewModelFactoryHelper from it. The helper wraps a delegate
 * factory in a HiltViewModelFactory together with the injected view-model key set and component
 * creator. The delegate is the caller's factory when one is given, otherwise a
 * SavedStateViewModelFactory built from the application, the owner and the default arguments. For
 * an activity the default arguments are its intent extras; for a fragment they are its arguments.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Set;
import javax.inject.Inject;

/**
 * Entry point interfaces for getting Hilt ViewModel factories.
 */
public final class ViewModelFactories {

  /**
   * Private so the class is used only through its static methods and nested types.
   */
  private ViewModelFactories() {
  }

  /**
   * Entry point for getting the HiltViewModelFactory and passing it to the ViewModelProviders.
   */
  public static Factory forActivity(ComponentActivity activity, Factory delegateFactory) {
    // Uses the activity-scoped entry point; delegateFactory may be null, and then the saved-state
    // factory is used instead.
    return EntryPointLookup.get(activity, ActivityEntryPoint.class)
        .builder()
        .createForActivity(activity, delegateFactory);
  }

  /**
   * Entry point for getting the HiltViewModelFactory and passing it to the ViewModelProviders.
   */
  public static Factory forFragment(Fragment fragment, Factory delegateFactory) {
    // Same flow as forActivity, but through the fragment-scoped entry point.
    return EntryPointLookup.get(fragment, FragmentEntryPoint.class)
        .builder()
        .createForFragment(fragment, delegateFactory);
  }

  /**
   * All three fields come in through the injected constructor and are shared by every factory this
   * helper creates.
   */
  public static final class ViewModelFactoryHelper {

    private final Application application;
    private final Set<String> viewModelKeys;
    private final ViewModelComponentCreator componentBuilder;

    @Inject
    public ViewModelFactoryHelper(
        Application application,
        @Qualifiers.KeySet Set<String> viewModelKeys,
        ViewModelComponentCreator componentBuilder) {
      this.application = application;
      this.viewModelKeys = viewModelKeys;
      this.componentBuilder = componentBuilder;
    }

    private Factory createFactory(
        SavedStateRegistryOwner owner,
        @Nullable Bundle defaultArgs,
        @Nullable Factory extensionDelegate) {
      Factory delegate;
      // A non-null caller delegate takes over completely; defaultArgs then reaches only the
      // HiltViewModelFactory.
      if (extensionDelegate != null) {
        delegate = extensionDelegate;
      } else {
        delegate = new SavedStateViewModelFactory(application, owner, defaultArgs);
      }
      return new HiltViewModelFactory(
          owner, defaultArgs, viewModelKeys, delegate,
          componentBuilder);
    }

    public Factory createForActivity(ComponentActivity activity, Factory delegateFactory) {
      return createFactory(
          activity,
          activity.getIntent() != null ? activity.getIntent().getExtras() : null,
          delegateFactory);
    }

    public Factory createForFragment(Fragment fragment, Factory delegateFactory) {
      // The fragment's arguments are passed as they are and may be null.
      return createFactory(fragment, fragment.getArguments(), delegateFactory);
    }
  }

  /**
   * Declares the set of ViewModel keys used by ViewModelFactoryHelper.
   */
  @ModuleDefinition
  @ComponentTarget(ActivityScopeComponent.class)
  public interface ViewModelKeysModule {

    /**
     * Qualified key set that the helper's constructor receives through the same qualifier.
     */
    @MultibindingDeclaration
    @Qualifiers.KeySet
    Set<String> viewModelKeys();
  }

  /**
   * EntryPoint for getting the HiltViewModelFactory and passing it to the ViewModelProviders.
   */
  @EntryPointComponent
  @ComponentTarget(ActivityScopeComponent.class)
  public interface ActivityEntryPoint {

    /**
     * Gives the helper from the activity scope; FragmentEntryPoint gives the same type from the
     * fragment scope.
     */
    ViewModelFactoryHelper builder();
  }

  /**
   * EntryPoint for getting the HiltViewModelFactory and passing it to the ViewModelProviders.
   */
  @EntryPointComponent
  @ComponentTarget(FragmentScopeComponent.class)
  public interface FragmentEntryPoint {

    ViewModelFactoryHelper builder();
  }
}
