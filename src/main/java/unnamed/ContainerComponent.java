package unnamed;

/** The container of a page under the name the customer-service page uses. */
public interface ContainerComponent extends ComponentContainer {
}
