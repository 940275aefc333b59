/*
 * Hilt factory that produces the application Context from ContextModule, passing the module's
 * context through si4.f. Each get call delegates to the static provideContext with the module
 * stored at construction.
 */
package unnamed;

import android.content.Context;

@FactoryMarker
@QualifierMarker("dagger.hilt.android.qualifiers.ApplicationContext")
@GeneratedMarker
public final class ContextFactory implements li4<Context> {
    private final ContextModule module;

    public ContextFactory(ContextModule module) {
        this.module = module;
    }

    public static ContextFactory create(ContextModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(ContextModule instance) {
        return si4.f(instance.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
