/*
 * Stand-in for the APK expansion zip library: opens the app's main and patch expansion files
 * that exist, as zip archives.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
        ZipResourceFile zipFile = new ZipResourceFile();
        for (String name : new String[] {
                mainVersion > 0 ? "main." + mainVersion + "." + ctx.getPackageName() + ".obb" : null,
                patchVersion > 0 ? "patch." + patchVersion + "." + ctx.getPackageName() + ".obb" : null }) {
            if (name != null) {
                File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName() + "/" + name);
                if (file.exists()) {
                    zipFile.addPatchFile(file.getPath());
                }
            }
        }
        // No files: empty set here, null in the library.
        return zipFile;
    }
}
