/*
 * Declares repository operations addressed mostly by uuid: creating documents and folders, reading
 * and updating properties and content, check-out and check-in, moving, listing children, finding
 * the parent, querying and removal. AbstractContentManager implements it and passes itself to
 * every strategy, so strategies can call these operations directly.
 */
package ralreria.contentmanager;

import java.util.List;
import java.util.Map;

import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;

/**
 * Encapsula las llamadas a los servicios CMIS. 
 * De esta forma las estrategias pueden hacer más facilmente todo tipo de llamada al servicio independientemente k éste implemente o no CMIS.
 */
public interface ContentManagerCmisApi {

	public String createDocument(String parentUuid, Document document) throws ContentManagerException;
	
	public String createFolder(String name, String parentUuid, Map<String, String> properties) throws ContentManagerException;
	
	public void updateProperties(String uuid, Map<String, String> properties) throws ContentManagerException;
	
	public void updateDocument(String uuid, Document document) throws ContentManagerException;
	
	public List<String> find(String query, Integer skipCount, Integer maxItems) throws ContentManagerException;
	
	public Map<String, String> getProperties(String uuid) throws ContentManagerException;
	
	public Document get(String uuid) throws ContentManagerException;

	public String checkOut(String uuid) throws ContentManagerException;
	
	public void cancelCheckOut(String uuid) throws ContentManagerException;
	
	public void checkIn(String uuid) throws ContentManagerException;
	
	public void moveNode(String uuid, String parentUuid) throws ContentManagerException;
	
	public List<String> getChildren(String parentUuid) throws ContentManagerException;
	
	public List<String> getChildrenPath(String parentUuid) throws ContentManagerException;
	
	public String getFolderParent(String uuid) throws ContentManagerException;
	
	/**
	 * In a class extending AbstractContentManager, remove(uuid) with one argument binds here
	 * rather than to the strategy-based remove. Java chooses fixed-arity overloads before varargs
	 * ones.
	 */
	public void remove(String uuid) throws ContentManagerException;
}
