package unnamed;

/**
 * The host of a UI manager (the activity that holds the page stacks): what HXUIManager keeps as
 * its holder.
 */
public interface UiConfig {
}
