/*
 * Stand-in for the APK expansion zip library's archive set: the expansion zip files opened, the
 * later ones over the earlier.
 */
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final List<ZipFile> zipFiles = new ArrayList<ZipFile>();

    ZipResourceFile() {
    }

    void addPatchFile(String path) throws IOException {
        zipFiles.add(new ZipFile(path));
    }

    /**
     * The number of entries across the opened archives.
     */
    public int getEntryCount() {
        int count = 0;
        for (ZipFile zipFile : zipFiles) {
            count += zipFile.size();
        }
        return count;
    }
}
