package com.cyrarix.resources.model;

import static com.cyrarix.resources.ModuleFixture.day;
import static com.cyrarix.resources.ModuleFixture.project;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.resources.ModuleFixture;

import java.util.Date;

import org.junit.Test;

/**
 * The date range selection of the resource view.
 */
public class ResourceModelTest {

	/**
	 * setProject takes the project's range as max and selection; setStartEnd clamps each end
	 * into max; a project with a smaller range clamps the selection too, a later one both ends.
	 */
	@Test
	public void selectionClampedToProjectRange() throws Exception {
		ModuleFixture.start();
		ResourceModel theModel = new ResourceModel("p");
		theModel.setProject(project("P", day(2024, 1, 1), day(2024, 6, 30)));
		assertArrayEquals(new Date[] { day(2024, 1, 1), day(2024, 6, 30) }, theModel.getMax());
		assertArrayEquals(new Date[] { day(2024, 1, 1), day(2024, 6, 30) }, theModel.getStartEnd());

		theModel.setStartEnd(day(2023, 12, 1), day(2024, 3, 1));
		assertArrayEquals(new Date[] { day(2024, 1, 1), day(2024, 3, 1) }, theModel.getStartEnd());
		theModel.setStartEnd(day(2024, 3, 15), day(2024, 8, 1));
		assertArrayEquals(new Date[] { day(2024, 3, 15), day(2024, 6, 30) }, theModel.getStartEnd());
		assertTrue(theModel.isValid());

		theModel.setProject(project("Q", day(2024, 3, 1), day(2024, 4, 30)));
		assertArrayEquals(new Date[] { day(2024, 3, 1), day(2024, 4, 30) }, theModel.getMax());
		assertArrayEquals(new Date[] { day(2024, 3, 15), day(2024, 4, 30) }, theModel.getStartEnd());

		theModel.setMax(new Date[] { day(2024, 9, 1), day(2024, 12, 31) });
		assertArrayEquals(new Date[] { day(2024, 9, 1), day(2024, 9, 1) }, theModel.getStartEnd());
	}

	/**
	 * The model is not valid without a pa, nor without a range.
	 */
	@Test
	public void invalidWithoutPaOrRange() throws Exception {
		ModuleFixture.start();
		AttributedStructuredElementWrapper theProject = project("P", day(2024, 1, 1), day(2024, 6, 30));
		ResourceModel theModel = new ResourceModel(null);
		theModel.setProject(theProject);
		assertFalse(theModel.isValid());
		theModel.setPa("a");
		assertTrue(theModel.isValid());
		theModel.setMax(new Date[] { null, day(2024, 6, 30) });
		assertFalse(theModel.isValid());
	}
}
