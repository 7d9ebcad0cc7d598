package com.ea.rwfilesystem;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;

/**
 * Hands the native file system what it reads files through: the activity's assets, its files
 * folder and its expansion file folder.
 */
public class rwfilesystem
{
	public static void Startup(Activity activity)
	{
		// The expansion folder is null while external storage is unavailable.
		File obbDir = activity.getObbDir();
		// The paths are taken from the activity at call time; a null expansion folder is passed on
		// as null.
		NativeStartup(activity.getAssets(), activity.getFilesDir().getPath(), obbDir == null ? null : obbDir.getPath());
	}

	public static void Shutdown()
	{
		// Call after the native side has stopped reading files.
		NativeShutdown();
	}

	private static native void NativeStartup(AssetManager assetManager, String filesPath, String obbPath);
	private static native void NativeShutdown();
}
