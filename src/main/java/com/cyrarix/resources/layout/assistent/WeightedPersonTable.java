/*
 * A table component that drops its model when it is hidden. Its nested label provider keeps the
 * inherited percentage label and returns no type, tooltip, image, link or CSS class.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.Flavor;
import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.basic.ThemeImage;
import com.cyrarix.layout.provider.PercentageLabelProvider;
import com.cyrarix.layout.table.component.TableComponent;

public class WeightedPersonTable extends TableComponent {

	public WeightedPersonTable(InstantiationContext context, TableComponent.Config aAttr) throws ConfigurationException {
		super(context, aAttr);
	}

	/**
	 * Each ResourceProvider method returns null, so only the inherited percentage label is shown.
	 */
	public static class WeightedPersonPercentageLabelProvider extends PercentageLabelProvider implements ResourceProvider {

		public String getType(Object anObject) {
			return null;
		}

		public String getTooltip(Object anObject) {
			return null;
		}

		public ThemeImage getImage(Object anObject, Flavor aFlavor) {
			return null;
		}

		public String getLink(DisplayContext aContext, Object anObject) {
			return null;
		}

		public String getCssClass(Object anObject) {
			return null;
		}

	}

	@Override
	protected void becomingInvisible() {
		// The model is cleared before the superclass hook runs, so the hidden table keeps no rows.
		setModel(null);
		super.becomingInvisible();
	}
}
