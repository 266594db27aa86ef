/*
 * Shows every virtual skill profile as a table. The nested builder ignores the component's
 * business model and returns the full profile list from VirtualSkillProfile. It accepts only
 * VirtualSkillProfile objects as rows, returns false from supportsModel for every model, and maps
 * no row back to a model.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.table.component.TableComponent;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;

/**
 * Table of all {@link VirtualSkillProfile}s.
 */
public class VirtualSkillsTable extends TableComponent {
	
	/**
	 * Create a new {@link VirtualSkillsTable}.
	 */
	public VirtualSkillsTable(InstantiationContext context, TableComponent.Config aAttr) throws ConfigurationException {
		super(context, aAttr);
	}

	/**
	 * A stateless singleton: the private constructor leaves INSTANCE as the only instance.
	 */
	public static class VirtualSkillsBuilder implements ListModelBuilder {

		public static final VirtualSkillsBuilder INSTANCE = new VirtualSkillsBuilder();
		
		private VirtualSkillsBuilder() {}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#getModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
		 */
		@Override
		public Object getModel(Object businessModel, LayoutComponent aComponent) {
			// Both arguments are ignored, so the rows are the same whatever the component's model
			// is.
			return VirtualSkillProfile.getAllProfiles();
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#supportsModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
		 */
		@Override
		public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
			// Returns false for every model.
			return false;
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#supportsListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
		 */
		@Override
		public boolean supportsListElement(LayoutComponent contextComponent, Object listElement) {
			// Accepts a row only if it is a VirtualSkillProfile.
			return listElement instanceof VirtualSkillProfile;
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#retrieveModelFromListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
		 */
		@Override
		public Object retrieveModelFromListElement(LayoutComponent contextComponent, Object listElement) {
			// Returns null for every row, so a row never yields a model.
			return null;
		}

	}
}
