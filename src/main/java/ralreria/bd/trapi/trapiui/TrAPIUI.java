package ralreria.bd.trapi.trapiui;

/**
 * The caller's API, handed to a strategy's save as its first parameter.
 */
public interface TrAPIUI {
}
