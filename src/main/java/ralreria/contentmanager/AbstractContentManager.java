/*
 * Routes each document operation to a pluggable strategy chosen by key. The constructor builds the
 * key-to-strategy map once from the configuration's "strategy" subset. Every public operation then
 * looks up its key, or "default" when none is given, and passes the call to that strategy together
 * with this object. The strategy can then call back into the ContentManagerCmisApi methods that a
 * concrete subclass implements. An unknown key fails with ContentManagerException, and no code
 * here adds to the map after construction.
 */
package ralreria.contentmanager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreria.comp.contentmanager.ContentManager;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;
import ralreria.contentmanager.strategy.ContentManagerStrategy;

public abstract class AbstractContentManager implements ContentManager, ContentManagerCmisApi, Serializable {

	private static final long	serialVersionUID	= 3341396835895272586L;
	
	public static final String	DEFAULT_STRATEGY	= "default";
	
	public static final String	STRATEGY_PREFIX		= "strategy";
	
	private static final Log 	LOG 		 	  = LogFactory.getLog(AbstractContentManager.class);
	
	/**
	 * Filled only by the constructor. Keys are configuration keys with the "strategy." prefix
	 * removed, and values are instances created from the configured class names.
	 */
	Map<String, ContentManagerStrategy> strategies = new HashMap<String, ContentManagerStrategy>();
	
	public AbstractContentManager(Configuration config){
		
		// subset strips the prefix, so a property strategy.default=a.b.MyStrategy yields key
		// "default" with class name a.b.MyStrategy.
		Configuration strategies = config.subset(STRATEGY_PREFIX);
		Iterator<String> itStrategies = strategies.getKeys();
		
		while(itStrategies.hasNext()){
			
			String key = itStrategies.next();
			String impl = strategies.getString(key);	
			
			ContentManagerStrategy strategyImpl = null;
			try {
				// Needs an accessible no-argument constructor. A class that cannot be found or
				// instantiated is logged and skipped, so its key stays absent and later calls with
				// it throw. A class that is not a ContentManagerStrategy raises a
				// ClassCastException that is not caught and aborts construction.
				strategyImpl = (ContentManagerStrategy) Class.forName(impl).newInstance();
				if (strategyImpl != null) {
					this.strategies.put(key, strategyImpl);
				}
				
			} catch (InstantiationException e) {
				LOG.error("Defined strategy class in contentManager.properties cannot be found, InstantiationException: " + impl, e);
			} catch (IllegalAccessException e) {
				LOG.error("Defined strategy class in contentManager.properties cannot be found, IllegalAccessException: " + impl, e);
			} catch (ClassNotFoundException e) {
				LOG.error("Defined strategy class in contentManager.properties cannot be found, ClassNotFoundException: " + impl, e);
			}						
		}						
	}

	/**
	 * With no key the "default" strategy is used. A lone String after the document matches the
	 * keyed overload instead, so save(doc, "x") looks up strategy "x" rather than passing "x" as a
	 * parameter.
	 */
	public void save(Document document, Object... strategyParameters) throws ContentManagerException {
		save(document, DEFAULT_STRATEGY, strategyParameters);
	}
	
	/**
	 * update, remove, get, getFolderParent and getChildren use the same lookup-then-delegate
	 * pattern. A missing key throws before any strategy is touched, and the parameters are handed
	 * on as received.
	 */
	public void save(Document document, String strategyKey,	Object... parameters) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			strategy.save(this, document, parameters);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}

	public void update(String uuid, Document document, Object... strategyProperties) throws ContentManagerException {
		update(uuid, document, DEFAULT_STRATEGY, strategyProperties);
	}
	
	public void update(String uuid, Document document, String strategyKey, Object... strategyProperties) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			strategy.update(this, uuid, document, strategyProperties);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}

	public void remove(String uid, Object... strategyProperties) throws ContentManagerException {
		remove(uid, DEFAULT_STRATEGY, strategyProperties);
	}
	
	public void remove(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			strategy.remove(this, uid, strategyProperties);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}

	/**
	 * A call with only a uid matches the fixed-arity get(String) of ContentManagerCmisApi before
	 * any varargs overload. So get(uid) reaches the subclass's repository call, not the default
	 * strategy, and the same holds for one-argument remove, getFolderParent and getChildren.
	 */
	public Document get(String uid, Object... strategyProperties) throws ContentManagerException {
		return get(uid, DEFAULT_STRATEGY, strategyProperties);
	}
	
	public Document get(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			return strategy.get(this, uid, strategyProperties);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}

	public String getFolderParent(String uid, Object... strategyProperties) throws ContentManagerException {
		return getFolderParent(uid, DEFAULT_STRATEGY, strategyProperties);
	}
	
	public String getFolderParent(String uid, String strategyKey, Object... strategyProperties) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			return strategy.getFolderParent(this, uid, strategyProperties);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}

	public List<String> getChildren(String parent, Object... strategyProperties) throws ContentManagerException {
		return getChildren(parent, DEFAULT_STRATEGY, strategyProperties);
	}
	
	public List<String> getChildren(String parent, String strategyKey, Object... strategyProperties) throws ContentManagerException {

		if (strategies != null && strategies.containsKey(strategyKey)){
			ContentManagerStrategy strategy = strategies.get(strategyKey);
			return strategy.getChildren(this, parent, strategyProperties);
		}
		else {
			throw new ContentManagerException("The chosen strategy cannot be found, key: " + strategyKey);
		}
	}
}
