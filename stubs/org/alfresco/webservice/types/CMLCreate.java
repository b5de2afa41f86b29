/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/**
 * Creates a node of a type, with properties, under a parent. The statement id, parent id,
 * association type and child name are taken and not kept.
 */
public class CMLCreate {

	private final ParentReference parent;

	private final String type;

	private final NamedValue[] property;

	public CMLCreate(String id, ParentReference parent, String parentId, String associationType, String childName, String type, NamedValue[] property) {
		this.parent = parent;
		this.type = type;
		this.property = property;
	}

	public ParentReference getParent() {
		return parent;
	}

	public String getType() {
		return type;
	}

	public NamedValue[] getProperty() {
		return property;
	}
}
