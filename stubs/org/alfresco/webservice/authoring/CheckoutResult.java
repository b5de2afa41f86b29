/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.authoring;

import org.alfresco.webservice.types.Reference;

/** The working copies a checkout made. */
public class CheckoutResult {

	private final Reference[] workingCopies;

	public CheckoutResult(Reference[] workingCopies) {
		this.workingCopies = workingCopies;
	}

	public Reference getWorkingCopies(int i) {
		return workingCopies[i];
	}
}
