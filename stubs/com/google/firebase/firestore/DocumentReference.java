package com.google.firebase.firestore;

import com.google.android.gms.d.f;

import java.util.Map;

// Stand-in for Firestore's DocumentReference: reads and writes one document of the store.
public class DocumentReference {
    final g db;
    final String path;

    DocumentReference(g db, String path) {
        this.db = db;
        this.path = path;
    }

    public f<c> d() {
        synchronized (db) {
            return new f<>(new c(path.substring(path.lastIndexOf('/') + 1), db.docs.get(path)), null);
        }
    }

    public f<Void> a(String field, Object value) {
        synchronized (db) {
            Map<String, Object> doc = db.docs.get(path);
            if (doc == null) return new f<>(null, new IllegalStateException("No document to update: " + path));
            doc.put(field, g.norm(value));
            return new f<>(null, null);
        }
    }

    public f<Void> a(Map<String, Object> data) {
        Map<String, Object> copy = g.copy(data);
        synchronized (db) {
            db.docs.put(path, copy);
        }
        return new f<>(null, null);
    }

    public CollectionReference a(String collection) {
        return new CollectionReference(db, path + "/" + collection);
    }
}
