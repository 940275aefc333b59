/*
 * Dagger factory for the Hilt ViewModel key-set String. get and provideKeySet both read
 * ViewModelKeySetModule.INSTANCE, and create returns the one shared factory held by
 * InstanceHolder.
 */
package unnamed;

import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelMapKeySet implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static HiltViewModelMapKeySet create() {
    return InstanceHolder.instance();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if the module returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(ViewModelKeySetModule.INSTANCE.provideKeySet());
  }

  public static final class InstanceHolder {
    private static final HiltViewModelMapKeySet INSTANCE = new HiltViewModelMapKeySet();

    private InstanceHolder() {}

    public static HiltViewModelMapKeySet instance() {
      return INSTANCE;
    }
  }
}
