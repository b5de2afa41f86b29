/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Deletes the nodes a predicate selects, with all below them. */
public class CMLDelete {

	private final Predicate where;

	public CMLDelete(Predicate where) {
		this.where = where;
	}

	public Predicate getWhere() {
		return where;
	}
}
