/*
 * Builder contract, marked for generation, that takes a View and builds a BuiltView.
 */
package unnamed;

import android.view.View;

@BuilderProcessor.GenerateBuilder
public interface ViewBuilder {
    ViewBuilder withView(@ParamAnnotation View view);
    BuiltView build();
}
