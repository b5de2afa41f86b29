package ralreria.contentmanager.example;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.PropertiesConfiguration;

import ralreria.comp.contentmanager.ContentManager;
import ralreria.comp.core.Document;
import ralreria.contentmanager.AbstractContentManager;
import ralreria.contentmanager.impl.AlfrescoWsImpl;
import ralreria.contentmanager.strategy.DefaultStrategyImpl;

/**
 * Files a record for a file number with the given files, signs the first file, reads the record
 * back, then files a second record for the same file number.
 * Arguments: a file number and one or more file paths.
 */
public class FileRecordExample {

	public static void main(String[] args) throws Exception {
		// Exits with status 2 when there is no file number or no file.
		if (args.length < 2) {
			System.err.println("usage: FileRecordExample <file number> <file> [<file>...]");
			System.exit(2);
		}
		// Strategy calls go through the ContentManager view; the CMIS-style calls are the repository's own.
		AlfrescoWsImpl repository = new AlfrescoWsImpl(new PropertiesConfiguration("contentManager.properties"));
		ContentManager manager = repository;

		Document record = newRecord(args[0]);
		// The default strategy takes the caller's TrAPIUI first, null here, then the document
		// type. Saving sets the record's id.
		manager.save(record, AbstractContentManager.DEFAULT_STRATEGY, null, "expedient");

		String firstFileId = null;
		for (int i = 1; i < args.length; i++) {
			File file = new File(args[i]);
			Document annex = new Document();
			// The record's id tells save where to file the annex. Saving then replaces it with the
			// file's own id, which is why the id is read after the save.
			annex.setId(record.getId());
			annex.setName(file.getName());
			annex.setMimeType(Files.probeContentType(file.toPath()));
			// The whole file is read into memory.
			annex.setContent(Files.readAllBytes(file.toPath()));
			annex.setProperties(new HashMap<String, Object>());
			manager.save(annex, AbstractContentManager.DEFAULT_STRATEGY, null, "annex");
			if (firstFileId == null) {
				firstFileId = annex.getId();
			}
		}

		// A real caller passes the PKCS7 that its signing service returned.
		Document signature = new Document();
		signature.setId(record.getId());
		signature.setSign("TX-" + System.currentTimeMillis());
		Map<String, Object> signProperties = new HashMap<String, Object>();
		// Ties the signature to the first file. Its signer folder is created beside that file, in
		// the same annex folder.
		signProperties.put("annexId", firstFileId);
		signProperties.put("signCert", "PKCS7 returned by the signing service".getBytes("UTF-8"));
		signProperties.put("signer", "Ana Garcia");
		// The date is passed as text in day/month/year form.
		signProperties.put("signDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		signature.setProperties(signProperties);
		manager.save(signature, AbstractContentManager.DEFAULT_STRATEGY, null, "signature");

		Document read = manager.get(record.getId());
		System.out.println("record " + read.getId());
		for (Map.Entry<String, Object> property : read.getProperties().entrySet()) {
			// annexDocs holds Document objects, which are printed below one by one.
			if (!"annexDocs".equals(property.getKey())) {
				System.out.println("  " + property.getKey() + " = " + property.getValue());
			}
		}
		for (Object annexDoc : (List<?>) read.getProperty("annexDocs")) {
			Document annex = (Document) annexDoc;
			System.out.println("annex " + annex.getName() + ", " + annex.getContent().length + " bytes");
			// Each annex read back carries its signatures as a list of Documents under signFiles.
			for (Object signFile : (List<?>) annex.getProperty("signFiles")) {
				Document sign = (Document) signFile;
				System.out.println("  signed by " + sign.getProperty(DefaultStrategyImpl.PROPERTY_SIGNER) + " on " + sign.getProperty(DefaultStrategyImpl.PROPERTY_SIGN_DATE));
			}
		}

		Document second = newRecord(args[0]);
		// A second record with the same file number lands in the same expedient folder, in
		// DOCUMENTO_1.
		manager.save(second, AbstractContentManager.DEFAULT_STRATEGY, null, "expedient");
		String expedient = manager.getFolderParent(second.getId());
		List<String> children = manager.getChildren(expedient);
		// getChildren and getChildrenPath list the same children in the same order, so the id's
		// index in one picks its path in the other.
		System.out.println("second record filed at " + repository.getChildrenPath(expedient).get(children.indexOf(second.getId())));
	}

	private static Document newRecord(String fileNumber) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("fileNum", fileNumber);
		properties.put("state", "open");
		properties.put("prodUnit", "unit");
		properties.put("procType", "proc");
		properties.put("fileDesc", "Example expedient");
		properties.put("rootname", "RALRERIA");
		// The include flags choose which levels make up the folder path. With root, unit and year,
		// that path is root, unit, AÑO and year, then the file number.
		properties.put("include_rootname", Boolean.TRUE);
		properties.put("include_production_unit", Boolean.TRUE);
		properties.put("include_procedure_type", Boolean.TRUE);
		properties.put("include_year", Boolean.TRUE);
		properties.put("include_month", Boolean.TRUE);
		Document record = new Document();
		record.setProperties(properties);
		return record;
	}
}
