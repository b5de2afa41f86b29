/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** The node of a result row, by id. */
public class ResultSetRowNode {

	private final String id;

	public ResultSetRowNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
