/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.util;

/**
 * Hands out the repository, content and authoring services. All three are one in-memory
 * repository, so no connection is opened; the endpoint and timeout are only kept.
 */
public final class WebServiceFactory {

	private static final InMemoryRepository REPOSITORY = new InMemoryRepository();

	private static String endpointAddress;

	private static int timeoutMilliseconds;

	private WebServiceFactory() {
	}

	public static void setEndpointAddress(String address) {
		endpointAddress = address;
	}

	public static void setTimeoutMilliseconds(int timeout) {
		timeoutMilliseconds = timeout;
	}

	public static InMemoryRepository getRepositoryService() {
		return REPOSITORY;
	}

	public static InMemoryRepository getContentService() {
		return REPOSITORY;
	}

	public static InMemoryRepository getAuthoringService() {
		return REPOSITORY;
	}
}
