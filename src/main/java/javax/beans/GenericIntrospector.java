/*
 * Reads and writes named attributes of a wrapped object by reflection. The get, hasAttribute and
 * set methods share one lookup order: first a public field (inherited ones included), then a field
 * of any access declared on the object's own class, then accessor methods named from the
 * capitalised attribute name. After the no-argument constructor the instance is null, so set(T)
 * must run before any call by name.
 */
package javax.beans;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GenericIntrospector<T> implements Introspector<T> {
    /**
     * The instance every lookup acts on; its runtime class, not T, decides which members are
     * found.
     */
    private T t;

    public GenericIntrospector() {
    }

    public GenericIntrospector(T t) {
        this.t = t;
    }

    @Override
    public T get() {
        return t;
    }

    /**
     * For the name "open" this tries the fields named open, then getOpen(), then isOpen(). Any
     * failure in either method call, including an exception thrown by the accessor itself, comes
     * out as IllegalAccessException carrying only the message.
     */
    @Override
    public Object get(String s) throws IllegalAccessException {
        Object o;
        Class<?> c = t.getClass();


        // Try to get a public field.
        try {
            Field f = c.getField(s);
            f.setAccessible(true);
            o = f.get(t);
        } catch (NoSuchFieldException e) {
            try {
                Field f = c.getDeclaredField(s);
                // Lifting the access check lets private and protected fields be read.
                f.setAccessible(true);
                o = f.get(t);
            } catch (NoSuchFieldException ee) {
                // An empty name fails here with StringIndexOutOfBoundsException, because the
                // earlier field lookups only report that no field matched.
                String cap = Character.toUpperCase(s.charAt(0)) + s.substring(1);
                try {
                    Method meth = c.getMethod("get" + cap);
                    o = meth.invoke(t);
                } catch (NoSuchMethodException nsme) {
                    try {
                        Method meth = c.getMethod("is" + cap);
                        o = meth.invoke(t);
                    } catch (Throwable t) {
                        throw new IllegalAccessException(t.getMessage());
                    }
                } catch (Throwable t) {
                    throw new IllegalAccessException(t.getMessage());
                }
            }
        }
        return o;
    }

    /**
     * Derives names by lowering the first letter after the prefix: getFirstName gives "firstName",
     * isOpen gives "open", and Object's getClass gives "class". A public field or method declared
     * on the class itself is found by both the public and the declared lookup, so names can
     * repeat.
     */
    @Override
    public String[] getAttributeNames() {
        Class<?> c = t.getClass();
        Field[] fields = c.getFields();
        Field[] declaredFields = c.getDeclaredFields();
        List<String> names = new ArrayList<String>();

        for (int i = 0; i < fields.length; i++) {
            if (hasAttribute(fields[i].getName())) names.add(fields[i].getName());
        }
        for (int i = 0; i < declaredFields.length; i++) {
            if (hasAttribute(declaredFields[i].getName())) names.add(declaredFields[i].getName());
        }

        String n;
        Method[] methods = c.getMethods();
        Method[] declaredMethods = c.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            n = methods[i].getName();
            // The pattern needs at least one character after "get", so a method named just get()
            // is skipped.
            if (n.matches("get.+")) names.add("" + Character.toLowerCase(n.charAt(3)) + n.substring(4));
        }
        for (int i = 0; i < declaredMethods.length; i++) {
            n = declaredMethods[i].getName();
            if (n.matches("get.+")) names.add("" + Character.toLowerCase(n.charAt(3)) + n.substring(4));
        }
        for (int i = 0; i < methods.length; i++) {
            n = methods[i].getName();
            if (n.matches("is.+")) names.add("" + Character.toLowerCase(n.charAt(2)) + n.substring(3));
        }
        for (int i = 0; i < declaredMethods.length; i++) {
            n = declaredMethods[i].getName();
            if (n.matches("is.+")) names.add("" + Character.toLowerCase(n.charAt(2)) + n.substring(3));
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Follows the same order as get but only tests existence, returning false once every lookup
     * misses.
     */
    @Override
    public boolean hasAttribute(String s) {
        boolean b = true;
        Class<?> c = t.getClass();
        try {
            c.getField(s);
        } catch (NoSuchFieldException e) {
            try {
                c.getDeclaredField(s);
            } catch (NoSuchFieldException ee) {
                String cap = Character.toUpperCase(s.charAt(0)) + s.substring(1);
                try {
                    c.getMethod("get" + cap);
                } catch (NoSuchMethodException nsme) {
                    try {
                        c.getMethod("is" + cap);
                    } catch (NoSuchMethodException e2) {
                        b = false;
                    }
                }
            }
        }
        return b;
    }

    @Override
    public void set(T t) {
        this.t = t;
    }

    /**
     * The method fallback looks only for a public setX that takes exactly one argument. A value of
     * the wrong type for a field raises IllegalArgumentException from Field.set, and it is not
     * wrapped.
     */
    @Override
    public void set(String s, Object o) throws IllegalAccessException {
        Class<?> c = t.getClass();
        // Try to set a public field.
        try {
            Field f = c.getField(s);
            f.setAccessible(true);
            f.set(t, o);
            return;
        } catch (NoSuchFieldException e) {
        }
        try {
            Field f = c.getDeclaredField(s);
            f.setAccessible(true);
            f.set(t, o);
            return;
        } catch (NoSuchFieldException e) {
        }
        String cap = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        try {
            // Look up a one-argument setter by name.
            Method meth = null;
            for (Method m : c.getMethods()) {
                // Among overloaded setters, the first one getMethods returns wins; the parameter
                // type is not checked against o.
                if (m.getName().equals("set" + cap) && m.getParameterTypes().length == 1) {
                    meth = m;
                    break;
                }
            }
            if (meth == null) throw new NoSuchMethodException("set" + cap);
            meth.invoke(t, o);
        } catch (Throwable t) {
            throw new IllegalAccessException(t.getMessage());
        }
    }
}
