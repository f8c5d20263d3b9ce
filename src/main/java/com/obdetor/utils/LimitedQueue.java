package com.obdetor.utils;

import java.util.LinkedList;

/**
 * A queue holding at most limit elements: adding past the limit evicts the oldest ones.
 */
public class LimitedQueue<E> extends LinkedList<E> {
    private int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    /**
     * A smaller limit evicts the oldest elements straight away.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
        trim();
    }

    @Override
    public boolean add(E element) {
        boolean added = super.add(element);
        trim();
        return added;
    }

    private void trim() {
        while (size() > limit) {
            removeFirst();
        }
    }
}
