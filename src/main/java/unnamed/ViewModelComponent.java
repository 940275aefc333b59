/*
 * build gives a ViewModelModule, the per-view-model component whose providerMap creates the bound
 * view models.
 */
package unnamed;

/**
 * Builds the component of one view model of a page: each view model the page's factory makes
 * gets a fresh one, whose providers make the view model with the page's bindings.
 */
public interface ViewModelComponent {
    ViewModelModule build();
}
