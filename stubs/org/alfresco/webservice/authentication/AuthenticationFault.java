/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.authentication;

import java.rmi.RemoteException;

/** Refused sign-in. */
public class AuthenticationFault extends RemoteException {

	private static final long serialVersionUID = 1L;

	public AuthenticationFault(String message) {
		super(message);
	}
}
