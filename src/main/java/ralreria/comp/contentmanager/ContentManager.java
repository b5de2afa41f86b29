package ralreria.comp.contentmanager;

import java.util.List;

import ralreria.comp.core.Document;

/**
 * Files documents in a content repository. Each operation goes to a strategy: the variants
 * without a strategy key use the default one.
 */
public interface ContentManager {

	/**
	 * A String right after the document selects the strategyKey variant, since Java prefers the
	 * more specific overload. To give the default strategy a String as its first parameter, cast
	 * it to Object.
	 */
	public void save(Document document, Object... strategyParameters) throws ContentManagerException;

	public void save(Document document, String strategyKey, Object... parameters) throws ContentManagerException;

	public void update(String uuid, Document document, Object... strategyProperties) throws ContentManagerException;

	public void update(String uuid, Document document, String strategyKey, Object... strategyProperties) throws ContentManagerException;

	public void remove(String uid, Object... strategyProperties) throws ContentManagerException;

	public void remove(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException;

	public Document get(String uid, Object... strategyProperties) throws ContentManagerException;

	public Document get(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException;

	/**
	 * Gives the id of the folder holding uid. The result can be passed to getChildren to list uid
	 * beside its siblings.
	 */
	public String getFolderParent(String uid, Object... strategyProperties) throws ContentManagerException;

	public String getFolderParent(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException;

	public List<String> getChildren(String parent, Object... strategyProperties) throws ContentManagerException;

	public List<String> getChildren(String parent, String strategyKey, Object... strategyProperties) throws ContentManagerException;
}
