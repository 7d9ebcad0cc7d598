/*
 * Hands out one Persistence per storage type and component id, creating it on the first request
 * and reusing it after that. Its file is nimble/<componentId>.dat under the app's files folder.
 * The method is synchronized, so two threads can't create two objects for one key.
 */
package com.ea.nimble;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives each component its one Persistence, kept in the app's files folder.
 */
public class PersistenceService {
    private static final Map<String, Persistence> sPersistences = new HashMap<String, Persistence>();

    public static synchronized Persistence getPersistenceForNimbleComponent(String componentId, Persistence.Storage storage) {
        String key = storage + "/" + componentId;
        Persistence persistence = sPersistences.get(key);
        if (persistence == null) {
            File folder = new File(ApplicationEnvironment.getComponent().getApplicationContext().getFilesDir(), "nimble");
            persistence = new Persistence(new File(folder, componentId + ".dat"));
            sPersistences.put(key, persistence);
        }
        return persistence;
    }
}
