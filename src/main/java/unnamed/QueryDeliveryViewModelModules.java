package unnamed;

/**
 * Registers the view model's binding module with the named view-model component.
 */
@ug4(components = "com.evtanix.blade.android.components.HXViewModelComponent", modules = "com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel_HiltModules.BindsModule")
public class QueryDeliveryViewModelModules {
}
