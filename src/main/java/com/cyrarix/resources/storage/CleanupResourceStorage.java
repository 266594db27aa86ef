/*
 * Removes a resource's stored values from the resource storage when that resource is deleted from
 * the knowledge base. The listener registers on the knowledge base at startup and deregisters at
 * shutdown. Each upcoming deletion is checked: only knowledge objects whose wrapper is a Resource
 * produce work. For those, a Modification is returned that clears the resource's values when
 * executed. Clearing errors are logged rather than rethrown.
 */
package com.cyrarix.resources.storage;

import com.cyrarix.basic.Logger;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.module.ServiceDependencies;
import com.cyrarix.basic.module.TypedRuntimeModule;
import com.cyrarix.dob.DataObjectException;
import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.objects.KnowledgeItem;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KBBasedManagedClass;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.event.Modification;
import com.cyrarix.knowledge.service.event.ModificationListener;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.perf.db.DBStorageRegistry;
import com.cyrarix.resources.model.Resource;

import java.util.Map;

/**
 * Cleanup listener who deletes values from {@link ResourceStorage} when a {@link Resource} is
 * deleted.
 * 
 */
@ServiceDependencies(DBStorageRegistry.Module.class)
public class CleanupResourceStorage extends KBBasedManagedClass<CleanupResourceStorage.Config> implements
		ModificationListener {

	public interface Config extends KBBasedManagedClass.Config<CleanupResourceStorage> {
		// no additional options.
	}

	public static final class Module extends TypedRuntimeModule<CleanupResourceStorage> {
		
		public static final Module INSTANCE = new Module();

		@Override
		public Class<CleanupResourceStorage> getImplementation() {
			return CleanupResourceStorage.class;
		}
	}

	/**
	 * Fetched once per listener instance and shared by every Modification this listener creates.
	 */
	final ResourceStorage _resourceStorage = ResourceStorage.getInstance();

    /**
     * Creates a {@link CleanupResourceStorage} from configuration.
     */
    public CleanupResourceStorage(InstantiationContext context, Config config) throws ConfigurationException {
        super(context, config);
    }

    @Override
    protected void startUp() {
        super.startUp();
        
        // Registration follows the superclass startup, and shutDown removes it before the
        // superclass shuts down, so deletions are only handled between the two.
        kb().addModificationListener(this);
    }

    @Override
    protected void shutDown() {
    	kb().removeModificationListener(this);
    	
        super.shutDown();
    }

	@Override
	public Modification createModification(KnowledgeBase kb,
			Map<ObjectKey, ? extends KnowledgeItem> createdObjects,
			Map<ObjectKey, ? extends KnowledgeItem> updatedObjects,
			Map<ObjectKey, ? extends KnowledgeItem> removedObjects) {
		// Created, updated and removed batches need no cleanup here, because values are cleared
		// from the upcoming-deletion callback instead.
		return Modification.NONE;
	}

	@Override
	public Modification notifyUpcomingDeletion(KnowledgeBase kb, final KnowledgeItem item) {
		// A resource is about to be deleted
		if (!(item instanceof KnowledgeObject)) {
			return Modification.NONE;
		}
		Wrapper wrapper = (Wrapper) WrapperFactory.getWrapper((KnowledgeObject) item);
		if ( !(wrapper instanceof Resource)) {
			return Modification.NONE;
		}
		
		final Resource resource = (Resource) wrapper;
		
        // The clearing is deferred into this Modification, so it happens when the knowledge base
        // executes it rather than during the notification; the resource is captured for that later
        // call.
        return new Modification() {
			@Override
			public void execute() throws DataObjectException {
				_resourceStorage.begin(kb());
				try {
					_resourceStorage.clearResourceValuesFor(resource);
				} catch (DimensionalException ex) {
					// A failed clear is logged with the resource and not rethrown, so execute does
					// not fail because of it.
					Logger.error("Couldn't clear resource storage values", ex, resource);
				}
			}
        };
	}

}
