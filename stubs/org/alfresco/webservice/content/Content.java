/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.content;

import org.alfresco.webservice.types.ContentFormat;

/** Content read from a node. */
public class Content {

	private final byte[] bytes;

	private final ContentFormat format;

	public Content(byte[] bytes, ContentFormat format) {
		this.bytes = bytes;
		this.format = format;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public ContentFormat getFormat() {
		return format;
	}
}
