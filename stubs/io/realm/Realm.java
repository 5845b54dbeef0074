/*
 * Stand-in for Realm (Realm 10, the only one served, does not load its native library outside an
 * Android device): every stored object lives in one list, written by Java serialization to
 * default.realm in the app's files directory at each commit and read back by init, so stored
 * objects outlive a restart.
 */
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static File sFile;
    private static List<RealmObject> sStore;

    private Realm() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void init(Context context) {
        sFile = new File(context.getFilesDir(), "default.realm");
        sStore = new ArrayList<>();
        if (sFile.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(sFile))) {
                sStore = (List<RealmObject>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + sFile, e);
            }
        }
    }

    public static Realm getDefaultInstance() {
        if (sStore == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(sStore, clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(sFile))) {
            out.writeObject(new ArrayList<>(sStore));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + sFile, e);
        }
    }

    /** Stores a copy; the object passed in stays unmanaged. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                E copy = (E) in.readObject();
                sStore.add(copy);
                return copy;
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy " + object, e);
        }
    }

    public void close() {
    }
}
