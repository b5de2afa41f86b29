/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.content;

/** Content read from a node. */
public class Content {

	private final byte[] bytes;

	public Content(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
