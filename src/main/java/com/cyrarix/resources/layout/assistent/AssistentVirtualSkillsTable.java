/*
 * Lists the used skill profiles of the project open in the enclosing dialog, for the first step of
 * the virtual-to-real assistant. The component only reuses VirtualSkillsTable's constructor. Its
 * nested builder shares a name with VirtualSkillsTable's builder but is a separate class: it reads
 * the rows from an attribute of the dialog parent's model instead of loading all profiles.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.table.component.TableComponent;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.layout.VirtualSkillsTable;
import com.cyrarix.resources.layout.element.AddVirtualResourceComponent;
import com.cyrarix.resources.model.impl.UsedSkillProfile;

/**
 * Table of the {@link UsedSkillProfile}s of the dialog parent's model.
 */
public class AssistentVirtualSkillsTable extends VirtualSkillsTable {

	/**
	 * Create a new {@link AssistentVirtualSkillsTable}.
	 */
	public AssistentVirtualSkillsTable(InstantiationContext context, TableComponent.Config aAttr) throws ConfigurationException {
		super(context, aAttr);
	}

	/**
	 * A separate singleton from VirtualSkillsTable.VirtualSkillsBuilder, with its own INSTANCE.
	 */
	public static class VirtualSkillsBuilder implements ListModelBuilder {

		public static final VirtualSkillsBuilder INSTANCE = new VirtualSkillsBuilder();
		
		private VirtualSkillsBuilder() {}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#getModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
		 */
		@Override
		public Object getModel(Object businessModel, LayoutComponent aComponent) {
			// The businessModel argument is ignored. The rows come from the dialog parent's model,
			// which must be a Wrapper or this cast throws.
			Wrapper attr = (Wrapper) aComponent.getDialogParent().getModel();
			// The attribute name comes from AddVirtualResourceComponent, so both components read
			// the same attribute.
			String attrName = AddVirtualResourceComponent.getUsedAttributeName();
			return attr.getValue(attrName);
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#supportsModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
		 */
		@Override
		public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
			// Accepts any Wrapper as a model.
			return (aModel instanceof Wrapper);
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#supportsListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
		 */
		@Override
		public boolean supportsListElement(LayoutComponent contextComponent, Object listElement) {
			// Only UsedSkillProfile objects are accepted as rows, which is the type
			// UseResourceForProfile later casts the step-0 selection to.
			return listElement instanceof UsedSkillProfile;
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
