package com.google.firebase.storage;

// Stand-in for FirebaseStorage: hands out references to gs:// urls.
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(url);
    }
}
