/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.repository;

import org.alfresco.webservice.types.Reference;

/** The outcome of one CML statement: the node it acted on. */
public class UpdateResult {

	private final Reference destination;

	public UpdateResult(Reference destination) {
		this.destination = destination;
	}

	public Reference getDestination() {
		return destination;
	}
}
