/*
 * An empty class whose Hilt annotation names its component builder by string.
 */
package unnamed;

import dagger.hilt.internal.definecomponent.DefineComponentClasses;

@DefineComponentClasses(
        builder = "com.evtanix.blade.android.internal.builders.HXPageComponentBuilder"
)
public class HxPageComponent {

}
