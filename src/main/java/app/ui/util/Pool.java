/*
 * Lends objects out with acquire and takes them back with release, which reports with its boolean
 * whether it kept one.
 */
package app.ui.util;

public interface Pool<T> {
    T acquire();

    boolean release(T object);
}
