/*
 * Weak reference to a value that carries its key, so the map entry can be found after the value is
 * collected.
 */
package com.norvarix.workspace.applock.lib;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class WeakEntry extends WeakReference {
	Object key;

	public WeakEntry(Object key, Object value, ReferenceQueue queue) {
		super(value, queue);
		this.key = key;
	}
}
