/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** A property: its qualified name and value. */
public class NamedValue {

	private final String name;

	private final String value;

	/**
	 * Unlike the real NamedValue, isMultiValue and values are dropped.
	 */
	public NamedValue(String name, boolean isMultiValue, String value, String[] values) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
