/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Moves the nodes a predicate selects under a new parent. The statement ids are taken and not kept. */
public class CMLMove {

	private final ParentReference to;

	private final Predicate where;

	public CMLMove(ParentReference to, String toId, Predicate where, String whereId) {
		this.to = to;
		this.where = where;
	}

	public ParentReference getTo() {
		return to;
	}

	public Predicate getWhere() {
		return where;
	}
}
