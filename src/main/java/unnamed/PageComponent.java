package unnamed;

/** A component that is also its page's container (title bar, bottom bar, container events). */
public interface PageComponent extends Component, ComponentContainer {
}
