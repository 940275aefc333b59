package unnamed;

/** A key event as the keyboards hand it to their key binders (ItemListener.convertKeyEvent). */
public class KeyEventWrapper {
}
