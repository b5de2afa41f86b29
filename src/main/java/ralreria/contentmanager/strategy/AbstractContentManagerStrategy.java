/*
 * Gives strategies a base in which remove, update, get, getChildren and getFolderParent pass
 * straight to the matching ContentManagerCmisApi call and ignore the extra parameters. save is
 * left abstract, so each concrete subclass must supply it, and a subclass may override the others.
 */
package ralreria.contentmanager.strategy;

import java.io.Serializable;
import java.util.List;

import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.contentmanager.ContentManagerCmisApi;

public abstract class AbstractContentManagerStrategy  implements ContentManagerStrategy, Serializable {

	private static final long serialVersionUID = 5352983327527131592L;

	public AbstractContentManagerStrategy() {
		super();
	}

	public void remove(ContentManagerCmisApi contentManager, String uuid, Object... parameters) throws ContentManagerException {
		contentManager.remove(uuid);
	}
	
	/**
	 * Replaces the stored document at uuid through updateDocument. DefaultStrategyImpl overrides
	 * this so that only metadata properties are sent.
	 */
	public void update(ContentManagerCmisApi contentManager, String uuid, Document document, Object... parameters) throws ContentManagerException {
		contentManager.updateDocument(uuid, document);
	}
	
	public Document get(ContentManagerCmisApi contentManager, String identifier, Object... parameters) throws ContentManagerException {
		return contentManager.get(identifier);
	}

	public List<String> getChildren(ContentManagerCmisApi contentManager, String parent, Object... parameters) throws ContentManagerException {
		return contentManager.getChildren(parent);
	}

	public String getFolderParent(ContentManagerCmisApi contentManager, String uuid, Object... parameters) throws ContentManagerException {
		return contentManager.getFolderParent(uuid);
	}

}
