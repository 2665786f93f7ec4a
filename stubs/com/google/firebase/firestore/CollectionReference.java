package com.google.firebase.firestore;

// Stand-in for Firestore's CollectionReference: a query over the documents directly under a path.
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }
}
