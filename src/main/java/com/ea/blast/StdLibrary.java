/*
 * Publishes the name of a shared native library as one constant.
 */
package com.ea.blast;

public class StdLibrary {

	public final static String	NAME = "gnustl_shared";
}
