/*
 * Base for walking java.lang.reflect Type objects: visit dispatches each type to the hook that
 * matches its kind, and subclasses override the hooks, two of them required, and can call visit
 * again to go deeper. The no-arg constructor gives the visitor the set of seen types that visit
 * depends on. The name constructor instead stores a name that toString returns.
 */
package app.spine.attachments;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashSet;

public abstract class TypeVisitor {
    // 0: value holds the name, 1: value holds the set of visited types
    public final int kind;
    public final Serializable value;

    public TypeVisitor(String name) {
        kind = 0;
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        value = name;
    }

    public void visit(Type... types) {
        Type[] all = types;
        int count = types.length;

        for (int index = 0; index < count; ++index) {
            Type type = all[index];
            // Null entries are skipped, and HashSet.add returns false for a type already seen, so
            // each type reaches a hook once per visitor and self-referencing types such as T
            // extends Comparable<T> do not loop.
            if (type != null && ((HashSet) value).add(type)) {
                // If a hook throws, the catch removes the type from the set before rethrowing, so
                // a later visit call can try it again.
                try {
                    if (type instanceof TypeVariable) {
                        visitTypeVariable((TypeVariable) type);
                    } else if (type instanceof WildcardType) {
                        visitWildcardType((WildcardType) type);
                    } else if (type instanceof ParameterizedType) {
                        visitParameterizedType((ParameterizedType) type);
                    } else if (type instanceof Class) {
                        visitClass((Class) type);
                    } else {
                        // GenericArrayType is tested last; any other Type implementation fails
                        // with an AssertionError that names it.
                        if (!(type instanceof GenericArrayType)) {
                            String text = String.valueOf(type);
                            throw new AssertionError(new StringBuilder(14 + text.length()).append("Unknown type: ").append(text).toString());
                        }

                        visitGenericArrayType((GenericArrayType) type);
                    }
                } catch (Throwable e) {
                    ((HashSet) value).remove(type);
                    throw e;
                }
            }
        }

    }

    /**
     * The hooks for classes, generic arrays and parameterized types do nothing by default;
     * subclasses may override them.
     */
    public void visitClass(Class clazz) {
    }

    public void visitGenericArrayType(GenericArrayType type) {
    }

    public abstract void visitTypeVariable(TypeVariable type);

    public void visitParameterizedType(ParameterizedType type) {
    }

    public abstract void visitWildcardType(WildcardType type);

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                return (String) value;
            }
            default: {
                return super.toString();
            }
        }

    }

    public TypeVisitor() {
        kind = 1;
        value = new HashSet();
    }
}
