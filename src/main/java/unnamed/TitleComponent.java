package unnamed;

/**
 * A title bar of one of the stock page's panels (PanKouTitle): the panel sets its text. No file
 * calls a member through this type.
 */
public interface TitleComponent {
}
