package ralreria.comp.core;

import java.io.Serializable;
import java.util.Map;

/**
 * A document, folder or signature held in the content repository, with its metadata.
 */
public class Document implements Serializable {

	private static final long serialVersionUID = 4526078311694219418L;

	private String id;

	private String name;

	private String mimeType;

	/**
	 * The array is kept as given, not copied, so later changes to it show in the document.
	 */
	private byte[] content;

	private String sign;

	private Map<String, Object> properties;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * This is the map itself and may be null. Changes made through it change the document.
	 */
	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}

	/**
	 * Gives null both when the key is absent and when no map was ever set.
	 */
	public Object getProperty(String key) {
		return properties == null ? null : properties.get(key);
	}
}
