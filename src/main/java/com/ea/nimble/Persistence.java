/*
 * Keeps one component's values in a map in memory and stores the whole map as a single
 * Java-serialized file. The constructor loads that file if it exists. getValue and setValue work
 * only on the map, and nothing reaches disk until synchronize() rewrites the file from the current
 * map.
 */
package com.ea.nimble;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * One component's stored values. synchronize() writes them to the component's file, which the
 * next start reads back.
 */
public class Persistence {
    public enum Storage {
        DOCUMENT
    }

    private final File mFile;
    /**
     * Starts empty, so a missing or unreadable file leaves the component with no stored values
     * instead of failing.
     */
    private HashMap<String, Serializable> mValues = new HashMap<String, Serializable>();

    @SuppressWarnings("unchecked")
    Persistence(File file) {
        mFile = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A read error or a wrong object type throws before this assignment, so mValues
                // keeps its empty map.
                mValues = (HashMap<String, Serializable>) in.readObject();
            } catch (Exception e) {
                Log.Helper.LOGE(null, "Can't read persistence " + file + ": " + e);
            }
        }
    }

    public Serializable getValue(String key) {
        return mValues.get(key);
    }

    public void setValue(String key, Serializable value) {
        mValues.put(key, value);
    }

    public void synchronize() {
        // Creates the folder on the first save, because the file's parent may not exist yet.
        mFile.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
            out.writeObject(mValues);
        } catch (Exception e) {
            Log.Helper.LOGE(null, "Can't write persistence " + mFile + ": " + e);
        }
    }
}
