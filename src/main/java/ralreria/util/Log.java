package ralreria.util;

import java.io.Serializable;

import org.apache.commons.logging.LogFactory;

/**
 * Named logger that writes through commons-logging.
 */
public class Log implements Serializable {

	private static final long serialVersionUID = -1794006529387452201L;

	private final String name;

	/**
	 * Only the name is kept, and the logger is looked up on each call, so serializing carries no
	 * logger.
	 */
	public Log(String name) {
		this.name = name;
	}

	public void debug(String message) {
		LogFactory.getLog(name).debug(message);
	}

	public void error(String message) {
		LogFactory.getLog(name).error(message);
	}
}
