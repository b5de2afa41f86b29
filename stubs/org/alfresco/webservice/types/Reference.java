/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Names a node of a store by uuid or, with no uuid, by path. The store is taken and not kept: the repository has one. */
public class Reference {

	private String uuid;

	private final String path;

	public Reference(Store store, String uuid, String path) {
		this.uuid = uuid;
		this.path = path;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPath() {
		return path;
	}
}
