// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. Turns the app's values and model objects into
// the tree's plain values (Long, Double, String, Boolean, and key-ordered maps) and back.
package com.google.firebase.database;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Values {

    /** Keys that are whole numbers come first, in numeric order, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = wholeNumber(a);
        Long y = wholeNumber(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static Long wholeNumber(String key) {
        return key.matches("-?\\d{1,18}") ? Long.valueOf(key) : null;
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /**
     * A node with keys 0, 1, 2 is always returned here as a key-ordered map, never as the list
     * that the real client's getValue() gives for such array-like keys.
     */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }

    /** A plain value for the tree; null, or a node left with no children, means no node. */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            // The stub uses the device's clock at the moment of the write, while the real database
            // fills in the server's time.
            return System.currentTimeMillis();
        }
        Map<String, Object> node = newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(node, String.valueOf(index++), item);
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (isProperty(field)) {
                        put(node, name(field, field.getName()), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    // Only get-prefixed getters are read here; the real client also reads
                    // is-prefixed boolean getters.
                    if (isProperty(method) && method.getParameterCount() == 0
                            && method.getDeclaringClass() != Object.class
                            && name.startsWith("get") && name.length() > 3) {
                        put(node, name(method, name.substring(3)), method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            node.put(key, plain);
        }
    }

    /** Reads a plain value as the given type; a model is filled through its fields and setters. */
    @SuppressWarnings("unchecked")
    static <T> T fromPlain(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null || raw == Object.class || Map.class.isAssignableFrom(raw)) {
            return copy(value);
        }
        if (raw == String.class) {
            // Any stored value becomes its text here, so a stored Long 5 reads as "5"; the real
            // client throws when a number is read as a String.
            return String.valueOf(value);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return value;
        }
        if (raw == Long.class || raw == long.class) {
            return ((Number) value).longValue();
        }
        if (raw == Integer.class || raw == int.class) {
            // A Long outside the int range is silently cut down by intValue here, while the real
            // client throws.
            return ((Number) value).intValue();
        }
        if (raw == Double.class || raw == double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == Float.class || raw == float.class) {
            return ((Number) value).floatValue();
        }
        Map<?, ?> node = (Map<?, ?>) value;
        if (Collection.class.isAssignableFrom(raw)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (Object child : node.values()) {
                list.add(convert(child, item));
            }
            return list;
        }
        try {
            Object model = raw.getDeclaredConstructor().newInstance();
            for (Field field : raw.getFields()) {
                String key = name(field, field.getName());
                if (isProperty(field) && node.containsKey(key)) {
                    field.set(model, convert(node.get(key), field.getGenericType()));
                }
            }
            for (Method method : raw.getMethods()) {
                String name = method.getName();
                if (isProperty(method) && method.getParameterCount() == 1
                        && name.startsWith("set") && name.length() > 3) {
                    String key = name(method, name.substring(3));
                    if (node.containsKey(key)) {
                        method.invoke(model, convert(node.get(key), method.getGenericParameterTypes()[0]));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't convert to " + raw.getName(), e);
        }
    }

    private static boolean isProperty(Member member) {
        return !Modifier.isStatic(member.getModifiers())
                && !((AnnotatedElement) member).isAnnotationPresent(Exclude.class);
    }

    /** The @PropertyName name, else the Java name with its first letter in lower case. */
    private static String name(AnnotatedElement element, String javaName) {
        PropertyName propertyName = element.getAnnotation(PropertyName.class);
        if (propertyName != null) {
            return propertyName.value();
        }
        return Character.toLowerCase(javaName.charAt(0)) + javaName.substring(1);
    }
}
