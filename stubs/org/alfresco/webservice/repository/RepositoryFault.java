/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.repository;

import java.rmi.RemoteException;

/** A repository call that the repository refuses. */
public class RepositoryFault extends RemoteException {

	private static final long serialVersionUID = 1L;

	public RepositoryFault(String message) {
		super(message);
	}
}
