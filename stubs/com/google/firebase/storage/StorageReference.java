package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

// Stand-in for StorageReference: gs://bucket/path is read from the file <dir>/bucket/path, where
// <dir> is the system property "goodday.storage.dir" (default "storage").
public class StorageReference {
    private final String url;

    StorageReference(String url) {
        this.url = url;
    }

    public InputStream open() throws IOException {
        if (!url.startsWith("gs://")) throw new FileNotFoundException(url);
        return new FileInputStream(new File(System.getProperty("goodday.storage.dir", "storage"), url.substring(5)));
    }

    @Override
    public String toString() {
        return url;
    }
}
