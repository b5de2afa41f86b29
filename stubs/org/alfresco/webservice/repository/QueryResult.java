/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.repository;

import org.alfresco.webservice.types.ResultSet;

/** The rows a query gives. */
public class QueryResult {

	private final ResultSet resultSet;

	public QueryResult(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}
}
