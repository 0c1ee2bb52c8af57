/*
 * Map that drops its eldest entry after any insertion that leaves more than maxEntries, which
 * gives least-recently-used eviction when access ordering is on.
 */
package com.norvarix.workspace.applock.lib;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
	private final int maxEntries;

	LruMap(int initialCapacity, float loadFactor, boolean accessOrder, int maxEntries) {
		// Access-ordered, so each get refreshes an entry's age.
		super(initialCapacity, loadFactor, accessOrder);
		this.maxEntries = maxEntries;
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		return this.size() > this.maxEntries;
	}
}
