/*
 * Finds which type a generic class or interface receives for one of its type parameters, starting
 * from a given type and climbing through its interfaces and superclasses. findGenericType recurses
 * until the raw class equals declaredClass, and resolveTypeVariable maps any type variable
 * returned on the way back to the argument given at the level above. For class Foo extends
 * Base<String>, asking Foo.class for Base.class index 0 recurses into Base<String> and returns
 * String.
 */
package com.lantavo.intlapp.utils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class TypeResolver {

    public static Type findGenericType(Type type, Class<?> declaredClass, int index) {
        Class<?> clazz;
        TypeVariable<? extends Class<?>>[] typeVariables = null;
        Type[] actualTypes = null;

        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            clazz = (Class<?>) parameterizedType.getRawType();
            actualTypes = parameterizedType.getActualTypeArguments();
            typeVariables = clazz.getTypeParameters();
        } else {
            // Anything not a Class here, such as a type variable, throws ClassCastException.
            clazz = (Class<?>) type;
        }

        if (declaredClass == clazz) {
            if (actualTypes != null) {
                return actualTypes[index];
            } else {
                // A declaredClass used raw, with no type arguments, resolves to Object.
                return Object.class;
            }
        }

        Type[] genericInterfaces = clazz.getGenericInterfaces();
        if (genericInterfaces != null) {
            for (int i = 0; i < genericInterfaces.length; i++) {
                Type type2 = genericInterfaces[i];
                if ((type2 instanceof ParameterizedType) &&
                        declaredClass.isAssignableFrom((Class) ((ParameterizedType) type2).getRawType())) {
                    try {
                        // Failures from one interface are swallowed and the next interface is
                        // tried.
                        Type genericType = findGenericType(type2, declaredClass, index);
                        return resolveTypeVariable(genericType, typeVariables, actualTypes);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && declaredClass.isAssignableFrom(superClass)) {
            // For Mid<Integer> where Mid<T> extends Base<T>, the recursion returns T, which is
            // matched by name to Mid's type parameter and becomes Integer.
            Type genericType = findGenericType(clazz.getGenericSuperclass(), declaredClass, index);
            return resolveTypeVariable(genericType, typeVariables, actualTypes);
        }

        throw new IllegalArgumentException("FindGenericType:" + type + ", declaredClass: " + declaredClass + ", index: " + index);
    }

    private static Type resolveTypeVariable(Type type, TypeVariable<?>[] typeVariables, Type[] actualTypes) {
        if (type instanceof TypeVariable<?>) {
            TypeVariable<?> realType = (TypeVariable<?>) type;
            String typeString = realType.getName();
            if (actualTypes != null) {
                for (int i = 0; i < typeVariables.length; i++) {
                    if (typeString.equals(typeVariables[i].getName())) {
                        type = actualTypes[i];
                        break;
                    }
                }
            }
        } else if (type instanceof GenericArrayType) {
            GenericArrayType realType = (GenericArrayType) type;
            Type genericComponentType = realType.getGenericComponentType();
            if (genericComponentType instanceof Class) {
                // A generic array of a plain class becomes the real array class, e.g. a String
                // component gives String[].class.
                type = Array.newInstance((Class<?>) genericComponentType, 0).getClass();
            }
        }
        return type;
    }
}
