/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Sets properties on the nodes a predicate selects. */
public class CMLUpdate {

	private Predicate where;

	private NamedValue[] property;

	public Predicate getWhere() {
		return where;
	}

	public void setWhere(Predicate where) {
		this.where = where;
	}

	public NamedValue[] getProperty() {
		return property;
	}

	public void setProperty(NamedValue[] property) {
		this.property = property;
	}
}
