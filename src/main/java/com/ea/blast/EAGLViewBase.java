package com.ea.blast;

/**
 * Holds the log tag the display code logs under.
 */
public class EAGLViewBase
{
	/**
	 * Log lines from the display code can be filtered under this tag.
	 */
	public static final String TAG_R = "EAMCore/EAGLView";
}
