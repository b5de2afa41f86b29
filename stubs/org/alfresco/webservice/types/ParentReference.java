/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/**
 * The parent a node is created or moved under. The association type and child name are taken
 * and not kept: this repository names children by their cm:name.
 */
public class ParentReference extends Reference {

	public ParentReference(Store store, String uuid, String path, String associationType, String childName) {
		super(store, uuid, path);
	}
}
