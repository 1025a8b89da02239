/*
 * Stand-in for the push service's client application: it registers with no push server and is the
 * plain Application.
 */
package com.mivorio.dev666270.app663430;

import android.app.Application;

public class AirBopApplication extends Application {
}
