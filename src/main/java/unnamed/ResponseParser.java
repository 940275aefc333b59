package unnamed;

/** A connection's own reply parser, kept in its ConnectionConfig (no caller reads it yet). */
public interface ResponseParser {
}
