package com.google.firebase.firestore;

import java.util.Map;

// Stand-in for Firestore's DocumentSnapshot: a copy of one document as it was when read.
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? null : FirebaseFirestore.copy(data);
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.norm(data.get(field));
    }

    public String getId() {
        return id;
    }
}
