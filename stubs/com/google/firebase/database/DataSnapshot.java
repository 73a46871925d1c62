/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase):
 * the value of one node.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * One snapshot per key of this node, in the file's order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(node.opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * A new instance whose public fields, or else setters named like the keys ignoring case, are
     * set from this node's keys. A node that is missing or not an object gives null.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject node = (JSONObject) value;
        try {
            T instance = type.getConstructor().newInstance();
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set(instance, key, node.get(key));
            }
            return instance;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("can't make a " + type.getName() + " of " + node, e);
        }
    }

    private static void set(Object instance, String key, Object keyValue) throws ReflectiveOperationException {
        try {
            Field field = instance.getClass().getField(key);
            field.set(instance, convert(keyValue, field.getType()));
            return;
        } catch (NoSuchFieldException e) {
            // no public field of that name: look for a setter
        }
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equalsIgnoreCase("set" + key) && method.getParameterTypes().length == 1) {
                method.invoke(instance, convert(keyValue, method.getParameterTypes()[0]));
                return;
            }
        }
    }

    private static Object convert(Object keyValue, Class<?> type) {
        return type == String.class ? String.valueOf(keyValue) : keyValue;
    }
}
