package unnamed;

/** A news server's parsed answer, as a NewsResponseParser makes it (TableResponse: a list of news). */
public class NewsResponse {
}
