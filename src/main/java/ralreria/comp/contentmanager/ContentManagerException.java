package ralreria.comp.contentmanager;

/**
 * Failure of a content manager operation.
 */
public class ContentManagerException extends Exception {

	private static final long serialVersionUID = -2310885347311064931L;

	public ContentManagerException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so callers can still tell which repository fault failed the call.
	 */
	public ContentManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
