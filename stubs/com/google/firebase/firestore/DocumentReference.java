package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

// Stand-in for Firestore's DocumentReference: reads and writes one document of the store.
public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (db) {
            return new Task<>(new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), db.docs.get(path)), null);
        }
    }

    public Task<Void> update(String field, Object value) {
        synchronized (db) {
            Map<String, Object> doc = db.docs.get(path);
            // Firestore also fails this update, but with a FirebaseFirestoreException of code
            // NOT_FOUND, not IllegalStateException.
            if (doc == null) return new Task<>(null, new IllegalStateException("No document to update: " + path));
            doc.put(field, FirebaseFirestore.norm(value));
            return new Task<>(null, null);
        }
    }

    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> copy = FirebaseFirestore.copy(data);
        synchronized (db) {
            db.docs.put(path, copy);
        }
        return new Task<>(null, null);
    }

    public CollectionReference collection(String collection) {
        return new CollectionReference(db, path + "/" + collection);
    }
}
