package ralreria.comp.core;

import java.io.Serializable;
import java.util.Map;

/**
 * A person taking part in an expedient, such as an interested party.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -6108203474511390645L;

	private String id;

	private String idNumber;

	private String name;

	private Map<String, Object> properties;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * There is no getter for the map. Properties can only be read one key at a time.
	 */
	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}

	/**
	 * Gives null when no map was set, as well as for a missing key.
	 */
	public Object getProperty(String key) {
		return properties == null ? null : properties.get(key);
	}
}
