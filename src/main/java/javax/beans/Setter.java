/*
 * Writes one attribute of an object by name, reporting failure as IllegalAccessException.
 */
package javax.beans;

public interface Setter<T> {
    public void set(final String s, final Object o) throws IllegalAccessException;
}
