package com.cyrarix.resources.model;

import static com.cyrarix.resources.ModuleFixture.contract;
import static com.cyrarix.resources.ModuleFixture.create;
import static com.cyrarix.resources.ModuleFixture.day;
import static com.cyrarix.resources.ModuleFixture.person;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.model.impl.SkilledPersonContact;

import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * Working hours of a resource from its work contracts.
 */
public class WorkContractHelperTest {

	private static final double[] WEEK_4H = { 4, 4, 4, 4, 4, 0, 0 };

	private static final double[] WEEK_8H = { 8, 8, 8, 8, 8, 0, 0 };

	private SkilledPersonContact _p;

	private Wrapper _c;

	/** Starts the module with person P and company C. */
	@Before
	public void setUp() throws Exception {
		ModuleFixture.start();
		_p = person("P", "java");
		_c = create("CompanyContact", "name", "C");
	}

	/**
	 * A 4 h contract of P from 1 Jan 2025, open-ended: 4 h a working day of 3-9 Mar for P and
	 * for a used skill profile of P, whose sums are P's: 84 h in March, 40 h each of 15-28 Feb and
	 * 1-15 Mar.
	 */
	@Test
	public void hoursFromContract() {
		contract(_c, _p, day(2025, 1, 1), null, 4);
		Resource theUsed = (Resource) create("UsedSkillProfile", "name", "U", "personContact", _p);
		assertArrayEquals(WEEK_4H, week(_p), 0);
		assertArrayEquals(WEEK_4H, week(theUsed), 0);
		assertEquals(84, sum(theUsed, day(2025, 3, 1), day(2025, 3, 31)), 0);
		assertArrayEquals(new double[] { 40, 40 },
			WorkContractHelper.getMonthHoursForResource(theUsed, day(2025, 2, 15), day(2025, 3, 15)), 0);
	}

	/**
	 * 8 h a working day without contracts or person; a contract from Thu 6 Mar ends the one
	 * before on Wed 5 Mar; 0 h before, between and after contracts.
	 */
	@Test
	public void defaultsAndHandOver() {
		Resource theOther = person("Q", "sql");
		assertArrayEquals(WEEK_8H, week(theOther), 0);
		assertEquals(168, sum(theOther, day(2025, 3, 1), day(2025, 3, 31)), 0);
		assertArrayEquals(WEEK_8H, week((Resource) create("UsedSkillProfile", "name", "U0")), 0);
		SkilledPersonContact theNext = person("R", "web");
		contract(_c, theNext, day(2025, 3, 4), null, 4);
		contract(_c, theNext, day(2025, 3, 6), null, 6);
		assertArrayEquals(new double[] { 0, 4, 4, 6, 6, 0, 0, 6 },
			WorkContractHelper.getHoursForResource(theNext, day(2025, 3, 3), day(2025, 3, 10)), 0);
		SkilledPersonContact theEnded = person("S", "pm");
		contract(_c, theEnded, day(2025, 1, 1), day(2025, 3, 5), 4);
		assertArrayEquals(new double[] { 4, 4, 4, 0, 0, 0, 0 }, week(theEnded), 0);
		SkilledPersonContact theGap = person("T", "test");
		contract(_c, theGap, day(2025, 1, 1), day(2025, 2, 28), 6);
		contract(_c, theGap, day(2025, 3, 10), null, 5);
		assertArrayEquals(new double[] { 0, 0, 0, 0, 0, 0, 0, 5, 5, 5, 5, 5, 0, 0 },
			WorkContractHelper.getHoursForResource(theGap, day(2025, 3, 3), day(2025, 3, 16)), 0);
		assertEquals(25, sum(theGap, day(2025, 3, 3), day(2025, 3, 16)), 0);
	}

	private static double[] week(Resource aResource) {
		return WorkContractHelper.getHoursForResource(aResource, day(2025, 3, 3), day(2025, 3, 9));
	}

	private static double sum(Resource aResource, Date aFrom, Date aTo) {
		DayRange theRange = new DayRange();
		theRange.init(Locale.GERMANY, aFrom, aTo);
		return WorkContractHelper.getSumHoursForResource(aResource, theRange);
	}
}
