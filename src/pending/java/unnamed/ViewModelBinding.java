/*
 * Marker class that ties bindings to the Hilt ViewModelComponent.
 */
package unnamed;

@ComponentMarker(
        component = "dagger.hilt.android.components.ViewModelComponent"
)
public class ViewModelBinding {
}
