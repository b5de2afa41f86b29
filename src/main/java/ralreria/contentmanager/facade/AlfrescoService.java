package ralreria.contentmanager.facade;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alfresco.webservice.authentication.AuthenticationFault;
import org.alfresco.webservice.authoring.CheckinResult;
import org.alfresco.webservice.authoring.CheckoutResult;
import org.alfresco.webservice.content.Content;
import org.alfresco.webservice.repository.QueryResult;
import org.alfresco.webservice.repository.RepositoryFault;
import org.alfresco.webservice.repository.UpdateResult;
import org.alfresco.webservice.types.CML;
import org.alfresco.webservice.types.CMLCreate;
import org.alfresco.webservice.types.CMLDelete;
import org.alfresco.webservice.types.CMLMove;
import org.alfresco.webservice.types.CMLUpdate;
import org.alfresco.webservice.types.ContentFormat;
import org.alfresco.webservice.types.NamedValue;
import org.alfresco.webservice.types.Node;
import org.alfresco.webservice.types.ParentReference;
import org.alfresco.webservice.types.Predicate;
import org.alfresco.webservice.types.Query;
import org.alfresco.webservice.types.Reference;
import org.alfresco.webservice.types.ResultSetRow;
import org.alfresco.webservice.types.Store;
import org.alfresco.webservice.util.AuthenticationDetails;
import org.alfresco.webservice.util.AuthenticationUtils;
import org.alfresco.webservice.util.ContentUtils;
import org.alfresco.webservice.util.WebServiceFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreria.comp.core.Document;
import ralreria.contentmanager.constants.Constants;
import ralreria.util.TrUtil;

/**
 * The Class AlfrescoService.
 *
 */
public class AlfrescoService implements Serializable{

	private static final long serialVersionUID = -846939469018524297L;
	
    /** The Constant log. */
    private static final Log log = LogFactory.getLog(AlfrescoService.class);
    
	/** The Constant NOMBRE_TIPO_ASOCIACION_CONTAINS. */
	public static final String	NOMBRE_TIPO_ASOCIACION_CONTAINS	= AlfrescoService.getQNameContentModel ("contains");

	/** The Constant NOMBRE_TIPO_CONTENT. */
	public static final String	NOMBRE_TIPO_CONTENT				= AlfrescoService.getQNameContentModel ("content");

	/** The Constant NOMBRE_TIPO_FOLDER. */
	public static final String	NOMBRE_TIPO_FOLDER				= AlfrescoService.getQNameContentModel ("folder");

	/** The Constant PROPERTY_DESCRIPTION. */
	public static final String	PROPERTY_DESCRIPTION			= AlfrescoService.getQNameContentModel ("description");

	/** The Constant PROPERTY_CONTENT. */
	public static final String	PROPERTY_CONTENT				= AlfrescoService.getQNameContentModel ("content");

	/** The Constant PROPERTY_NAME. */
	public static final String	PROPERTY_NAME					= AlfrescoService.getQNameContentModel ("name");
	
	/** The Constant PROPERTY_UUID. */
	public static final String	PROPERTY_UUID					= "{http://www.alfresco.org/model/system/1.0}node-uuid";

	/** The store. */
	private Store store = null;

	/** The endpoint location. */
	private String endpointLocation;
	
	/** The authentication details. */
	private AuthenticationDetails authenticationDetails;
	
	/**
	 * Instantiates a new alfresco service.
	 *
	 * @param endpointLocation the alfresco endpoint location
	 */
	public AlfrescoService (String endpointLocation) {
		super ();
		this.endpointLocation = endpointLocation;
		store = new Store ("workspace", "SpacesStore");
	}

	/**
	 * Start session.
	 *
	 * @param user the user
	 * @param password the password
	 * @throws AuthenticationFault the authentication fault
	 */
	public final void startSession (String user, String password) throws AuthenticationFault {
		// The endpoint and the 60000 ms timeout are set globally on the factory, so they affect
		// every service client in the process.
		WebServiceFactory.setEndpointAddress(endpointLocation);
		WebServiceFactory.setTimeoutMilliseconds(60000);
		AuthenticationUtils.startSession(user, password);
		authenticationDetails = AuthenticationUtils.getAuthenticationDetails();
		if (log.isDebugEnabled()) {
			log.debug ("Alfresco web service connection started with user " + user + " to service url " + endpointLocation);
			if (authenticationDetails != null) {
				log.debug ("Authentication ticket obtained");
				log.debug ("Authentication session id obtained");
			} else
				log.debug("Authentication references returned null!!");
		}
	}


	/**
	 * End session.
	 */
	public final void endSession() {
		try {
			// The details saved by startSession are restored first, so the session that gets
			// closed is this instance's, even if another session was started since.
			AuthenticationUtils.setAuthenticationDetails (authenticationDetails);
			AuthenticationUtils.endSession();
			if (log.isDebugEnabled())
				log.debug ("Alfresco web service session ended successfully");
		} catch (Exception e) {
			log.error ("There was an error ending alfresco session", e);
		}
	}

	/**
	 * Gets the reference de un objeto.
	 *
	 * @param uuid the uuid
	 * @param path the path
	 * @return the reference
	 */
	public final Reference getReference (String uuid, String path) {
		return new Reference (store, uuid, path);
	}
	
	/**
	 * Crea un folder en un espacio.
	 *
	 * @param space Espacio
	 * @param name Nombre del folder a crear
	 * @param properties Propiedades por las que se guardara el folder
	 * @return the reference
	 * @throws RemoteException the remote exception
	 * @throws RepositoryFault the repository fault
	 */
	public final Reference createSpace (Reference space, String name, Map<String,Object> properties) throws RemoteException, RepositoryFault {
		// Mutates the caller's map by adding the name.
		if (space == null) return null;

		if (properties != null) {
			properties.put(PROPERTY_NAME, name);
		} else {
			properties = new HashMap<String, Object>();
			properties.put(PROPERTY_NAME, name);
		}
		
		// The current time in milliseconds serves only as the local CML statement id, so two calls
		// within the same millisecond simply share an id.
		String id = String.valueOf (System.currentTimeMillis ());
		
		CMLCreate[] cmlc = new CMLCreate[] { new CMLCreate (id, new ParentReference (store, space.getUuid(), space.getPath(), NOMBRE_TIPO_ASOCIACION_CONTAINS, getQNameContentModel (name)), null, null, null, NOMBRE_TIPO_FOLDER, getPropiedadesNamedValue(properties)) };
		
		CML cml = new CML();
		cml.setCreate(cmlc);
		try {
			// The name is also used as the association QName, so the create fails if a folder with
			// that name already exists. The catch below then treats that as "find the existing
			// folder".
			UpdateResult[] ur = WebServiceFactory.getRepositoryService().update (cml);
			if (ur == null)
				return null;

			return ur[0].getDestination();
		}
		catch (RepositoryFault e) {
			
			// Needed because a space addressed only by path has no uuid, and the PARENT clause
			// requires one.
			if(space.getUuid() == null){
				Map<String,Object> spaceProperties = getNodeProperties(space);
				space.setUuid((String) spaceProperties.get(AlfrescoService.PROPERTY_UUID));
			}
			
			// escape the name so it stays inside the quoted lucene phrase
			String escapedName = name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\"");
			List<Reference> search = query("@cm\\:name:\""+ escapedName +"\" AND TYPE:\"" + NOMBRE_TIPO_FOLDER + "\" AND PARENT:\"workspace://SpacesStore/"+ space.getUuid() +"\"");
			
			// The original fault is rethrown only when no matching folder is found, so real errors
			// are not hidden.
			if (search != null && search.size() > 0) {
				return search.get(0);
			} else {
				throw e;
			}
		}
	}
	
	/**
	 * Sube un documento en una carpeta.
	 *
	 * @param space the space
	 * @param document the document
	 * @return the reference
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public final Reference uploadDocumentToFolder (Reference space, Document document) throws RepositoryFault, RemoteException, IOException {

		if (space == null) return null;
		
		if (document == null) return null;

		if (document.getProperties() != null) {
			document.getProperties().put(PROPERTY_NAME, document.getName());
		} else {
			document.setProperties(new HashMap<String, Object>());
			document.getProperties().put(PROPERTY_NAME, document.getName());
		}
		ParentReference pr = new ParentReference (store, space.getUuid(), space.getPath(), NOMBRE_TIPO_ASOCIACION_CONTAINS, getQNameString ("http://www.alfresco.org/model/content/1.0", document.getName()));
		
		CML cml = new CML();
		
    	CMLCreate cmlc = new CMLCreate (String.valueOf (System.currentTimeMillis ()), pr, null, null, null, NOMBRE_TIPO_CONTENT, getPropiedadesNamedValue(document.getProperties()));
		
    	cml.setCreate(new CMLCreate[] {cmlc});
    	
    	UpdateResult[] ur = WebServiceFactory.getRepositoryService().update (cml);
		
		// Assumes a non-null result with at least one entry, unlike createSpace. The node is
		// created first and its content written afterwards, so a failed write leaves an empty node
		// behind.
		Reference ref = ur[0].getDestination();
		
		// Write the content to the actual node
		byte[] contenido = document.getContent ();
		if (contenido != null) {
			WebServiceFactory.getContentService().write (ref, PROPERTY_CONTENT, contenido, new ContentFormat (document.getMimeType(), "UTF-8"));
		}
		
		return ref;
	}
	

	/**
	 * Update document content.
	 *
	 * @param document the document
	 * @return true, if successful
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public final boolean updateDocumentContent (Document document) throws RepositoryFault,
	RemoteException, IOException {

		if (document == null) return false;
		
		Reference documentReference = null;
		
		// An annex id in the properties takes precedence over the document id as the target node.
		if (document.getProperty(Constants.PROPERTY_ANNEX_ID) != null)
			documentReference = getReference (document.getProperty(Constants.PROPERTY_ANNEX_ID).toString(), null);
		else
			documentReference = getReference (document.getId(), null);
		
		
		// Write the content to the actual node
    	byte[] contenido = document.getContent ();
    	if (contenido != null) {
    		WebServiceFactory.getContentService().write (documentReference, PROPERTY_CONTENT, contenido,
    													 new ContentFormat (document.getMimeType(), "UTF-8"));
    		return true;
    	}
    	return false;
	}
	
	/**
	 * Delete.
	 *
	 * @param reference the reference
	 * @return true, if successful
	 * @throws RemoteException the remote exception
	 * @throws RepositoryFault the repository fault
	 */
	public final boolean delete (Reference reference) throws RemoteException, RepositoryFault {
    	// Returns true whenever the service returns any result array, even an empty one.
		CMLDelete[] cmld = new CMLDelete[1];
		cmld[0] = new CMLDelete (new Predicate (new Reference[] {reference} , store, null));
		
		CML cml = new CML();
		cml.setDelete(cmld);
		
		UpdateResult[] ur = WebServiceFactory.getRepositoryService().update (cml);
		
		if (ur != null) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Query.
	 *
	 * @param query the query
	 * @return the list
	 * @throws NullPointerException the null pointer exception
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final List<Reference> query (String query) throws NullPointerException, RepositoryFault, RemoteException {

		log.debug("lanzando la búsqueda lucene " + query);
		List<Reference> response = new ArrayList<Reference>();
		
		// A null query returns null, while no hits returns an empty list.
		if (query == null) return null;
		
		Query q = new Query ("lucene", query);
		Node[] search = WebServiceFactory.getRepositoryService().get (new Predicate (null, store, q));
		if (search != null) {
			for (int i=0; i<search.length; i++)
				response.add (search[i].getReference());
		}
		
		return response;
		
	}
	

	/**
	 * Check in document.
	 *
	 * @param document the document
	 * @param comentario the comentario
	 * @param permanecerCheckedOut the permanecer checked out
	 * @return the reference
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final Reference checkInDocument (Document document, String comentario, boolean permanecerCheckedOut) throws IOException, RepositoryFault, RemoteException {
		
		if (document == null) return null;
		
		Reference ref = new Reference(store, document.getId(), null);
		
		// Content is written before checkin, so the new version includes it. A null content is
		// passed straight to the service.
		WebServiceFactory.getContentService().write (ref, PROPERTY_CONTENT, document.getContent (), new ContentFormat (document.getMimeType(), "UTF-8"));
		
		// The comment becomes the description property of the checked-in version.
		CheckinResult cr = WebServiceFactory.getAuthoringService().checkin (new Predicate (new Reference[] { ref }, null, null), new NamedValue[] { new NamedValue (PROPERTY_DESCRIPTION, false, comentario, null) }, permanecerCheckedOut);
		
		if (cr != null) {
			ref = cr.getCheckedIn (0);
			if (ref != null) {
				return ref;
			} else
				return null;
		}
		return null;
	}

	/**
	 * Check out document.
	 *
	 * @param document the document
	 * @return the reference
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final Reference checkOutDocument (Document document) throws RepositoryFault, RemoteException {
		
		if (document == null) return null;
		
		CheckoutResult cr = WebServiceFactory.getAuthoringService().checkout (new Predicate (new Reference[] {new Reference(store, document.getId(), null)}, null, null), null);
		
		if (cr != null) {
			return cr.getWorkingCopies (0);
		} else
			return null;
	}

	/**
	 * Cancel check out.
	 *
	 * @param document the working copy
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final void cancelCheckOutDocument (Document document) throws RepositoryFault, RemoteException {
		
		if (document == null) return;
		
		WebServiceFactory.getAuthoringService().cancelCheckout (new Predicate (new Reference[] {new Reference(store, document.getId(), null)}, null, null));
	}

	/**
	 * Move a node under a new parent.
	 *
	 * @param reference the node
	 * @param parent the new parent
	 * @return true, if successful
	 * @throws RemoteException the remote exception
	 * @throws RepositoryFault the repository fault
	 */
	public final boolean moveNode (Reference reference, Reference parent) throws RemoteException, RepositoryFault {
		
		CMLMove[] cmlm = new CMLMove[] { new CMLMove (new ParentReference (store, parent.getUuid(), parent.getPath(), NOMBRE_TIPO_ASOCIACION_CONTAINS, null), null, new Predicate (new Reference[] {reference}, store, null), null) };
		
		CML cml = new CML();
		cml.setMove(cmlm);
		
		UpdateResult[] ur = WebServiceFactory.getRepositoryService().update (cml);
		
		return ur != null;
	}

	/**
	 * Gets the content.
	 *
	 * @param document the document
	 * @return the content
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws MalformedURLException the malformed url exception
	 * @throws RemoteException the remote exception
	 */
	public final byte[] getContent (Document document) throws IOException, MalformedURLException, RemoteException {
		
		if (document == null) return null;
		
		Reference ref = null;
		if (document.getId() != null)
			ref = new Reference (store, document.getId(), null);

		if (ref != null) {
			Content[] c = WebServiceFactory.getContentService().read (new Predicate (new Reference[] { ref }, store, null), NOMBRE_TIPO_CONTENT);
			if (c != null && c.length > 0) {
				InputStream inputStream = ContentUtils.getContentAsInputStream (c[0]);
				try {
					// A read failure propagates to the caller. The stream is still closed.
					return TrUtil.inputStreamToByte (inputStream);
				} finally {
					inputStream.close();
				}
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Update node properties.
	 *
	 * @param reference the reference
	 * @param properties the properties
	 * @return true, if successful
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final boolean updateNodeProperties(Reference reference, Map<String,Object> properties) throws RepositoryFault, RemoteException {
		
		if (reference == null) return false;
		
		if (properties == null) return false;
		
		CML cml = new CML();
		CMLUpdate cmlu = new CMLUpdate ();
		cmlu.setWhere (new Predicate (new Reference[] {new Reference (store, reference.getUuid(), reference.getPath())}, store, null));
		
		cmlu.setProperty(getPropiedadesNamedValue(properties));
		cml.setUpdate(new CMLUpdate[]{cmlu});
		UpdateResult[] ur = WebServiceFactory.getRepositoryService().update (cml);
		
		if (ur != null)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Get the childs of a node.
	 *
	 * @param space the space
	 * @return the children
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final List<Reference> getChildren (Reference space) throws RepositoryFault, RemoteException {

		List<Reference> response = new ArrayList<Reference>();
		
		if (space != null) {
			
			// A space addressed only by path has no uuid, and the PARENT clause requires one.
			if (space.getUuid() == null) {
				space.setUuid((String) getNodeProperties(space).get(AlfrescoService.PROPERTY_UUID));
			}
		
			Query query = new Query ("lucene", "PARENT:\"workspace://SpacesStore/"+ space.getUuid() +"\"");
			
			Node[] search = WebServiceFactory.getRepositoryService().get (new Predicate (null, store, query));
			
			if (search != null) {
				for (int i=0; i<search.length; i++) {
					response.add (search[i].getReference());
					
				}
			}
		}
		return response;
	}
	
	/**
	 * Gets the parent.
	 *
	 * @param referencia the referencia
	 * @return the parent
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final Reference getParent (Reference referencia) throws RepositoryFault,
			RemoteException {
		
		QueryResult queryResult = WebServiceFactory.getRepositoryService().queryParents (referencia);		
		// Only the first parent row is used, so for a node with several parents the result depends
		// on row order.
		ResultSetRow[] rows = queryResult.getResultSet().getRows();
		if (rows != null && rows.length > 0) {
			return new Reference (store, rows[0].getNode().getId(), null);
		} else
			return null;
	}
	
	/**
	 * Gets the node properties.
	 *
	 * @param reference the reference
	 * @return the node properties
	 * @throws RepositoryFault the repository fault
	 * @throws RemoteException the remote exception
	 */
	public final Map<String,Object> getNodeProperties (Reference reference) throws RepositoryFault,
	RemoteException {
		Predicate predicate = new Predicate();
		predicate.setNodes(new Reference[]{reference});
		Node[] nodes = WebServiceFactory.getRepositoryService().get(predicate);
		Map<String,Object> properties = new HashMap<String, Object>();
		// Reads only the first node returned. A null value or a null name is dropped from the map.
		NamedValue[] namedValues = nodes[0].getProperties();
		for (int i = 0; i < namedValues.length; i++){
			if (namedValues[i].getName() != null  && namedValues[i].getValue() != null ) {
				properties.put(namedValues[i].getName(), namedValues[i].getValue());
			}
		}
		return properties;
	}
	
	/**
	 * Gets the q name content model.
	 *
	 * @param nombre the nombre
	 * @return the q name content model
	 */
	private static final String getQNameContentModel (String nombre) {
		return "{http://www.alfresco.org/model/content/1.0}" + nombre;
	}

	/**
	 * Gets the q name string.
	 *
	 * @param namespace the namespace
	 * @param nombre the nombre
	 * @return the q name string
	 */
	private static final String getQNameString (String namespace, String nombre) {
		return "{" + namespace + "}" + nombre;
	}

	/**
	 * Gets the propiedades named value.
	 *
	 * @param properties the properties
	 * @return the propiedades named value
	 */
	private NamedValue[] getPropiedadesNamedValue(Map<String,Object> properties) {
		if (properties != null) {
			// String, number and boolean values are sent as text, dates in ISO 8601. Other
			// values are left out and the array holds only the values sent.
			NamedValue[] response = new NamedValue[properties.size()];
			
			if (properties != null) {
				Set<String> keys = properties.keySet();
				
				Iterator<String> keysIterator = keys.iterator();
				int i = 0;
				
				while (keysIterator.hasNext()) {
					String key = keysIterator.next();
					Object value = properties.get(key);
					
					if (value instanceof Date) {
						value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format((Date) value);
					}
					if (value instanceof String || value instanceof Number || value instanceof Boolean) {
						NamedValue property = new NamedValue(key,false,String.valueOf(value),null);
						response[i] = property;
						i++;
					}
					
				}
				response = Arrays.copyOf(response, i);
			}
			
		
			return response;
		} else {
			return null;
		}
	}
	
}
