/* Stand-in for the Alfresco web service client and its server: see README.md. */
package org.alfresco.webservice.util;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.alfresco.webservice.types.ResultSet;
import org.alfresco.webservice.types.ResultSetRow;
import org.alfresco.webservice.types.ResultSetRowNode;
import org.alfresco.webservice.types.Store;

/**
 * One in-memory repository for the store workspace://SpacesStore, answering the repository,
 * content and authoring calls. A new one holds the store root and the folder /app:company_home.
 * Every call needs a session of the calling thread.
 */
public class InMemoryRepository {

	private static final String CM = "{http://www.alfresco.org/model/content/1.0}";

	private static final String NAME = CM + "name";

	private static final String FOLDER = CM + "folder";

	private static final String CONTENT = CM + "content";

	private static final String NODE_UUID = "{http://www.alfresco.org/model/system/1.0}node-uuid";

	private static final String PARENT_PREFIX = "workspace://SpacesStore/";

	/** One lucene term: @cm\:prop:"value", TYPE:"..." or PARENT:"...", the first or after AND. */
	private static final Pattern TERM = Pattern.compile("\\G(?:^|\\s+AND\\s+)(?:@cm\\\\:(\\w+)|(TYPE|PARENT)):\"((?:[^\"\\\\]|\\\\.)*)\"");

	private final Store store = new Store("workspace", "SpacesStore");

	private final Map<String, StoredNode> nodes = new LinkedHashMap<String, StoredNode>();

	InMemoryRepository() {
		StoredNode root = add(null, "{http://www.alfresco.org/model/system/1.0}store_root", Collections.singletonMap(NAME, ""));
		add(root, FOLDER, Collections.singletonMap(NAME, "company_home")).prefix = "app:";
	}

	// Repository service

	public synchronized UpdateResult[] update(CML cml) throws RemoteException {
		AuthenticationUtils.requireTicket();
		List<UpdateResult> results = new ArrayList<UpdateResult>();
		for (CMLCreate create : list(cml.getCreate())) {
			StoredNode parent = resolve(create.getParent());
			Map<String, String> properties = values(create.getProperty());
			checkNameFree(parent, properties.get(NAME));
			results.add(new UpdateResult(reference(add(parent, create.getType(), properties))));
		}
		for (CMLUpdate update : list(cml.getUpdate())) {
			for (StoredNode node : select(update.getWhere())) {
				node.properties.putAll(values(update.getProperty()));
				results.add(new UpdateResult(reference(node)));
			}
		}
		for (CMLMove move : list(cml.getMove())) {
			StoredNode parent = resolve(move.getTo());
			for (StoredNode node : select(move.getWhere())) {
				checkNameFree(parent, node.name());
				node.parent = parent;
				results.add(new UpdateResult(reference(node)));
			}
		}
		for (CMLDelete delete : list(cml.getDelete())) {
			for (StoredNode node : select(delete.getWhere())) {
				results.add(new UpdateResult(reference(node)));
				delete(node);
			}
		}
		return results.toArray(new UpdateResult[0]);
	}

	public synchronized Node[] get(Predicate predicate) throws RemoteException {
		AuthenticationUtils.requireTicket();
		List<Node> found = new ArrayList<Node>();
		for (StoredNode node : select(predicate)) {
			List<NamedValue> properties = new ArrayList<NamedValue>();
			for (Map.Entry<String, String> property : node.properties.entrySet()) {
				properties.add(new NamedValue(property.getKey(), false, property.getValue(), null));
			}
			if (node.content != null) {
				// The content value here carries only mimetype, size and encoding; the server's
				// value also holds contentUrl and locale.
				properties.add(new NamedValue(CONTENT, false, "mimetype=" + node.format.getMimetype() + "|size=" + node.content.length + "|encoding=" + node.format.getEncoding(), null));
			}
			found.add(new Node(reference(node), properties.toArray(new NamedValue[0])));
		}
		return found.toArray(new Node[0]);
	}

	public synchronized QueryResult queryParents(Reference reference) throws RemoteException {
		AuthenticationUtils.requireTicket();
		StoredNode parent = resolve(reference).parent;
		ResultSetRow[] rows = parent == null ? new ResultSetRow[0] : new ResultSetRow[] { new ResultSetRow(new ResultSetRowNode(parent.uuid)) };
		return new QueryResult(new ResultSet(rows));
	}

	// Content service (one content property per node)

	public synchronized void write(Reference reference, String property, byte[] content, ContentFormat format) throws RemoteException {
		AuthenticationUtils.requireTicket();
		StoredNode node = resolve(reference);
		node.content = content;
		node.format = format;
	}

	public synchronized Content[] read(Predicate predicate, String property) throws RemoteException {
		AuthenticationUtils.requireTicket();
		List<Content> contents = new ArrayList<Content>();
		for (StoredNode node : select(predicate)) {
			if (node.content != null) {
				contents.add(new Content(node.content));
			}
		}
		return contents.toArray(new Content[0]);
	}

	// Authoring service

	/** The working copy goes beside the node; the destination is not used. */
	public synchronized CheckoutResult checkout(Predicate items, ParentReference destination) throws RemoteException {
		AuthenticationUtils.requireTicket();
		List<Reference> workingCopies = new ArrayList<Reference>();
		for (StoredNode node : select(items)) {
			Map<String, String> properties = new LinkedHashMap<String, String>(node.properties);
			properties.put(NAME, node.name() + " (Working Copy)");
			checkNameFree(node.parent, properties.get(NAME));
			StoredNode copy = add(node.parent, node.type, properties);
			copy.content = node.content;
			copy.format = node.format;
			copy.original = node;
			workingCopies.add(reference(copy));
		}
		return new CheckoutResult(workingCopies.toArray(new Reference[0]));
	}

	public synchronized CheckinResult checkin(Predicate items, NamedValue[] comments, boolean keepCheckedOut) throws RemoteException {
		AuthenticationUtils.requireTicket();
		List<Reference> originals = new ArrayList<Reference>();
		for (StoredNode copy : select(items)) {
			StoredNode original = originalOf(copy);
			original.content = copy.content;
			original.format = copy.format;
			// The stub writes the checkin comments onto the original's properties, copies back
			// only the content and makes no version, whereas the server records the comments with
			// a new version of the original.
			original.properties.putAll(values(comments));
			if (!keepCheckedOut) {
				delete(copy);
			}
			originals.add(reference(original));
		}
		return new CheckinResult(originals.toArray(new Reference[0]));
	}

	public synchronized void cancelCheckout(Predicate items) throws RemoteException {
		AuthenticationUtils.requireTicket();
		for (StoredNode copy : select(items)) {
			originalOf(copy);
			delete(copy);
		}
	}

	private StoredNode add(StoredNode parent, String type, Map<String, String> properties) {
		StoredNode node = new StoredNode(parent, type);
		node.properties.putAll(properties);
		node.properties.put(NODE_UUID, node.uuid);
		nodes.put(node.uuid, node);
		return node;
	}

	private void delete(StoredNode node) {
		for (StoredNode child : new ArrayList<StoredNode>(nodes.values())) {
			if (child.parent == node) {
				delete(child);
			}
		}
		nodes.remove(node.uuid);
	}

	private void checkNameFree(StoredNode parent, String name) throws RepositoryFault {
		for (StoredNode node : nodes.values()) {
			if (node.parent == parent && Objects.equals(node.name(), name)) {
				throw new RepositoryFault("Duplicate child name not allowed: " + name);
			}
		}
	}

	private StoredNode originalOf(StoredNode copy) throws RepositoryFault {
		if (copy.original == null) {
			throw new RepositoryFault("Not a working copy: " + copy.uuid);
		}
		return copy.original;
	}

	private StoredNode resolve(Reference reference) throws RepositoryFault {
		StoredNode found = null;
		if (reference.getUuid() != null) {
			found = nodes.get(reference.getUuid());
		} else {
			for (StoredNode node : nodes.values()) {
				if (node.path().equals(reference.getPath())) {
					found = node;
				}
			}
		}
		if (found == null) {
			throw new RepositoryFault("Node not found: " + (reference.getUuid() != null ? reference.getUuid() : reference.getPath()));
		}
		return found;
	}

	private List<StoredNode> select(Predicate predicate) throws RepositoryFault {
		List<StoredNode> selected = new ArrayList<StoredNode>();
		if (predicate.getNodes() != null) {
			for (Reference reference : predicate.getNodes()) {
				selected.add(resolve(reference));
			}
			return selected;
		}
		Query query = predicate.getQuery();
		Map<String, String> terms = new LinkedHashMap<String, String>();
		Matcher term = TERM.matcher(query.getStatement());
		int end = 0;
		while (term.find()) {
			terms.put(term.group(1) != null ? CM + term.group(1) : term.group(2), term.group(3).replaceAll("\\\\(.)", "$1"));
			end = term.end();
		}
		// Only lucene statements made of @cm\:prop:"...", TYPE:"..." and PARENT:"..." terms joined
		// by AND are accepted here; anything else, such as OR, wildcards or another language,
		// throws, whereas the server runs full Lucene queries.
		if (!"lucene".equals(query.getLanguage()) || terms.isEmpty() || end != query.getStatement().length()) {
			throw new RepositoryFault("Query not understood: " + query.getStatement());
		}
		for (StoredNode node : nodes.values()) {
			if (node.matches(terms)) {
				selected.add(node);
			}
		}
		return selected;
	}

	private Reference reference(StoredNode node) {
		return new Reference(store, node.uuid, node.path());
	}

	private static Map<String, String> values(NamedValue[] values) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (NamedValue value : list(values)) {
			if (value != null) {
				map.put(value.getName(), value.getValue());
			}
		}
		return map;
	}

	private static <T> List<T> list(T[] array) {
		return array == null ? Collections.<T>emptyList() : Arrays.asList(array);
	}

	private static final class StoredNode {

		final String uuid = UUID.randomUUID().toString();

		final String type;

		final Map<String, String> properties = new LinkedHashMap<String, String>();

		StoredNode parent;

		/** Prefix of the node's path segment: app: for company_home, cm: for all others. */
		String prefix = "cm:";

		byte[] content;

		ContentFormat format;

		/** Set on a working copy: the node it was checked out from. */
		StoredNode original;

		StoredNode(StoredNode parent, String type) {
			this.parent = parent;
			this.type = type;
		}

		String name() {
			return properties.get(NAME);
		}

		String path() {
			if (parent == null) {
				return "/";
			}
			return (parent.parent == null ? "" : parent.path()) + "/" + prefix + name();
		}

		boolean matches(Map<String, String> terms) {
			for (Map.Entry<String, String> term : terms.entrySet()) {
				String actual;
				if ("TYPE".equals(term.getKey())) {
					actual = type;
				} else if ("PARENT".equals(term.getKey())) {
					actual = parent == null ? null : PARENT_PREFIX + parent.uuid;
				} else {
					actual = properties.get(term.getKey());
				}
				// Each term needs an exact, case-sensitive equal value in this stub, whereas the
				// server's Lucene search matches tokenized text properties such as cm:name by
				// their words.
				if (!term.getValue().equals(actual)) {
					return false;
				}
			}
			return true;
		}
	}
}
