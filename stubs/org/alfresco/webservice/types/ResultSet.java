/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Rows of a query result. */
public class ResultSet {

	private final ResultSetRow[] rows;

	public ResultSet(ResultSetRow[] rows) {
		this.rows = rows;
	}

	public ResultSetRow[] getRows() {
		return rows;
	}
}
