/*
 * Builds ParameterizedType values by hand, so a type-driven parser can be given, say, List<String>
 * without a subclass to capture it. createPType checks its input and copies it into the immutable
 * PType. PType's equals and hashCode match any other ParameterizedType with the same raw type,
 * owner and arguments.
 */
package com.dc.angry.utils.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * Generic types built at run time, for parsers that take a Type.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The type raw&lt;args&gt;, e.g. createPType(Map.class, String.class, String.class) is
     * Map&lt;String, String&gt;. Args may themselves be built here, for nested types. It is equal to
     * (and hashes like) the same type obtained by reflection, so type caches find it.
     */
    public static ParameterizedType createPType(Class<?> raw, Type... args) {
        if (raw == null) {
            throw new IllegalArgumentException("raw type is null");
        }
        // Copying args means that if the caller later changes its array, the type does not change;
        // a null args becomes no arguments.
        return new PType(raw, args == null ? new Type[0] : args.clone());
    }

    private static final class PType implements ParameterizedType {

        private final Class<?> raw;
        private final Type[] args;

        PType(Class<?> raw, Type[] args) {
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Copied again, so callers cannot change the stored arguments through the returned
            // array.
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // null for a top-level class; for Map.Entry the owner is Map.
            return raw.getDeclaringClass();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Compares against any ParameterizedType, not only PType, so a type read from a
            // field's generic signature can equal one built here.
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType other = (ParameterizedType) o;
            // Arrays.equals calls equals on each argument, so nested PType arguments are compared
            // by this same method.
            return raw.equals(other.getRawType())
                    && Objects.equals(getOwnerType(), other.getOwnerType())
                    && Arrays.equals(args, other.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            // The same formula as the JDK's own ParameterizedType.
            return Arrays.hashCode(args) ^ Objects.hashCode(getOwnerType()) ^ raw.hashCode();
        }

        @Override
        public String toString() {
            // getName gives binary names, such as "java.util.Map$Entry" for a nested class. Each
            // argument prints through getTypeName, so a nested PType prints through this method,
            // as in "java.util.Map<java.lang.String, java.util.List<java.lang.String>>".
            StringBuilder sb = new StringBuilder(raw.getName());
            if (args.length > 0) {
                sb.append('<');
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(args[i].getTypeName());
                }
                sb.append('>');
            }
            return sb.toString();
        }
    }
}
