package ralreria.contentmanager.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.alfresco.webservice.repository.RepositoryFault;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Before;
import org.junit.Test;

import ralreria.comp.contentmanager.ContentManager;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.contentmanager.AbstractContentManager;
import ralreria.contentmanager.strategy.DefaultStrategyImpl;

/**
 * The content manager built from contentManager.properties, with DefaultStrategyImpl, on the
 * in-memory repository of stubs/. Each test files under a file number of its own.
 */
public class AlfrescoWsImplTest {

	private static final String DEFAULT = AbstractContentManager.DEFAULT_STRATEGY;

	private AlfrescoWsImpl repository;

	/** The strategy calls, as callers make them. */
	private ContentManager manager;

	private String fileNum;

	@Before
	public void setUp() throws Exception {
		repository = new AlfrescoWsImpl(new PropertiesConfiguration("contentManager.properties"));
		manager = repository;
		// The random part gives each test its own expedient folder in the shared repository. The
		// slash shows that it turns into a hyphen in the folder name, so T/x gives cm:T-x.
		fileNum = "T/" + UUID.randomUUID();
	}

	private Document newRecord(String fileNumber) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("fileNum", fileNumber);
		properties.put("state", "open");
		properties.put("prodUnit", "unit");
		properties.put("include_rootname", Boolean.TRUE);
		properties.put("include_production_unit", Boolean.TRUE);
		properties.put("include_year", Boolean.TRUE);
		Document record = new Document();
		record.setProperties(properties);
		return record;
	}

	private Document file(String recordId, String name, String content) {
		Document file = new Document();
		file.setId(recordId);
		file.setName(name);
		file.setMimeType("text/plain");
		file.setContent(bytes(content));
		file.setProperties(new HashMap<String, Object>());
		return file;
	}

	private Document signature(String recordId, String annexId, String signer, byte[] cert) {
		Document sign = new Document();
		sign.setId(recordId);
		sign.setSign("TX-1");
		sign.setProperties(new HashMap<String, Object>());
		sign.getProperties().put("annexId", annexId);
		sign.getProperties().put("signCert", cert);
		sign.getProperties().put("signer", signer);
		return sign;
	}

	private Document saved(Document document) throws ContentManagerException {
		// null stands for the caller's TrAPIUI. "type" is the document type, which the default
		// strategy needs as its second parameter.
		manager.save(document, DEFAULT, null, "type");
		return document;
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void newRecordCreatesTaxonomyAndLaterOnesGoIntoNumberedFolders() throws Exception {
		Document record = saved(newRecord(fileNum));
		String expedient = manager.getFolderParent(record.getId());
		String year = new SimpleDateFormat("yyyy").format(new Date());
		// With root, unit and year levels, the first record of a file number goes in DOCUMENTO
		// inside the expedient folder. The year comes from the current date.
		assertEquals(Arrays.asList("/app:company_home/cm:RALRERIA/cm:unit/cm:A\u00d1O " + year + "/cm:" + fileNum.replace('/', '-') + "/cm:DOCUMENTO"),
				repository.getChildrenPath(expedient));
		assertEquals(fileNum, repository.getProperties(record.getId()).get(DefaultStrategyImpl.PROPERTY_FILE_NUMBER));

		Document second = saved(newRecord(fileNum));
		Document third = saved(newRecord(fileNum));
		assertEquals(expedient, manager.getFolderParent(second.getId()));
		List<String> paths = repository.getChildrenPath(expedient);
		// Later records of the same file number get DOCUMENTO_1, DOCUMENTO_2 and so on, in the
		// order they were saved.
		assertTrue(paths.get(1).endsWith("/cm:DOCUMENTO_1"));
		assertTrue(paths.get(2).endsWith("/cm:DOCUMENTO_2"));
		assertEquals(third.getId(), manager.getChildren(expedient).get(2));

		// another file number reuses the existing taxonomy folders
		Document other = saved(newRecord(fileNum + "-other"));
		// The taxonomy folder above both expedient folders is the same one.
		assertEquals(manager.getFolderParent(expedient), manager.getFolderParent(manager.getFolderParent(other.getId())));
	}

	@Test
	public void fileSavedIntoRecordGetsFolderAndIsReplacedWhenSavedAgain() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document first = file(record.getId(), "a.txt", "one");
		first.getProperties().put("pages", 3);
		first.getProperties().put("received", new Date());
		Document file = saved(first);
		String annexFolder = manager.getFolderParent(file.getId());
		// A file gets a folder named after it, directly inside the record.
		assertEquals(Arrays.asList(annexFolder), manager.getChildren(record.getId()));
		assertEquals("a.txt", repository.get(annexFolder).getName());
		Document stored = repository.get(file.getId());
		assertArrayEquals(bytes("one"), stored.getContent());
		assertEquals("text/plain", stored.getMimeType());
		// numbers and dates are stored as text, dates in ISO 8601
		assertEquals("3", stored.getProperty("pages"));
		// Dates are checked against this ISO 8601 pattern: milliseconds, then Z or an offset.
		assertTrue(((String) stored.getProperty("received")).matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}(Z|[+-]\\d{2}:\\d{2})"));

		Document again = saved(file(record.getId(), "a.txt", "two"));
		// Saving a file of the same name again keeps the one annex folder. The new file, with its
		// new id, is the only child.
		assertEquals(Arrays.asList(annexFolder), manager.getChildren(record.getId()));
		assertEquals(Arrays.asList(again.getId()), manager.getChildren(annexFolder));
		assertArrayEquals(bytes("two"), repository.get(again.getId()).getContent());
	}

	@Test
	public void annexReplacedHasNewContent() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document file = saved(file(record.getId(), "a.txt", "one"));
		Document replacement = file(record.getId(), "a.txt", "new");
		// An annexId in the properties makes save overwrite that file's content, keeping its id.
		replacement.getProperties().put("annexId", file.getId());
		saved(replacement);
		assertArrayEquals(bytes("new"), repository.get(file.getId()).getContent());
	}

	@Test
	public void signatureBecomesSignerFolderHoldingPkcs7() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document file = saved(file(record.getId(), "a.txt", "one"));
		byte[] cert = bytes("pkcs7");
		Document sign = saved(signature(record.getId(), file.getId(), "Ana", cert));
		String signerFolder = manager.getFolderParent(sign.getId());
		// The signature goes in a folder named after the signer, beside the file.
		assertEquals("Ana", repository.get(signerFolder).getName());
		assertEquals(manager.getFolderParent(file.getId()), manager.getFolderParent(signerFolder));
		Document pkcs7 = repository.get(sign.getId());
		// The PKCS7 document holds the signCert bytes as its content.
		assertEquals("PKCS7", pkcs7.getName());
		assertArrayEquals(cert, pkcs7.getContent());
	}

	@Test
	public void updateAndSaveWithIdChangeRecordMetadata() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document changes = newRecord(fileNum);
		changes.getProperties().put("state", "closed");
		manager.update(record.getId(), changes);
		assertEquals("closed", repository.getProperties(record.getId()).get(DefaultStrategyImpl.PROPERTY_STATE));

		changes.getProperties().put("state", "archived");
		// Once the id is set, save changes the record's metadata rather than filing a new record.
		changes.setId(record.getId());
		saved(changes);
		assertEquals("archived", repository.getProperties(record.getId()).get(DefaultStrategyImpl.PROPERTY_STATE));
	}

	@Test
	public void getReturnsRecordWithAnnexesAndTheirSignatures() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document file = saved(file(record.getId(), "a.txt", "one"));
		saved(signature(record.getId(), file.getId(), "Ana", bytes("pkcs7")));

		Document read = manager.get(record.getId());
		List<?> annexDocs = (List<?>) read.getProperty("annexDocs");
		assertEquals(1, annexDocs.size());
		Document annex = (Document) annexDocs.get(0);
		assertEquals(file.getId(), annex.getId());
		List<?> signFiles = (List<?>) annex.getProperty("signFiles");
		assertEquals(1, signFiles.size());
		assertEquals("Ana", ((Document) signFiles.get(0)).getProperty(DefaultStrategyImpl.PROPERTY_SIGNER));
		// A record read through the strategy gives the first annex's content as its own.
		assertArrayEquals(bytes("one"), read.getContent());

		// An empty id fails rather than giving an empty document.
		assertThrows(ContentManagerException.class, () -> manager.get(""));
	}

	@Test
	public void removeGetFolderParentAndGetChildren() throws Exception {
		Document record = saved(newRecord(fileNum));
		Document file = saved(file(record.getId(), "a.txt", "one"));
		String annexFolder = manager.getFolderParent(file.getId());
		assertEquals(record.getId(), manager.getFolderParent(annexFolder));
		assertEquals(Arrays.asList(annexFolder), manager.getChildren(record.getId()));

		// Removing the annex folder removes the file within it. Reading that file then fails with
		// the repository fault as the cause.
		manager.remove(annexFolder);
		assertEquals(Collections.emptyList(), manager.getChildren(record.getId()));
		ContentManagerException gone = assertThrows(ContentManagerException.class, () -> repository.get(file.getId()));
		assertTrue(gone.getCause() instanceof RepositoryFault);
	}

	@Test
	public void cmisCallsFindGetPropertiesCheckOutCheckInCancelAndMove() throws Exception {
		Document first = saved(newRecord(fileNum));
		Document second = saved(newRecord(fileNum));
		Document third = saved(newRecord(fileNum));
		// The colon in the property name is escaped for the query. The expected results rely on
		// hits coming back in the order the records were saved.
		String query = "@cm\\:numeroExpediente:\"" + fileNum + "\"";
		assertEquals(Arrays.asList(second.getId()), repository.find(query, 1, 1));
		assertEquals(Arrays.asList(second.getId(), third.getId()), repository.find(query, 1, 10));

		Document file = saved(file(first.getId(), "a.txt", "one"));
		String annexFolder = manager.getFolderParent(file.getId());
		assertEquals("a.txt", repository.getProperties(file.getId()).get("{http://www.alfresco.org/model/content/1.0}name"));

		String workingCopy = repository.checkOut(file.getId());
		repository.updateDocument(workingCopy, file(workingCopy, "a.txt", "edited"));
		// Check-in writes the working copy back into the original. Afterwards the folder again
		// holds only the original.
		repository.checkIn(workingCopy);
		assertArrayEquals(bytes("edited"), repository.get(file.getId()).getContent());
		assertEquals(Arrays.asList(file.getId()), manager.getChildren(annexFolder));

		String cancelled = repository.checkOut(file.getId());
		repository.updateDocument(cancelled, file(cancelled, "a.txt", "dropped"));
		// Cancelling drops the working copy's edits, and the original keeps its content.
		repository.cancelCheckOut(cancelled);
		assertArrayEquals(bytes("edited"), repository.get(file.getId()).getContent());
		assertEquals(Arrays.asList(file.getId()), manager.getChildren(annexFolder));

		repository.moveNode(annexFolder, second.getId());
		assertEquals(second.getId(), manager.getFolderParent(annexFolder));
		assertEquals(Collections.emptyList(), manager.getChildren(first.getId()));
	}

	@Test
	public void unknownKeyShortParametersAndUnloadableStrategy() throws Exception {
		PropertiesConfiguration config = new PropertiesConfiguration("contentManager.properties");
		// A strategy class that does not exist fails only when its key is used. The default
		// strategy still works on the same manager.
		config.setProperty("strategy.broken", "ralreria.contentmanager.strategy.NoSuchStrategy");
		ContentManager withBroken = new AlfrescoWsImpl(config);
		assertThrows(ContentManagerException.class, () -> withBroken.save(newRecord(fileNum), "broken", null, "type"));
		// One parameter is too few for the default strategy.
		assertThrows(ContentManagerException.class, () -> withBroken.save(newRecord(fileNum), DEFAULT, "type"));

		Document record = newRecord(fileNum);
		withBroken.save(record, DEFAULT, null, "type");
		assertNotNull(record.getId());
	}
}
