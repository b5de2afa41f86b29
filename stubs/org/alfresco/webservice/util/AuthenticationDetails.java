/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.util;

/** The user and ticket of a session. */
public class AuthenticationDetails {

	private final String userName;

	private final String ticket;

	/**
	 * No getters, unlike the real class.
	 */
	public AuthenticationDetails(String userName, String ticket) {
		this.userName = userName;
		this.ticket = ticket;
	}

}
