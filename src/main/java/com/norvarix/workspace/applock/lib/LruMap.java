package com.norvarix.workspace.applock.lib;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
	private final int maxEntries;

	LruMap(WeakLruCache cache, int initialCapacity, float loadFactor, boolean accessOrder, int maxEntries) {
		// Always access-ordered with load factor 0.75, so each get refreshes an entry's age.
		super(initialCapacity, 0.75F, true);
		this.maxEntries = maxEntries;
	}

	/**
	 * Evicts the least recently accessed entry once size exceeds maxEntries.
	 */
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		return this.size() > this.maxEntries;
	}
}
