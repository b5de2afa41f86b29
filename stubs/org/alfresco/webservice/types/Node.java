/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** A node as a query or a get gives it: its reference and its properties. */
public class Node {

	private final Reference reference;

	private final NamedValue[] properties;

	public Node(Reference reference, NamedValue[] properties) {
		this.reference = reference;
		this.properties = properties;
	}

	public Reference getReference() {
		return reference;
	}

	public NamedValue[] getProperties() {
		return properties;
	}
}
