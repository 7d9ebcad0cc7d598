/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ea.android.chs.nbamobile;

public final class Manifest {
  public final static class permission {
    public static final String C2D_MESSAGE = "com.ea.android.chs.nbamobile.permission.C2D_MESSAGE";
  }
}
