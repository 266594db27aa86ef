/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;

/**
 * A service bound, while it runs, to the default {@link KnowledgeBase}.
 * 
 * @param <C> type of its configuration.
 */
public abstract class KBBasedManagedClass<C extends KBBasedManagedClass.Config<?>> {

	/**
	 * Configuration of a {@link KBBasedManagedClass}.
	 * 
	 * @param <I> the configured service class.
	 */
	public interface Config<I extends KBBasedManagedClass<?>> extends ConfigurationItem {
		// No options.
	}

	private KnowledgeBase _kb;

	/**
	 * Creates the service from its configuration.
	 */
	public KBBasedManagedClass(InstantiationContext aContext, C aConfig) throws ConfigurationException {
		super();
	}

	/**
	 * Starts the service: binds it to the default knowledge base.
	 */
	protected void startUp() {
		_kb = PersistencyLayer.getKnowledgeBase();
	}

	/**
	 * Stops the service: releases the knowledge base.
	 */
	protected void shutDown() {
		_kb = null;
	}

	/**
	 * The knowledge base of the running service.
	 */
	protected KnowledgeBase kb() {
		return _kb;
	}
}
