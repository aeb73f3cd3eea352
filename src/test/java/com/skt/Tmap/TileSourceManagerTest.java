/*
 * Plain JUnit tests of TileSourceManager: HD tile URLs are built under a set base URL, a folder
 * template takes its extension from stored tile files, and templates compare equal by name alone.
 */
package com.skt.Tmap;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileSourceManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void tileUrlsUnderTheBaseUrl() {
		TileSourceManager.setBaseUrl("http://localhost:8080");
		// The path goes zoom, x, y, while getUrlLoadData takes x, y, zoom.
		assertEquals("http://localhost:8080/tms/1.0.0/hd_tile/12/3490/1587.png",
				TileSourceManager.getHDTileSource().getUrlLoadData(3490, 1587, 12));
	}

	@Test
	public void folderTemplateTakesTheStoredTilesExtension() throws Exception {
		File tiles = folder.newFolder("tiles");
		// An empty folder yields .jpg; once a file ending in .png.tile exists below it, .png is
		// expected.
		assertEquals(".jpg", new TileSourceManager.TileOriginTemplate(tiles, "Tmap", null).getTileFormatData());
		new File(tiles, "a/b").mkdirs();
		new File(tiles, "a/b/1587.png.tile").createNewFile();
		assertEquals(".png", new TileSourceManager.TileOriginTemplate(tiles, "Tmap", null).getTileFormatData());
	}

	@Test
	public void templatesAreEqualByName() {
		// The second arguments differ, yet both equals and hashCode must match.
		assertEquals(new TileSourceManager.TileOriginTemplate("Tmap", "a"), new TileSourceManager.TileOriginTemplate("Tmap", "b"));
		assertEquals(new TileSourceManager.TileOriginTemplate("Tmap", "a").hashCode(), new TileSourceManager.TileOriginTemplate("Tmap", "b").hashCode());
	}
}
