package com.google.firebase.firestore;

import android.app.ActivityThread;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

// Stand-in for FirebaseFirestore: an in-process document store, one per Application instance.
// Documents are kept by their full path ("users/{uid}/days/{id}").
public class FirebaseFirestore {
    private static final Map<Object, FirebaseFirestore> ALL = new WeakHashMap<>();
    final Map<String, Map<String, Object>> docs = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        return ALL.computeIfAbsent(ActivityThread.currentApplication(), k -> new FirebaseFirestore());
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // Whole numbers become Long, floats Double, dates are copied.
    static Object norm(Object v) {
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Date(((Date) v).getTime());
        // Other values are kept as given; Firestore turns custom objects into maps of their
        // properties and rejects types it cannot encode.
        return v;
    }

    static Map<String, Object> copy(Map<String, ?> data) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, ?> e : data.entrySet()) out.put(e.getKey(), norm(e.getValue()));
        return out;
    }
}
