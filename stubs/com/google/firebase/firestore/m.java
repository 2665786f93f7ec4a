package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

// Stand-in for Firestore's QuerySnapshot: the documents a query found.
public class m implements Iterable<c> {
    private final List<c> docs;

    m(List<c> docs) {
        this.docs = docs;
    }

    @Override
    public Iterator<c> iterator() {
        return docs.iterator();
    }
}
