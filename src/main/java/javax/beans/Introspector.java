package javax.beans;

/**
 * Uniform access to an object's attributes by name, through its fields
 * and its get, is and set methods.
 */
public interface Introspector<T> extends Getter<T>, Setter<T> {
    /**
     * Returns the current instance, which is null if none has been supplied.
     */
    public T get();

    public String[] getAttributeNames();

    /**
     * @param name - The name of the attribute.
     * @return whether the attribute exists as a field or a get/is method.
     */
    public boolean hasAttribute(final String name);

    /**
     * @param inst - The new instance to introspect.
     */
    public void set(final T inst);
}
