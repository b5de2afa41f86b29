package ralreria.contentmanager.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.alfresco.webservice.types.Reference;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;

import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.contentmanager.AbstractContentManager;
import ralreria.contentmanager.constants.Constants;
import ralreria.contentmanager.facade.AlfrescoService;

/**
 * Content manager on an Alfresco repository reached through its web services. Each CMIS-style
 * call opens a session with the configured user, works through AlfrescoService and ends the
 * session; repository faults come back as ContentManagerException with their cause.
 */
public class AlfrescoWsImpl extends AbstractContentManager {

	private static final long serialVersionUID = -5627017373049046610L;

	private final AlfrescoService service;

	private final String username;

	private final String password;

	/** Path of the space under which folders with no parent go. */
	private final String rootSpace;

	public AlfrescoWsImpl(Configuration config) {
		super(config);
		service = new AlfrescoService(config.getString(Constants.ENDPOINT));
		username = config.getString(Constants.USERNAME);
		password = config.getString(Constants.PASSWORD);
		rootSpace = config.getString(Constants.ROOT_SPACE);
	}

	/** Repository calls made inside one session. */
	private interface Call<T> {
		T run() throws Exception;
	}

	/**
	 * The session is ended even when the call throws. Any failure, including one in startSession,
	 * a runtime exception or a ContentManagerException from inside the call, comes back wrapped
	 * with the original as its cause.
	 */
	private <T> T inSession(Call<T> call) throws ContentManagerException {
		try {
			service.startSession(username, password);
			try {
				return call.run();
			} finally {
				service.endSession();
			}
		} catch (Exception e) {
			throw new ContentManagerException("Alfresco call failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Looks the node up by uuid alone, with no path.
	 */
	private Reference reference(String uuid) {
		return service.getReference(uuid, null);
	}

	private static Document document(String uuid) {
		Document document = new Document();
		document.setId(uuid);
		return document;
	}

	/**
	 * The name may be a path: each non-empty segment becomes a folder inside the one before,
	 * existing folders are reused, and the properties go on the last one.
	 */
	public String createFolder(String name, String parentUuid, Map<String, String> properties) throws ContentManagerException {
		// With no parent, the chain starts at the configured root space.
		return inSession(() -> {
			Reference folder = parentUuid == null ? service.getReference(null, rootSpace) : reference(parentUuid);
			// StringUtils.split drops empty segments, so "a//b/" gives folders a and b. A name of
			// slashes only gives no segments, and the parent's uuid is returned. A null name fails
			// inside the session.
			String[] segments = StringUtils.split(name, '/');
			for (int i = 0; i < segments.length; i++) {
				boolean last = i == segments.length - 1;
				// Only the last segment gets the properties, as a copy. Intermediate folders get
				// none.
				folder = service.createSpace(folder, segments[i], last && properties != null ? new HashMap<String, Object>(properties) : null);
			}
			return folder.getUuid();
		});
	}

	public String createDocument(String parentUuid, Document document) throws ContentManagerException {
		return inSession(() -> service.uploadDocumentToFolder(reference(parentUuid), document).getUuid());
	}

	public void updateProperties(String uuid, Map<String, String> properties) throws ContentManagerException {
		inSession(() -> service.updateNodeProperties(reference(uuid), new HashMap<String, Object>(properties)));
	}

	public void updateDocument(String uuid, Document document) throws ContentManagerException {
		inSession(() -> {
			// Properties go first and content second, both in one session. The document's map is
			// passed as is, without copying.
			service.updateNodeProperties(reference(uuid), document.getProperties());
			return service.updateDocumentContent(document);
		});
	}

	public List<String> find(String query, Integer skipCount, Integer maxItems) throws ContentManagerException {
		return inSession(() -> {
			List<Reference> hits = service.query(query);
			List<String> uuids = new ArrayList<String>();
			// Unboxing fails on a null skipCount or maxItems. For example, with five hits, skip 1
			// and max 10 give hits 1 to 4, and skip 1 and max 1 give hit 1 only.
			for (int i = skipCount; i < hits.size() && uuids.size() < maxItems; i++) {
				uuids.add(hits.get(i).getUuid());
			}
			return uuids;
		});
	}

	public Map<String, String> getProperties(String uuid) throws ContentManagerException {
		return inSession(() -> {
			Map<String, String> properties = new HashMap<String, String>();
			for (Map.Entry<String, Object> property : service.getNodeProperties(reference(uuid)).entrySet()) {
				// Every value becomes text. A null value becomes the string "null".
				properties.put(property.getKey(), String.valueOf(property.getValue()));
			}
			return properties;
		});
	}

	/**
	 * The document's properties are the node's, in a map the caller may change. The mimetype is
	 * read from the content property.
	 */
	public Document get(String uuid) throws ContentManagerException {
		return inSession(() -> {
			Document document = document(uuid);
			document.setProperties(service.getNodeProperties(reference(uuid)));
			// The name must be a String, or the cast fails and the call is wrapped as a failure.
			document.setName((String) document.getProperty(AlfrescoService.PROPERTY_NAME));
			String content = (String) document.getProperty(AlfrescoService.PROPERTY_CONTENT);
			// The mimetype is the text between the MIMETYPE marker and the next "|". When the
			// content property is null, the mimetype is null.
			document.setMimeType(StringUtils.substringBefore(StringUtils.substringAfter(content, Constants.MIMETYPE), "|"));
			document.setContent(service.getContent(document));
			return document;
		});
	}

	public String checkOut(String uuid) throws ContentManagerException {
		return inSession(() -> service.checkOutDocument(document(uuid)).getUuid());
	}

	/** Checks the working copy in with its current content. */
	public void checkIn(String uuid) throws ContentManagerException {
		// This reads in a session of its own, then checks in within a second session.
		Document workingCopy = get(uuid);
		inSession(() -> service.checkInDocument(workingCopy, null, false));
	}

	public void cancelCheckOut(String uuid) throws ContentManagerException {
		inSession(() -> {
			service.cancelCheckOutDocument(document(uuid));
			// Call must return a value, and this service call gives none.
			return null;
		});
	}

	public void moveNode(String uuid, String parentUuid) throws ContentManagerException {
		inSession(() -> service.moveNode(reference(uuid), reference(parentUuid)));
	}

	public List<String> getChildren(String parentUuid) throws ContentManagerException {
		return children(parentUuid, Reference::getUuid);
	}

	public List<String> getChildrenPath(String parentUuid) throws ContentManagerException {
		return children(parentUuid, Reference::getPath);
	}

	/**
	 * getChildren and getChildrenPath each open a session. Callers that pair their results by
	 * index rely on the service listing children in the same order both times.
	 */
	private List<String> children(String parentUuid, Function<Reference, String> field) throws ContentManagerException {
		return inSession(() -> {
			List<String> values = new ArrayList<String>();
			for (Reference child : service.getChildren(reference(parentUuid))) {
				values.add(field.apply(child));
			}
			return values;
		});
	}

	public String getFolderParent(String uuid) throws ContentManagerException {
		return inSession(() -> {
			Reference parent = service.getParent(reference(uuid));
			// A node with no parent gives null rather than failing.
			return parent == null ? null : parent.getUuid();
		});
	}

	public void remove(String uuid) throws ContentManagerException {
		inSession(() -> service.delete(reference(uuid)));
	}
}
