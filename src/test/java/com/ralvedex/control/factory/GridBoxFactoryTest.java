/*
 * Checks GridBoxFactory against the GridBoxCtrl that HardWareFactory hands out, which remembers
 * the box numbers whose doors were opened. One test opens a box and reads back its status and that
 * of another box. The other releases the grid and marks it failed, then expects error answers from
 * both open and query.
 */
package com.ralvedex.control.factory;

import static org.junit.Assert.assertEquals;

import com.sf.module.hal.HardWareFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridBoxFactoryTest {

	@Test
	public void openedBoxReadsOpenAndOthersClosed() {
		// Opening "11" adds it to the grid's set of open boxes, so querying it reads open while
		// "12", never opened, reads closed.
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, GridBoxFactory.OpenBox(null, "11"));
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, GridBoxFactory.QueryBox(null, "11"));
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, GridBoxFactory.QueryBox(null, "12"));
	}

	@Test
	public void gridWhoseInitFailsGivesError() {
		// The grid is released first, then made to fail, so that every grid call answers -1 with
		// ERROR_DEVICE_FAULT.
		GridBoxFactory.releaseDevice(null);
		HardWareFactory.getGridBoxCtrl().setFailed(true);
		try {
			assertEquals(BoxFactoryConst.BOX_STATUS_ERROR, GridBoxFactory.OpenBox(null, "13"));
			assertEquals(BoxFactoryConst.BOX_STATUS_ERROR, GridBoxFactory.QueryBox(null, "13"));
		} finally {
			// The failure flag is reset in finally because the grid is a static object that other
			// tests use too.
			HardWareFactory.getGridBoxCtrl().setFailed(false);
		}
	}
}
