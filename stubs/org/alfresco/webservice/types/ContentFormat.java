/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** Mimetype and encoding of a content. */
public class ContentFormat {

	private final String mimetype;

	private final String encoding;

	public ContentFormat(String mimetype, String encoding) {
		this.mimetype = mimetype;
		this.encoding = encoding;
	}

	public String getMimetype() {
		return mimetype;
	}

	public String getEncoding() {
		return encoding;
	}
}
