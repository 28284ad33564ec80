package com.norbebex.accessibility;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class dummyActivityTest {

	@Test
	public void opens() {
		assertFalse(Robolectric.buildActivity(dummyActivity.class).setup().get().isFinishing());
	}
}
