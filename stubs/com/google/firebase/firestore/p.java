package com.google.firebase.firestore;

import com.google.android.gms.d.f;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Firestore's WriteBatch: collects document sets and applies them together on commit.
public class p {
    private final g db;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    p(g db) {
        this.db = db;
    }

    public p a(DocumentReference doc, Map<String, Object> data) {
        writes.put(doc.path, g.copy(data));
        return this;
    }

    public f<Void> a() {
        synchronized (db) {
            db.docs.putAll(writes);
        }
        return new f<>(null, null);
    }
}
