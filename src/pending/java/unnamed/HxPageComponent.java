package unnamed;

/**
 * Built by the named builder class; holds no members.
 */
@mg4(
        builder = "com.evtanix.blade.android.internal.builders.HXPageComponentBuilder"
)
public class HxPageComponent {

}
