package unnamed;

public class OemIpoServiceRegistrar {

    /**
     * Registers IpoServiceImpl under this name as the implementation of IpoService.
     */
    public static void registerOemIpoService() {
        AwSDKRouter.register(IpoService.class,
                "com.evtanix.wt.component.ipo.oem.OEMIPOService", IpoServiceImpl.class, true);
    }
}
