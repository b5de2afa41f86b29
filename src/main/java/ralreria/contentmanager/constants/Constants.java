package ralreria.contentmanager.constants;

import java.io.Serializable;

/**
 * Constantes para el manager de contenidos
 */
public final class Constants implements Serializable{

	private static final long serialVersionUID = 1391719811168272526L;

	/**
	 * Constructor vacio
	 */
    private Constants(){}
    
    /**
     * Endpoint del servicio Alfresco
     */
    public static final String ENDPOINT = "endpoint";
    
    /**
     * Protocolo del servidor alfresco
     */
    public static final String PROTOCOL = "protocol";
    
    /**
     * Usuario para conectar con CMIS
     */
    public static final String USERNAME = "username";
    
    /**
     * Password del usuario alfresco
     */
    public static final String PASSWORD = "password";
    
    /**
     * Puerto del servidor de contenidos
     */
    public static final String PORT = "port";
    
    
    /**
     * Espacio raiz
     */
    public static final String ROOT_SPACE = "rootspace";
    
    /**
     * Cabecera mimetype
     */
    public static final String MIMETYPE = "mimetype=";
    
    /**
     * Cabecera de tipo de nodo
     */
    public static final String NODE_TYPE = "node-type";
    
    /**
     * Prefijo para identificar las propiedades del gestor de contenidos.
     */
    public static final String PREFIJO_CONTENT_MANAGER = "contentManager";
    
    /**
     * Implementación del gestor de contenidos del sistema
     */
    public static final String ATRIBUTO_IMPLEMENTACION = "IMPL";
    
    /**
     * Classe del gestor de contenidos del sistema
     */
    public static final String ATRIBUTO_CLASE_IMPLEMENTACION = "CLASS";
    
    /**
     * Protocolo
     */ 
    public static final String ATRIBUTO_PROTOCOL = "protocol";
    /**
     * Port
     */
    public static final String ATRIBUTO_PORT = "port";
    /**
     * Path
     */
    public static final String ATRIBUTO_PATH = "path";
    
    
    
    /**
     * Gestor de contenido por defecto
     */
    public static final String IMPLEMENTACION_DEFECTO = "alfrescows";
    
    /**
     * Clase del Gestor de contenido por defecto
     */
    public static final String CLASE_IMPLEMENTACION_DEFECTO = "ralreria.contentmanager.impl.AlfrescoWsImpl";
    
    /**
     * Alfresco propiedad id de la organización
     */
    public static final String PROPERTY_ORGANIZATION_ID = "orgId";
    
    /**
     * Alfresco propiedad de la producción de la organización
     */
    public static final String PROPERTY_PRODUCTION_UNIT = "prodUnit";
    
    /**
     * Alfresco propiedad tipo
     */
    public static final String PROPERTY_TYPE  = "type";
    
    /**
     * Propiedad estado
     */
    public static final String PROPERTY_STATE = "state";
    
    /**
     * Reusable
     */
    public static final String PROPERTY_REUSABLE = "reusable";
    
    /**
     * Propiedad versión
     */
    public static final String PROPERTY_VERSION = "version";
    
    /**
     * ProcedureType
     */
    public static final String PROPERTY_PROCEDURE_TYPE = "procType";
    
    /**
     * File Number, alternative identification
     */
    public static final String PROPERTY_FILE_NUMBER = "fileNum";

    /**
     * 'File Description', short note to describe the file. 
     */
    public static final String PROPERTY_FILE_DESCRIPTION = "fileDesc";

    /**
     * Interested Name, RatingId of the interested
     */
    public static final String PROPERTY_INTERESTED = "interested";    
    
    /**
     * Annex property to identify it.
     */
    public static final String PROPERTY_ANNEX_ID = "annexId";

    /**
     * Sign Annex property to identify it.
     */
    public static final String PROPERTY_SIGN_ANNEX_ID = "signAnnexId";

    /**
     * server
     */
    public static final String PROPERTY_SERVER = "server";
    
    /**
     * applicationId property
     */
    public static final String PROPERTY_APPLICATION_ID = "applicationId";
    
    /**
     * signData property
     */
    public static final String PROPERTY_SIGN_DATA = "signData";
    
    /**
     * PROPERTY_SIGN_DATE PROPERTY
     */
    public static final String PROPERTY_SIGN_DATE = "signDate";
    
    /**
     * PROPERTY_SIGN_CERT PROPERTY
     */
    public static final String PROPERTY_SIGN_CERT = "signCert";
    
    /**
     * PROPERTY_SIGNER PROPERTY
     */
    public static final String PROPERTY_SIGNER = "signer";

    
    /**
     * PROPERTY_SIGN id PROPERTY
     */
    public static final String PROPERTY_SIGN_ID = "signId";
    
    /**
     * PROPERTY_SIGNER_JOB PROPERTY
     */
    public static final String PROPERTY_SIGNER_JOB = "job";

    /**
     * PROPERTY_SIGNER_NIF PROPERTY
     */
    public static final String PROPERTY_SIGNER_NIF = "nif";

    
    /**
     * creation date field
     */
    public static final String PROPERTY_CREATION_DATE = "creationDate";

    /**
     * versioning metadata
     */
    public static final String PROPERTY_VERSIONING = "versioning";
    
    /**
     * Reason metadata
     */
    public static final String PROPERTY_REASON = "interestReason";

    /**
     * Alfresco rootname property
     */
    public static final String PROPERTY_ROOTNAME = "rootname"; 
    
    /**
     * Include rootname option key.
     */
    public static final String INCLUDE_ROOTNAME = "include_rootname"; 
    
    /**
     * Include production unit option key.
     */
    public static final String INCLUDE_PRODUCTION_UNIT = "include_production_unit"; 

    /**
     * Include procedure type option key.
     */
    public static final String INCLUDE_PROCEDURE_TYPE = "include_procedure_type";

    /**
     * Include year option key.
     */
    public static final String INCLUDE_YEAR = "include_year"; 

    /**
     * Include month option key.
     */
    public static final String INCLUDE_MONTH = "include_month";

    /**
     * PROPERTY_SIGN_FILES PROPERTY
     */
    public static final String PROPERTY_SIGN_FILES = "signFiles";

    /**
     * PROPERTY_ANNEX_DOCS PROPERTY
     */
    public static final String PROPERTY_ANNEX_DOCS = "annexDocs";
    
    
}
