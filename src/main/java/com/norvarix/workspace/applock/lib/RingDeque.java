/*
 * Circular array deque whose capacity stays a power of two, so each index wraps with a mask of
 * length minus one. head is the first element and tail is the slot after the last. A null slot
 * marks emptiness.
 */
package com.norvarix.workspace.applock.lib;

public final class RingDeque
{
	private int head = 0;

	private int tail = 0;

	private int count = 0;

	private Object[] elements = new Object[16];

	public final int size() {
		return this.count;
	}

	public final void addFirst(Object e) {
		// Stepping back from 0 masks to 15 at capacity 16; head reaching tail means every slot is
		// now filled.
		this.head = (this.head - 1 & this.elements.length - 1);
		this.elements[this.head] = e;
		if (this.head == this.tail) {
			// Full: double the capacity and unwrap the contents to the start.
			int oldCapacity = this.elements.length;
			int headPortionLen = oldCapacity - this.head;
			int newCapacity = oldCapacity << 1;

			Object[] a = new Object[newCapacity];
			System.arraycopy(this.elements, this.head, a, 0, headPortionLen);
			System.arraycopy(this.elements, 0, a, headPortionLen, this.head);
			this.elements = a;
			this.head = 0;
			this.tail = oldCapacity;
		}
		this.count += 1;
	}

	public final Object removeFirst() {
		int h = this.head;
		Object result = this.elements[h];
		// An empty slot means an empty deque, so null is returned and no state changes.
		if (result == null)
			return null;
		this.elements[h] = null;
		this.head = (this.head + 1 & this.elements.length - 1);
		this.count -= 1;
		return result;
	}

	public final Object removeLast() {
		int t = this.tail - 1 & this.elements.length - 1;
		Object result = this.elements[t];
		if (result == null)
			return null;
		this.elements[t] = null;
		this.tail = (this.tail - 1 & this.elements.length - 1);
		this.count -= 1;
		return result;
	}
}
