package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate interface, which Fresco 1.0.0 calls and which
 * Android dropped in API 28.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
