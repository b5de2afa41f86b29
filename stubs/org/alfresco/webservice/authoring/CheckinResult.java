/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.authoring;

import org.alfresco.webservice.types.Reference;

/** The originals a checkin wrote back to. */
public class CheckinResult {

	private final Reference[] checkedIn;

	public CheckinResult(Reference[] checkedIn) {
		this.checkedIn = checkedIn;
	}

	public Reference getCheckedIn(int i) {
		return checkedIn[i];
	}
}
