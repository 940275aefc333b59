package unnamed;

/** The keyboard of letters, digits and signs (passwords). */
public class AllSupportKeyboard extends SoftKeyboard {
}
