package com.google.firebase.firestore;

import java.util.Map;

// Stand-in for Firestore's DocumentSnapshot: a copy of one document as it was when read.
public class c {
    private final String id;
    private final Map<String, Object> data;

    c(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? null : g.copy(data);
    }

    public boolean c() {
        return data != null;
    }

    public String c(String field) {
        return (String) b(field);
    }

    public Object b(String field) {
        return data == null ? null : g.norm(data.get(field));
    }

    public String getId() {
        return id;
    }
}
