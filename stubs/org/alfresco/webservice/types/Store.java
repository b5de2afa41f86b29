/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** A store, such as workspace://SpacesStore. */
public class Store {

	private final String scheme;

	private final String address;

	/**
	 * No getters, unlike the real Store.
	 */
	public Store(String scheme, String address) {
		this.scheme = scheme;
		this.address = address;
	}
}
