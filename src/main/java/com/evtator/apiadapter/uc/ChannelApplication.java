/*
 * Declares an Application subclass that adds nothing to its base class.
 */
package com.evtator.apiadapter.uc;

import android.app.Application;

public class ChannelApplication extends Application {
}
