/*
 * Reads one attribute of an object by name, reporting failure as IllegalAccessException.
 */
package javax.beans;

public interface Getter<T> {
    public Object get(final String s) throws IllegalAccessException;
}
