package unnamed;

/** A key event as the soft keyboards hand it to their key binders. */
public class KeyEventWrapper {
}
