// Stand-in for the media picker's BaseApplication, which Maven Central does not serve: the app's Application base class.
package com.doris.media.picker.base;

import android.app.Application;

public class BaseApplication extends Application {
}
