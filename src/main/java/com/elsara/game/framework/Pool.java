/*
 * Hands out freed objects last-in first-out, and makes new ones through the factory when none are
 * free.
 */
package com.elsara.game.framework;

import java.util.ArrayList;
import java.util.List;

/** Keeps up to maxSize freed objects for reuse. */
public final class Pool<T> {
	public interface Factory<T> {
		T create();
	}

	private final Factory<T> factory;
	private final int maxSize;
	private final List<T> freeObjects;

	public Pool(Factory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
	}

	public T obtain() {
		return freeObjects.isEmpty() ? factory.create() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		// Past maxSize a freed object is dropped: with maxSize 2 and three objects freed, the
		// third is left to the garbage collector.
		if (freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
}
