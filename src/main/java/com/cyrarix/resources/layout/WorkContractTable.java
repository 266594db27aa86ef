/*
 * Lists all work contracts as a table. The nested builder ignores the component's business model
 * and returns what WorkContractFactory.getAllContracts gives for a null argument. It accepts only
 * WorkContract objects as rows, returns false from supportsModel for every model, and maps no row
 * back to a model.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.table.component.TableComponent;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.WorkContract;
import com.cyrarix.resources.model.impl.WorkContractFactory;

/**
 * Table of all {@link WorkContract}s.
 */
public class WorkContractTable extends TableComponent {

	/**
	 * Create a new {@link WorkContractTable}.
	 */
	public WorkContractTable(InstantiationContext context, TableComponent.Config aAttr) throws ConfigurationException {
		super(context, aAttr);
	}

	/**
	 * A stateless singleton: the private constructor leaves INSTANCE as the only instance.
	 */
	public static class WorkContractBuilder implements ListModelBuilder {
		
		public static final WorkContractBuilder INSTANCE = new WorkContractBuilder();
		
		private WorkContractBuilder() {}
		
		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#getModel(java.lang.Object, com.cyrarix.mig.html.layout.LayoutComponent)
		 */
		@Override
		public Object getModel(Object businessModel, LayoutComponent aComponent) {
			// Both parameters are ignored, so the rows come only from the factory call.
			return WorkContractFactory.getInstance().getAllContracts(null);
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
			// Accepts a row only if it is a WorkContract.
			return listElement instanceof WorkContract;
		}

		/** 
		 * @see com.cyrarix.mig.html.ListModelBuilder#retrieveModelFromListElement(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object)
		 */
		@Override
		public Object retrieveModelFromListElement(LayoutComponent contextComponent, Object listElement) {
			// Returns null for every row, so a row never yields a model.
			return null;
		}

	}}
