package flc.ast;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Robolectric makes a new Application for every test; utilcodex keeps the first one unless its
 * file provider (which Robolectric does not start) hands it the new one, so this does.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs for each test's new Application, before any screen is built.
        Utils.init(this);
    }
}
