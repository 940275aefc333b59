package unnamed;

/** The keyboard of digits and the decimal point (amounts). */
public class NumberKeyboard extends SoftKeyboard {
}
