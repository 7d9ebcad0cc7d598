package com.ea.rwfilesystem;

/**
 * Starts and stops the native zip file system.
 */
public class rwfilesystemzip
{
	public static void Startup()
	{
		// Native call; this class keeps no state of its own.
		NativeStartup();
	}

	public static void Shutdown()
	{
		NativeShutdown();
	}

	private static native void NativeStartup();
	private static native void NativeShutdown();
}
