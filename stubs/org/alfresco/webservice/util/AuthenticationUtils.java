/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.util;

import java.rmi.RemoteException;
import java.util.UUID;

import org.alfresco.webservice.authentication.AuthenticationFault;

/**
 * Sessions of the calling thread. A plain stand-in for the server's sign-in: any user with a
 * non-empty password gets a ticket; no account is checked.
 */
public final class AuthenticationUtils {

	private static final ThreadLocal<AuthenticationDetails> DETAILS = new ThreadLocal<AuthenticationDetails>();

	private AuthenticationUtils() {
	}

	public static void startSession(String userName, String password) throws AuthenticationFault {
		if (password == null || password.isEmpty()) {
			throw new AuthenticationFault("Authentication failed for user " + userName);
		}
		DETAILS.set(new AuthenticationDetails(userName, "TICKET_" + UUID.randomUUID()));
	}

	public static AuthenticationDetails getAuthenticationDetails() {
		return DETAILS.get();
	}

	public static void setAuthenticationDetails(AuthenticationDetails details) {
		DETAILS.set(details);
	}

	/**
	 * Only clears this thread's details. The real client also ends the ticket on the server.
	 */
	public static void endSession() {
		DETAILS.remove();
	}

	/** Refuses a call made with no session, as the server refuses calls without a ticket. */
	static void requireTicket() throws RemoteException {
		if (DETAILS.get() == null) {
			throw new RemoteException("No ticket: start a session first");
		}
	}
}
