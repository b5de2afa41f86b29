/*
 * Stores documents in a repository folder hierarchy keyed by file number, and reads them back
 * together with their annexes and signatures. save picks a path from what the Document holds. With
 * content, it rewrites an existing annex or creates a folder plus file. With only a signature, it
 * adds a signature folder holding a PKCS7 file. Otherwise it updates metadata when the document
 * has an id, or creates a document folder inside an expedient folder, building the expedient path
 * when the file number is new. get walks from a document folder to its annex folders, then to
 * their files and signature folders, and attaches them as annexDocs and signFiles.
 */
package ralreria.contentmanager.strategy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.comp.core.User;
import ralreria.contentmanager.ContentManagerCmisApi;
import ralreria.util.Log;

public class DefaultStrategyImpl extends AbstractContentManagerStrategy {

	private final Log log = new Log(getClass().getName());

	/** Formato de fecha **/
	static final String FORMATO_FECHA = "dd/MM/yyyy HH:mm:ss";

	/**
	 * Repository property names in qualified form, a namespace in braces followed by the local
	 * name. save, update and get use them as keys for document and expedient metadata.
	 */
	public static final String PROPERTY_STATE = "{http://www.alfresco.org/model/content/1.0}estado";
	public static final String PROPERTY_FILE_NUMBER = "{http://www.alfresco.org/model/content/1.0}numeroExpediente";
	public static final String PROPERTY_PRODUCTION_UNIT = "{http://www.alfresco.org/model/content/1.0}unidadProductora";
	public static final String PROPERTY_ORGANIZATION_ID = "{http://www.alfresco.org/model/content/1.0}idOrganismo";
	public static final String PROPERTY_TYPE = "{http://www.alfresco.org/model/content/1.0}tipo";
	public static final String PROPERTY_VERSION = "{http://www.alfresco.org/model/content/1.0}version";
	public static final String PROPERTY_INTERESTED = "{http://www.alfresco.org/model/content/1.0}interesados";
	public static final String PROPERTY_CREATION_DATE = "{http://www.alfresco.org/model/content/1.0}fechaCreacion";
	public static final String PROPERTY_REUSABLE = "{http://www.alfresco.org/model/content/1.0}reutilizable";
	public static final String PROPERTY_PROCEDURE_TYPE = "{http://www.alfresco.org/model/content/1.0}tipoProcedimiento";
	public static final String PROPERTY_FILE_DESCRIPTION = "{http://www.alfresco.org/model/content/1.0}descripcionExpediente";
	
	/**
	 * Keys for the metadata that the signature branch of save writes on a signature folder. get
	 * recognises a signature folder by the presence of PROPERTY_SIGN_TRANSACTION.
	 */
	public static final String PROPERTY_APPLICATION_ID = "{http://www.alfresco.org/model/content/1.0}idAplicacion";
	public static final String PROPERTY_SERVER = "{http://www.alfresco.org/model/content/1.0}servidor";
	public static final String PROPERTY_SIGN_DATE = "{http://www.alfresco.org/model/content/1.0}fecha";
	public static final String PROPERTY_SIGN_DATA = "{http://www.alfresco.org/model/content/1.0}datosFirma";
	public static final String PROPERTY_SIGN_TRANSACTION = "{http://www.alfresco.org/model/content/1.0}idTransaccion";
	public static final String PROPERTY_SIGNER = "{http://www.alfresco.org/model/content/1.0}nombre";
	public static final String PROPERTY_SIGNER_JOB = "{http://www.alfresco.org/model/content/1.0}cargo";
	public static final String PROPERTY_SIGNER_NIF = "{http://www.alfresco.org/model/content/1.0}nif";

	
	public static final String TYPE = "{http://www.alfresco.org/model/content/1.0}type";
	public static final String TYPE_FOLDER = "{http://www.alfresco.org/model/content/1.0}folder";
	public static final String TYPE_CONTENT = "{http://www.alfresco.org/model/content/1.0}content";

	private static final long serialVersionUID = 9130611436098912633L;
	
	/**
	 * Set by save from parameters[0] when that slot holds a TrAPIUI. Because it is an instance
	 * field, a value from an earlier save stays when a later call passes something else.
	 */
	TrAPIUI ralreriaApi = null;
	
	/**
	 * Set by save from parameters[1]. When that slot is not a String, save throws before
	 * assigning, so the earlier value is kept.
	 */
	String idDocumentType;

	/**
	 * Requires at least two parameters, a String in slot 1, and a non-null document with non-null
	 * properties; any other input throws ContentManagerException before the repository is touched.
	 * On each create path the new node's uid is written back through document.setId, so callers
	 * read the result from the document.
	 */
	@Override
	public void save(ContentManagerCmisApi contentManager, Document document, Object... parameters) throws ContentManagerException {
		log.debug("save() - DefaultStrategyImpl");
		// Year and month come from the current time in the default locale, and are used only when
		// the taxonomy path includes them.
		DateFormat dfYear = new SimpleDateFormat("yyyy");
		DateFormat dfMonth = new SimpleDateFormat("MMMM");
		Date date = new Date();
		// Year folder label: a fixed prefix followed by the four-digit year.
		String year = "A" + "\u00d1" + "O " + dfYear.format(date);
		// Full month name in the default locale, uppercased, so the folder name depends on the JVM
		// locale.
		String month = dfMonth.format(date).toUpperCase();

		String documentUid = null;
		String expedientFolderUid = null;
		
		// A call with zero or exactly one parameter falls through to the final else and throws.
		if(parameters != null && parameters.length > 1){
			// [0] Pasamos la api de RALRERIA para obtener los metadatos
			if(parameters[0] instanceof TrAPIUI){
				ralreriaApi = (TrAPIUI) parameters[0];
				log.debug("TrAPIUI recibed: " + ralreriaApi);
			}else{
				log.debug("TrAPIUI has not been recibed.");
			}
			// [1] Identificador del tipo de documento
			if(parameters[1] instanceof String){
				idDocumentType = (String) parameters[1];
				log.debug("idDocumentType recibed: " + idDocumentType);
				
				if (document != null && document.getProperties() != null){
					// Content present: either rewrite an existing annex or store a new file.
					if(document.getContent() != null){
						log.debug("The document has content");
						if (document.getProperties().containsKey("annexId")) {
							//Si el documento bajado tiene annexId es un anexo y debemos modificar el fichero
							String annexId = (String) document.getProperty("annexId");
							// The annex's parent folder is updated first and then the annex node
							// itself, both with the same document.
							log.debug("Modify document annexId: " + annexId);
							
							//Obtenemos el id de la carpeta
							String parent = contentManager.getFolderParent(annexId);
							
							//Actualizamos el documento
							contentManager.updateDocument(parent, document);
							contentManager.updateDocument(annexId, document);
						} else {
							// Creamos el folder y obtenemos su unico hijo
							documentUid = document.getId();							
							// The document's current id serves as the parent for a new folder
							// named after the document, and the returned folder uid replaces it in
							// documentUid.
							log.debug("Create document, documentUid: " + documentUid);
							documentUid = contentManager.createFolder(document.getName(), documentUid, null);
							List<String> childDoc = contentManager.getChildren(documentUid);
							// If the returned folder already holds exactly one child, that child
							// is removed so the new file is its only content. With two or more
							// children, nothing is removed.
							if (childDoc.size() == 1) {
								contentManager.remove(childDoc.get(0));
							}

							String fileUid = contentManager.createDocument(documentUid, document);
							// From here the document's id points at the file, not at the folder.
							document.setId(fileUid);
						}
					} else {
						// No content but a non-empty sign: store the signature bytes as a PKCS7
						// file inside a signature folder.
						if (document.getSign() != null && !"".equals(document.getSign())){
							log.debug("The document has NOT content and has sign");
							if(document.getId() != null && !"".equals(document.getId())){
								log.debug("Document id: " + document.getId());
								String idDocAnnex = (String) document.getProperty("annexId");
								byte[] bPkcs7 = (byte[]) document.getProperty("signCert");
								// signCert is removed from the properties before the check below,
								// so it is gone even when nothing ends up stored.
								document.getProperties().remove("signCert");
				
								log.debug("Document annex id: " + idDocAnnex);
								log.debug("Document bPkcs7: " + bPkcs7);
								
								// Nothing is stored unless annexId is non-empty and signCert held
								// a non-empty byte array. Otherwise save returns with only
								// signCert removed.
								if(idDocAnnex != null && idDocAnnex.length() > 0 && bPkcs7 != null && bPkcs7.length > 0){
									Map<String, String> signProperties = new HashMap<String, String>();
									signProperties.put(PROPERTY_APPLICATION_ID, formatStringPropertyValue(document,"applicationId"));
									signProperties.put(PROPERTY_SERVER, formatStringPropertyValue(document,"server"));
									signProperties.put(PROPERTY_SIGN_DATE, formatStringPropertyValue(document,"signDate"));
									signProperties.put(PROPERTY_SIGN_DATA, formatStringPropertyValue(document,"signData"));
									// The transaction id comes from the document's sign value, not
									// from a property.
									signProperties.put(PROPERTY_SIGN_TRANSACTION, String.valueOf(document.getSign()));
									signProperties.put(PROPERTY_SIGNER, formatStringPropertyValue(document,"signer"));
									signProperties.put(PROPERTY_SIGNER_JOB, formatStringPropertyValue(document,"job"));
									signProperties.put(PROPERTY_SIGNER_NIF, formatStringPropertyValue(document,"nif"));
				
									log.debug("Create folder parent for annex");
									// Obtenemos el folder del fichero para poder crear el folder de la firma.
									idDocAnnex = contentManager.getFolderParent(idDocAnnex);
									String signerUid = contentManager.createFolder((String) document.getProperty("signer"), idDocAnnex, signProperties);
									
									log.debug("Create children for signs");
				
									// Obtenemos el unico hijo del folder de la firma					
									List<String> childFirmas = contentManager.getChildren(signerUid);
				
									if(childFirmas.size() == 1){
										// Borramos hijo. En la firma solo debe haber un PKCS7
										contentManager.remove(childFirmas.get(0));
									}
				
									// The incoming document is reused as the PKCS7 file: its mime
									// type, name and content are overwritten, so the caller's
									// object no longer holds its original values.
									document.setMimeType("application/octet-stream");
									document.setName("PKCS7");
									document.setContent(bPkcs7);
				
									// Insertamos el PKCS7 en el folder de la firma
									String fileUid = contentManager.createDocument(signerUid, document);
									document.setId(fileUid);
								}
							}
						} else {
							log.debug("The document has NOT content and has NOT sign");
							// An existing id means only the metadata of that node is replaced
							// through update, with parameters passed on unchanged.
							if (document.getId() != null && !"".equals(document.getId())) {
								log.debug("Document id: " + document.getId() + ", update the document");
								// El documento se actualiza indicando su id
								update(contentManager, document.getId(), document, parameters);
							} else {
								log.debug("Document id is null");
								// El documento se crea indicando nombre, tipo y
								// ancestro
								Map<String, String> documentProperties = new HashMap<String, String>();
								documentProperties.put(PROPERTY_STATE, formatStringPropertyValue(document,"state"));
								documentProperties.put(PROPERTY_FILE_NUMBER, formatStringPropertyValue(document,"fileNum"));
								documentProperties.put(PROPERTY_PRODUCTION_UNIT, formatStringPropertyValue(document,"prodUnit"));
								documentProperties.put(PROPERTY_ORGANIZATION_ID, formatStringPropertyValue(document,"orgId"));
								documentProperties.put(PROPERTY_TYPE, formatStringPropertyValue(document,"type"));
								documentProperties.put(PROPERTY_VERSION, formatStringPropertyValue(document,"version"));
								// interested must be a User array or absent; any other type makes
								// this cast throw ClassCastException.
								documentProperties.put(PROPERTY_INTERESTED, interestedToString((User[]) document.getProperty("interested")));
								documentProperties.put(PROPERTY_CREATION_DATE, formatStringPropertyValue(document,"creationDate"));
								documentProperties.put(PROPERTY_REUSABLE, formatStringPropertyValue(document,"reusable"));
								documentProperties.put(PROPERTY_PROCEDURE_TYPE, formatStringPropertyValue(document,"procType"));
								documentProperties.put(PROPERTY_FILE_DESCRIPTION, formatStringPropertyValue(document,"fileDesc"));

								// Escapamos comillas y barras invertidas del numero de expediente para la consulta
								String fileNumQuery = String.valueOf(document.getProperty("fileNum")).replace("\\", "\\\\").replace("\"", "\\\"");
								// For example, a file number A"1 becomes A\"1 inside the quoted
								// query.
								log.debug("query for expedient -> @cm\\:numeroExpediente:\"" + fileNumQuery + "\"");
								// Fetches all matches (offset 0, limit Integer.MAX_VALUE), but
								// only the first hit is used below.
								List<String> expedients = contentManager.find("@cm\\:numeroExpediente:\"" + fileNumQuery + "\"", 0, Integer.MAX_VALUE);

								if (expedients != null && expedients.size() != 0) {
									log.debug("existing expedient, insert a new document");
									// The first hit is a document folder carrying the file number,
									// and its parent is the expedient folder that receives the new
									// document folder.
									documentUid = expedients.get(0);
									expedientFolderUid = contentManager.getFolderParent(documentUid);
									List<String> children = contentManager.getChildrenPath(expedientFolderUid);
									List<Integer> orderDocs = new ArrayList<Integer>();
									Pattern p = Pattern.compile("(\\d+)");
									for (String path : children) {
										// The name of the folder is everything after the last slash.
										String carpeta = StringUtils.substringAfterLast(path, "/");
								        if (StringUtils.isNotBlank(carpeta)) {
								            // The folder number is the first group of digits in its name.
								        	Matcher m = p.matcher(carpeta);
								            if (m.find()) {
								            	String num = m.group(1);
								            	// A digit run too long for an int makes parseInt
								            	// throw NumberFormatException.
								            	orderDocs.add(Integer.parseInt(num));
								            }
								        }
									}
									// The new number is one more than the highest number found.
									// Children DOCUMENTO, DOCUMENTO_1 and DOCUMENTO_3 give the
									// numbers 1 and 3, so the new folder is DOCUMENTO_4; DOCUMENTO
									// has no digits and is skipped.
									int numeroCarpeta = 0;
									if(orderDocs.size() > 0){
										Collections.sort(orderDocs);
										numeroCarpeta = orderDocs.get(orderDocs.size()-1);
										documentUid = contentManager.createFolder("DOCUMENTO_" + (numeroCarpeta + 1), expedientFolderUid, documentProperties);
									}else{
										// When no child name contains digits, the child count is
										// used instead, so a lone DOCUMENTO folder gives
										// DOCUMENTO_1.
										documentUid = contentManager.createFolder("DOCUMENTO_" + children.size(), expedientFolderUid, documentProperties);
									}
								} else {
									log.debug("Expedient don't exists, create the taxonomy");
									// The expedient path is built from optional segments, each
									// switched on by a Boolean property. A flag that is missing or
									// not a Boolean counts as false.
									StringBuffer path = new StringBuffer();

									if (formatBooleanPropertyValue(document, "include_rootname")) {
										String rn = formatStringPropertyValue(document, "rootname");
										// An empty or missing rootname becomes RALRERIA.
										if ("".equals(rn)) {
											rn = "RALRERIA";
										}
										path.append(rn);
									}

									// Production unit and procedure type are added only when their
									// flag is true and the property is non-null. A non-String
									// value is appended in its string form.
									if (formatBooleanPropertyValue(document, "include_production_unit") && document.getProperty("prodUnit") != null) {
										path.append("/" + document.getProperty("prodUnit"));
									}

									if (formatBooleanPropertyValue(document, "include_procedure_type") && document.getProperty("procType") != null) {
										path.append("/" + document.getProperty("procType"));
									}

									if (formatBooleanPropertyValue(document, "include_year")) {
										path.append("/" + year);
									}

									if (formatBooleanPropertyValue(document, "include_month")) {
										path.append("/" + month);
									}
									path.append("/" + formatNameExp(document, "fileNum"));

									log.debug("create taxonomy folders: " + path.toString());
									// create folders
									expedientFolderUid = contentManager.createFolder(path.toString(), null, null);
									// Creamos el folder para el documento.
									documentUid = contentManager.createFolder("DOCUMENTO", expedientFolderUid, documentProperties);
								}
		
								// Here the document's id refers to the new document folder, not to
								// a file.
								document.setId(documentUid);
							}
						}
					}
				} else {
					log.error("document passed to save and his properties cannot be null");
					throw new ContentManagerException("document passed to save and his properties cannot be null");
				}
			}else{
				// Reached when parameters[1] is not a String, including when it is null.
				log.error("Error calling Alfresco Strategy. Document type identifier has not been recibed.");
				throw new ContentManagerException("Error calling Alfresco Strategy. Document type identifier has not been recibed.");
			}
		}else{
			log.error("Error calling Alfresco Strategy. Document type identifier has not been recibed.");
			throw new ContentManagerException("Error calling Alfresco Strategy. Document type identifier has not been recibed.");
		}
	}

	/**
	 * Replaces only the metadata of node uuid. Ten properties are read from the document, with
	 * missing or non-String values sent as empty strings, plus the packed interested users. No
	 * content is sent, and parameters are ignored.
	 */
	@Override
	public void update(ContentManagerCmisApi contentManager, String uuid, Document document, Object... parameters) throws ContentManagerException {
		log.debug("update() - DefaultStrategyImpl");
		Map<String, String> documentProperties = new HashMap<String, String>();
		documentProperties.put(PROPERTY_STATE, formatStringPropertyValue(document,"state"));
		documentProperties.put(PROPERTY_FILE_NUMBER, formatStringPropertyValue(document,"fileNum"));
		documentProperties.put(PROPERTY_PRODUCTION_UNIT, formatStringPropertyValue(document,"prodUnit"));
		documentProperties.put(PROPERTY_ORGANIZATION_ID, formatStringPropertyValue(document,"orgId"));
		documentProperties.put(PROPERTY_TYPE, formatStringPropertyValue(document,"type"));
		documentProperties.put(PROPERTY_VERSION, formatStringPropertyValue(document,"version"));
		documentProperties.put(PROPERTY_INTERESTED, interestedToString((User[]) document.getProperty("interested")));
		documentProperties.put(PROPERTY_CREATION_DATE, formatStringPropertyValue(document,"creationDate"));
		documentProperties.put(PROPERTY_REUSABLE, formatStringPropertyValue(document,"reusable"));
		documentProperties.put(PROPERTY_PROCEDURE_TYPE, formatStringPropertyValue(document,"procType"));
		documentProperties.put(PROPERTY_FILE_DESCRIPTION, formatStringPropertyValue(document,"fileDesc"));
		contentManager.updateProperties(uuid, documentProperties);
	}

	/**
	 * An empty identifier, or a fetched node without an id, throws ContentManagerException. Only a
	 * node carrying PROPERTY_FILE_NUMBER is expanded with its annexes; any other node is returned
	 * as read.
	 */
	@Override
	public Document get(ContentManagerCmisApi contentManager, String identifier, Object... parameters) throws ContentManagerException {
		log.debug("get() - DefaultStrategyImpl");
		if(identifier == null || "".equals(identifier)){
			throw new ContentManagerException("Error getting a document in strategy. Uuid is required.");
		}
		Document document = contentManager.get(identifier);
		
		if (document == null || document.getId() == null || "".equals(document.getId())) {
			throw new ContentManagerException("cannot find document for uuid " + identifier);
		}
		List<Document> annexFiles = new ArrayList<Document>();
		if (document.getProperties().containsKey(PROPERTY_FILE_NUMBER)) {
			log.debug("PROPERTY_FILE_NUMBER: " + document.getProperties().containsKey(PROPERTY_FILE_NUMBER));
			// Each child is an annex folder. Its own children are either plain files or signature
			// folders, told apart by PROPERTY_SIGN_TRANSACTION.
			List<String> children = contentManager.getChildren(identifier);
			if(children != null){
				for (int i=0 ; i < children.size() ; i++) {
					log.debug("children " + i);
					Document aux = contentManager.get(children.get(i));
					List<Document> signFiles = new ArrayList<Document>();
					if (aux != null && aux.getId() != null && !"".equals(aux.getId())){
						List<String> filesAndSign = contentManager.getChildren(aux.getId());
						for(int j=0 ; j < filesAndSign.size() ; j++){
							Document fileOrSign = contentManager.get(filesAndSign.get(j));
							if (fileOrSign != null && fileOrSign.getProperties() != null && fileOrSign.getProperties().containsKey(PROPERTY_SIGN_TRANSACTION)) {
								// Only the first child of a signature folder is read as its PKCS7.
								// The folder's signature metadata is copied onto it, overwriting
								// any equal keys.
								List<String> pkcs7List = contentManager.getChildren(fileOrSign.getId());
								if (pkcs7List != null && pkcs7List.size() > 0) {
									Document pkcs7 = contentManager.get(pkcs7List.get(0));
									if (pkcs7 != null) {
										pkcs7.getProperties().putAll(fileOrSign.getProperties());
										signFiles.add(pkcs7);
									}
								}
							} else if (fileOrSign != null) {
								// A plain file takes on the current aux properties, with those
								// values winning on equal keys, and then replaces aux. With
								// several plain files, the last one read becomes the annex and
								// carries properties merged from the earlier ones.
								fileOrSign.getProperties().putAll(aux.getProperties());
								aux = fileOrSign;
							}
							
						}
					}
					// Each annex found gets its signatures under signFiles, even when the list is
					// empty.
					if (aux != null) {
						aux.getProperties().put("signFiles", signFiles);
						annexFiles.add(aux);
					}
				}
				if (!annexFiles.isEmpty()) {
					// The top document receives the content of the first annex only.
					document.setContent(annexFiles.get(0).getContent());
				}
			}
			// annexDocs is set even when no annexes were found, as an empty list.
			document.getProperties().put("annexDocs", annexFiles);
		}
		return document;
	}

	

	/**
	 * Packs the users into one string, one bracketed group per user with fields separated by #. A
	 * null array gives an empty string, and each element must be non-null. For example, id 7, nif
	 * X, name N and no reason give [ciwa:7#nif:X#nombre:N#razoninteres:].
	 */
	private String interestedToString(User[] interesado) {
		log.debug("interestedToString() - DefaultStrategyImpl");
		StringBuilder buffer = new StringBuilder();
		if (interesado != null) {
			for (int i = 0; i < interesado.length; i++) {
				buffer.append('[');
				buffer.append("ciwa:" + formatPropertyValue(interesado[i].getId()));
				buffer.append("#nif:" + formatPropertyValue(interesado[i].getIdNumber()));
				buffer.append("#nombre:" + formatPropertyValue(interesado[i].getName()));
				buffer.append("#razoninteres:" + formatPropertyValue((String) interesado[i].getProperty("interestReason")));

				buffer.append(']');
			}
		}
		return buffer.toString();
	}

	/**
	 * Maps null to an empty string, so the packed fields contain no literal null text.
	 */
	private String formatPropertyValue(String value) {
		if (value == null) {
			return "";
		}
		
		return value;
	}

	/**
	 * Returns the property only when it is a String. Null properties, an absent key, a null value
	 * or another type all give an empty string, so callers never receive null.
	 */
	private String formatStringPropertyValue(Document document, String property) {
		if (document.getProperties() != null
				&& document.getProperties().containsKey(property)
				&& document.getProperty(property) instanceof String) {
			return (String) document.getProperty(property);
		}
		
		return "";
	}

	/**
	 * True only for a Boolean true value. An absent key, null, or another type, even the String
	 * true, gives false.
	 */
	private boolean formatBooleanPropertyValue(Document document, String property) {
		if (document.getProperties() != null
				&& document.getProperties().containsKey(property)
				&& document.getProperty(property) instanceof Boolean) {
			return (Boolean) document.getProperty(property);
		}
		
		return false;
	}
	
	/**
	 * Replaces each of / < > ? : | * \ and the double quote with a hyphen, so the file number
	 * forms a single path segment. For example, EXP/15:A becomes EXP-15-A.
	 */
	private String formatNameExp(Document document, String nombre) {
		nombre = formatStringPropertyValue(document, nombre);
        if (nombre != null) {
            nombre = nombre.replaceAll("/", "-").replaceAll("<", "-")
                    .replaceAll(">", "-").replaceAll("\\?", "-")
                    .replaceAll(":", "-").replaceAll("\\|", "-")
                    .replaceAll("\\*", "-").replaceAll("\\\\", "-")
                    .replaceAll("\"", "-");
        }

        return nombre;
    }

}
