/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Selects nodes: those named, or those a query finds. */
public class Predicate {

	private Reference[] nodes;

	private Store store;

	private Query query;

	public Predicate() {
	}

	public Predicate(Reference[] nodes, Store store, Query query) {
		this.nodes = nodes;
		this.store = store;
		this.query = query;
	}

	public Reference[] getNodes() {
		return nodes;
	}

	public void setNodes(Reference[] nodes) {
		this.nodes = nodes;
	}

	public Query getQuery() {
		return query;
	}
}
