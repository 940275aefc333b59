package unnamed;

/**
 * The state of the quote session that the main activity keeps a field for; the activity reads no
 * member of it.
 */
public class QuoteSession {
}
