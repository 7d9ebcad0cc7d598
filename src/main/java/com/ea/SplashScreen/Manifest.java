/*
 * Exposes a permission name as a string constant for code that references it.
 */
package com.ea.SplashScreen;

public final class Manifest
{

    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.ea.android.chs.nbamobile.permission.C2D_MESSAGE";
    }
}
