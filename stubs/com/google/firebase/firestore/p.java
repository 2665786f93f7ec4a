package com.google.firebase.firestore;

import com.google.android.gms.d.f;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Firestore's WriteBatch: collects document sets and applies them together on commit;
// like the server, it refuses a batch of more than 500 writes whole.
public class p {
    private final g db;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();
    private int count;

    p(g db) {
        this.db = db;
    }

    public p a(DocumentReference doc, Map<String, Object> data) {
        writes.put(doc.path, g.copy(data));
        count++;
        return this;
    }

    public f<Void> a() {
        if (count > 500) return new f<>(null, new IllegalArgumentException("maximum 500 writes allowed per request"));
        synchronized (db) {
            db.docs.putAll(writes);
        }
        return new f<>(null, null);
    }
}
