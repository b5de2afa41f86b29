/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** A query in a language, such as lucene. */
public class Query {

	private final String language;

	private final String statement;

	public Query(String language, String statement) {
		this.language = language;
		this.statement = statement;
	}

	public String getLanguage() {
		return language;
	}

	public String getStatement() {
		return statement;
	}
}
