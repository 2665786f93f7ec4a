package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

// Stand-in for Firestore's QuerySnapshot: the documents a query found.
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> docs;

    QuerySnapshot(List<DocumentSnapshot> docs) {
        this.docs = docs;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return docs.iterator();
    }
}
