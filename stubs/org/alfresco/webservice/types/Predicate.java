/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Selects nodes: those named, or those a query finds. The store is taken and not kept: the repository has one. */
public class Predicate {

	private Reference[] nodes;

	private Query query;

	public Predicate() {
	}

	public Predicate(Reference[] nodes, Store store, Query query) {
		this.nodes = nodes;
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
