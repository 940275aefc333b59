package unnamed;

/**
 * A module with no bindings, installed into AppComponent.
 */
@InstallComponent(AppComponent.class)
public class EmptyModule {}
