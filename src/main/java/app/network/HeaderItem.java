package app.network;

/**
 * A row of column titles; the header adapters draw fixed titles, so it carries nothing.
 */
public class HeaderItem {
}
