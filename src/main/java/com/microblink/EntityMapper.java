package com.microblink;

/**
 * Maps one entity (F) to another (T).
 */
public interface EntityMapper<T, F> {

    T transform(F from);
}
