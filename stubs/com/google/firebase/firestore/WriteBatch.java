package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Firestore's WriteBatch: collects document sets and applies them together on commit;
// like the server, it refuses a batch of more than 500 writes whole.
public class WriteBatch {
    private final FirebaseFirestore db;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();
    private int count;

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference doc, Map<String, Object> data) {
        writes.put(doc.path, FirebaseFirestore.copy(data));
        count++;
        return this;
    }

    public Task<Void> commit() {
        if (count > 500) return new Task<>(null, new IllegalArgumentException("maximum 500 writes allowed per request"));
        synchronized (db) {
            db.docs.putAll(writes);
        }
        return new Task<>(null, null);
    }
}
