/*
 * Checks that saveBest overwrites the stored best score even with a lower value, and that clear
 * resets it to 0.
 */
package com.calladex.miniclip.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Test
	public void theBestIsTheLastSavedScoreUntilCleared() {
		// Clears the singleton so getInstance builds a fresh adapter on this test's application,
		// not one left over from an earlier test.
		ReflectionHelpers.setStaticField(DBAdapter.class, "instance", null);
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(0, db.getBestSore());
		db.saveBest(120);
		assertEquals(120, db.getBestSore());
		db.saveBest(35);
		assertEquals(35, db.getBestSore());
		db.clear();
		assertEquals(0, db.getBestSore());
	}
}
