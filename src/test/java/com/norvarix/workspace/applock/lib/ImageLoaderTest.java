/*
 * Plain JUnit tests: ImageLoader returns nothing for its first 20 offers and then the item offered
 * 20 earlier, and WeakLruCache of size two keeps recently used entries.
 */
package com.norvarix.workspace.applock.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class ImageLoaderTest {
	@Test
	public void loaderDropsOldestInOrderPastLimit() {
		// 21 queued items make the RingDeque grow past 16.
		ImageLoader loader = new ImageLoader();
		for (int i = 0; i < 40; i++) assertEquals(i < 20 ? null : i - 20, loader.offer(i));
	}

	@Test
	public void cacheKeepsRecentValues() {
		WeakLruCache cache = new WeakLruCache(2);
		cache.put(1, new Object());
		cache.put(2, new Object());
		cache.get(1);
		cache.put(3, new Object());
		System.gc();
		assertNotNull(cache.get(1));
		assertNotNull(cache.get(3));
	}
}
