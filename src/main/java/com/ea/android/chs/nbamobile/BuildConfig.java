package com.ea.android.chs.nbamobile;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
