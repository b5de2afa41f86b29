/*
 * Declares the operations a strategy performs against a ContentManagerCmisApi that is passed in on
 * each call, so one strategy object can work with any connection. The trailing Object varargs
 * carry inputs whose meaning each implementation defines; DefaultStrategyImpl.save, for example,
 * expects an API object and a type identifier in the first two slots.
 */
package ralreria.contentmanager.strategy;

import java.util.List;

import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.contentmanager.ContentManagerCmisApi;

public interface ContentManagerStrategy {

	public void save(ContentManagerCmisApi contentManager, Document document, Object... parameters) throws ContentManagerException;
	
	public void update(ContentManagerCmisApi contentManager, String uuid, Document document, Object... parameters) throws ContentManagerException;
	
	public void remove(ContentManagerCmisApi contentManager, String uuid, Object... parameters) throws ContentManagerException;
	
	public Document get(ContentManagerCmisApi contentManager, String identifier, Object... parameters) throws ContentManagerException;

	public String getFolderParent(ContentManagerCmisApi contentManager, String uuid, Object... parameters) throws ContentManagerException;

	public List<String> getChildren(ContentManagerCmisApi contentManager, String parent, Object... parameters) throws ContentManagerException;
	
}
