/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.types;

/** A batch of statements for the repository's update. */
public class CML {

	private CMLCreate[] create;

	private CMLUpdate[] update;

	private CMLDelete[] delete;

	private CMLMove[] move;

	public CMLCreate[] getCreate() {
		return create;
	}

	public void setCreate(CMLCreate[] create) {
		this.create = create;
	}

	public CMLUpdate[] getUpdate() {
		return update;
	}

	public void setUpdate(CMLUpdate[] update) {
		this.update = update;
	}

	public CMLDelete[] getDelete() {
		return delete;
	}

	public void setDelete(CMLDelete[] delete) {
		this.delete = delete;
	}

	public CMLMove[] getMove() {
		return move;
	}

	public void setMove(CMLMove[] move) {
		this.move = move;
	}
}
