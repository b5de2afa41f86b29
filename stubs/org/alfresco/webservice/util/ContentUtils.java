/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.alfresco.webservice.content.Content;

/** Reads content that the content service gave. */
public final class ContentUtils {

	private ContentUtils() {
	}

	public static InputStream getContentAsInputStream(Content content) {
		// Bytes come from the Content itself, not fetched by URL as in the real client.
		return new ByteArrayInputStream(content.getBytes());
	}
}
