/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** One row of a query result: the node it names. */
public class ResultSetRow {

	private final ResultSetRowNode node;

	public ResultSetRow(ResultSetRowNode node) {
		this.node = node;
	}

	public ResultSetRowNode getNode() {
		return node;
	}
}
