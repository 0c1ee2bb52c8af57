package com.norvarix.workspace.applock.lib;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

// Keeps the most recent values strongly; older ones stay reachable through weak references.
public final class WeakLruCache {
	private final HashMap weakMap = new HashMap();
	private ReferenceQueue queue = new ReferenceQueue();
	private final HashMap lruMap;

	public WeakLruCache(int maxSize) {
		this.lruMap = new LruMap(maxSize, 0.75F, true, maxSize);
	}

	/**
	 * Removes map entries whose values have been collected, so weakMap does not keep dead keys. A
	 * newer entry under the same key stays.
	 */
	private void expungeStale() {
		for (WeakEntry entry = (WeakEntry) this.queue.poll(); entry != null; entry = (WeakEntry) this.queue
				.poll()) {
			if (this.weakMap.get(entry.key) == entry)
				this.weakMap.remove(entry.key);
		}
	}

	public final synchronized Object put(Object key, Object value) {
		this.expungeStale();
		// The strong copy in lruMap keeps the value alive while it is among the most recent.
		this.lruMap.put(key, value);
		WeakEntry previous = (WeakEntry) this.weakMap.put(key, new WeakEntry(
				key, value, this.queue));
		// Returns the previous value only if it has not been collected yet.
		return previous == null ? null : previous.get();
	}

	public final synchronized Object get(Object key) {
		this.expungeStale();
		Object value = this.lruMap.get(key);
		// Values evicted from the LRU map are still found here until the garbage collector clears
		// them.
		if (value == null) {
			WeakEntry entry = (WeakEntry) this.weakMap.get(key);
			if (entry == null)
				value = null;
			else
				value = entry.get();
		}
		return value;
	}
}
