package com.midelio;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrontscreenTest {

	@Test
	public void opens() {
		assertFalse(Robolectric.buildActivity(Frontscreen.class).setup().get().isFinishing());
	}
}
