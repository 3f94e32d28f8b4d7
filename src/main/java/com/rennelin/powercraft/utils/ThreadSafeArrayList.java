/*
 * A list that runs every ArrayList read and write inside a block on one private lock object, so
 * calls from several threads on one instance happen one at a time. Iterators, spliterators and
 * toArray() work on an array copied under that lock, so a walk sees the list as it was when it
 * began and never sees later changes. Removing through an iterator goes back to the live list
 * under the lock, while set and add through an iterator throw. subList and clone hand back copies,
 * not views. Each call takes the lock on its own, so a check followed by a write is two separate
 * steps.
 */
package com.rennelin.powercraft.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class ThreadSafeArrayList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	/**
	 * Every override below synchronizes on this object, not on the list itself, so outside code
	 * doing synchronized(list) does not exclude these methods.
	 */
	private final Object lock = new Object();

	public ThreadSafeArrayList() {
		super();
	}

	public ThreadSafeArrayList(int initialCapacity) {
		super(initialCapacity);
	}

	public ThreadSafeArrayList(Collection<? extends T> c) {
		super(c);
	}

	/**
	 * The copy is made under the lock and the returned array is never written afterwards, which is
	 * what lets the iterator and spliterator treat it as fixed.
	 */
	private Object[] snapshot() {
		synchronized (this.lock) {
			return super.toArray();
		}
	}

	private final class SnapshotListIterator implements ListIterator<T> {
		private final Object[] data;
		private int cursor;
		/**
		 * Index of the element last returned by next or previous, or -1 before any move and after
		 * remove; two removes in a row without a move in between therefore throw.
		 */
		private int lastRet = -1;

		private SnapshotListIterator(Object[] data, int start) {
			this.data = data;
			this.cursor = start;
		}

		public boolean hasNext() {
			return this.cursor < this.data.length;
		}

		@SuppressWarnings("unchecked")
		public T next() {
			if (this.cursor >= this.data.length) {
				throw new NoSuchElementException();
			}
			this.lastRet = this.cursor;
			return (T) this.data[this.cursor++];
		}

		public boolean hasPrevious() {
			return this.cursor > 0;
		}

		@SuppressWarnings("unchecked")
		public T previous() {
			if (this.cursor <= 0) {
				throw new NoSuchElementException();
			}
			// Decrementing before reading means that with cursor 2, previous returns data[1] and
			// leaves cursor at 1, so a following next returns that same element again.
			this.cursor--;
			this.lastRet = this.cursor;
			return (T) this.data[this.cursor];
		}

		public int nextIndex() {
			return this.cursor;
		}

		public int previousIndex() {
			return this.cursor - 1;
		}

		public void remove() {
			if (this.lastRet < 0) {
				throw new IllegalStateException();
			}
			// Removes the first element equal to the last one returned from the live list. The
			// snapshot array itself never changes, so the cursor stays where it is.
			Object victim = this.data[this.lastRet];
			// Java monitors are reentrant, so holding the lock here while the overridden remove
			// takes it again does not deadlock.
			synchronized (ThreadSafeArrayList.this.lock) {
				ThreadSafeArrayList.this.remove(victim);
			}
			this.lastRet = -1;
		}

		public void set(T e) {
			throw new UnsupportedOperationException(
					"ThreadSafeArrayList iterates over an immutable snapshot");
		}

		public void add(T e) {
			throw new UnsupportedOperationException(
					"ThreadSafeArrayList iterates over an immutable snapshot");
		}
	}

	private final class SnapshotSpliterator implements Spliterator<T> {
		private final Object[] data;
		private int index;

		private SnapshotSpliterator(Object[] data) {
			this.data = data;
		}

		@SuppressWarnings("unchecked")
		public boolean tryAdvance(Consumer<? super T> action) {
			Objects.requireNonNull(action);
			if (this.index >= this.data.length) {
				return false;
			}
			action.accept((T) this.data[this.index++]);
			return true;
		}

		@SuppressWarnings("unchecked")
		public void forEachRemaining(Consumer<? super T> action) {
			Objects.requireNonNull(action);
			while (this.index < this.data.length) {
				action.accept((T) this.data[this.index++]);
			}
		}

		public Spliterator<T> trySplit() {
			// Returning null means a parallel stream over this list never splits and walks the
			// whole snapshot on one thread.
			return null;
		}

		public long estimateSize() {
			// Counts what is left in the snapshot, for example 5 elements with index 2 reports 3.
			return this.data.length - this.index;
		}

		public long getExactSizeIfKnown() {
			return this.data.length - this.index;
		}

		public int characteristics() {
			// IMMUTABLE holds because the snapshot array belongs to this spliterator alone and is
			// never changed.
			return ORDERED | SIZED | IMMUTABLE | SUBSIZED;
		}
	}

	public int size() {
		synchronized (this.lock) {
			return super.size();
		}
	}

	public boolean isEmpty() {
		synchronized (this.lock) {
			return super.isEmpty();
		}
	}

	public boolean contains(Object o) {
		synchronized (this.lock) {
			return super.contains(o);
		}
	}

	public int indexOf(Object o) {
		synchronized (this.lock) {
			return super.indexOf(o);
		}
	}

	public int lastIndexOf(Object o) {
		synchronized (this.lock) {
			return super.lastIndexOf(o);
		}
	}

	public T get(int index) {
		synchronized (this.lock) {
			return super.get(index);
		}
	}

	public boolean containsAll(Collection<?> c) {
		synchronized (this.lock) {
			return super.containsAll(c);
		}
	}

	public Object[] toArray() {
		return snapshot();
	}

	public <U> U[] toArray(U[] a) {
		synchronized (this.lock) {
			return super.toArray(a);
		}
	}

	/**
	 * The action runs while the lock is held, so it must not wait on another thread that needs
	 * this list.
	 */
	public void forEach(Consumer<? super T> action) {
		Objects.requireNonNull(action);
		synchronized (this.lock) {
			super.forEach(action);
		}
	}

	public boolean add(T e) {
		synchronized (this.lock) {
			return super.add(e);
		}
	}

	public void add(int index, T e) {
		synchronized (this.lock) {
			super.add(index, e);
		}
	}

	public boolean addAll(Collection<? extends T> c) {
		synchronized (this.lock) {
			return super.addAll(c);
		}
	}

	public boolean addAll(int index, Collection<? extends T> c) {
		synchronized (this.lock) {
			return super.addAll(index, c);
		}
	}

	public T set(int index, T element) {
		synchronized (this.lock) {
			return super.set(index, element);
		}
	}

	public boolean remove(Object o) {
		synchronized (this.lock) {
			return super.remove(o);
		}
	}

	public T remove(int index) {
		synchronized (this.lock) {
			return super.remove(index);
		}
	}

	public boolean removeIf(Predicate<? super T> filter) {
		Objects.requireNonNull(filter);
		synchronized (this.lock) {
			return super.removeIf(filter);
		}
	}

	public boolean removeAll(Collection<?> c) {
		synchronized (this.lock) {
			return super.removeAll(c);
		}
	}

	public boolean retainAll(Collection<?> c) {
		synchronized (this.lock) {
			return super.retainAll(c);
		}
	}

	public void clear() {
		synchronized (this.lock) {
			super.clear();
		}
	}

	public void replaceAll(UnaryOperator<T> operator) {
		Objects.requireNonNull(operator);
		synchronized (this.lock) {
			super.replaceAll(operator);
		}
	}

	public void sort(Comparator<? super T> c) {
		synchronized (this.lock) {
			super.sort(c);
		}
	}

	public void ensureCapacity(int minCapacity) {
		synchronized (this.lock) {
			super.ensureCapacity(minCapacity);
		}
	}

	public void trimToSize() {
		synchronized (this.lock) {
			super.trimToSize();
		}
	}

	protected void removeRange(int fromIndex, int toIndex) {
		synchronized (this.lock) {
			super.removeRange(fromIndex, toIndex);
		}
	}

	/**
	 * The result is a detached ArrayList copy, so writes to it do not reach this list.
	 */
	public List<T> subList(int fromIndex, int toIndex) {
		synchronized (this.lock) {
			return new ArrayList<>(super.subList(fromIndex, toIndex));
		}
	}

	public ThreadSafeArrayList<T> clone() {
		synchronized (this.lock) {
			// addAll(this) reads through the overridden toArray, taking this lock again
			// reentrantly, and fills the copy under the copy's own lock.
			ThreadSafeArrayList<T> copy = new ThreadSafeArrayList<>(super.size());
			copy.addAll(this);
			return copy;
		}
	}

	public Iterator<T> iterator() {
		return new SnapshotListIterator(snapshot(), 0);
	}

	public ListIterator<T> listIterator() {
		return listIterator(0);
	}

	public ListIterator<T> listIterator(int index) {
		Object[] data = snapshot();
		// Bounds are checked against the snapshot length: with 3 elements, index 3 is allowed and
		// yields an iterator whose hasNext is false, while index 4 throws.
		if (index < 0 || index > data.length) {
			throw new IndexOutOfBoundsException("Index: " + index);
		}
		return new SnapshotListIterator(data, index);
	}

	public Spliterator<T> spliterator() {
		return new SnapshotSpliterator(snapshot());
	}
}
