/*
 * Walks a list from last element to first, using a ListIterator positioned at the end of the list.
 */
package com.SolveDex.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class ListReverser<T> implements Iterable<T> {

    /**
     * There is a single cursor, created once in the constructor, so a second iterator() call
     * continues from where the first one stopped. remove() deletes from the backing list.
     */
    private ListIterator<T> listIterator;

    public ListReverser(List<T> list) {
        this.listIterator = list.listIterator(list.size());
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            public boolean hasNext() {
                return listIterator.hasPrevious();
            }

            public T next() {
                return listIterator.previous();
            }

            public void remove() {
                listIterator.remove();
            }
        };
    }
}
