/*
 * Runs the app without a device. main starts the server on a free port, points the app at it
 * through api.base.url, then runs this class with JUnitCore. The start test launches the
 * manifest's launcher activity, waits out the splash, prints the visible texts and renders the
 * window to a PNG. launch is static and needs only the Robolectric environment, so any test can
 * start the app the same way.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/**
 * Starts the app here: the stub API server, then the manifest's launcher activity under
 * Robolectric (the app's host) with the app's own Application class. It lets the splash run and
 * prints what the screen holds, and saves it as target/start-screen.png.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    public static void main(String[] args) throws Exception {
        // Robolectric then instruments its Android jars itself rather than using preinstrumented
        // ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Sets the local Maven repository only when none is given, so a value passed with -D wins;
        // Robolectric resolves its Android jars from there.
        if (System.getProperty("maven.repo.local") == null) {
            System.setProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository");
        }
        // Port 0 lets the system choose a free port; baseUrl reports the port that was chosen.
        StubServer server = StubServer.start(0);
        // Set before the run so the app's client sends its requests to this server.
        System.setProperty("api.base.url", server.baseUrl());
        System.out.println("Stub API server at " + server.baseUrl());
        Result result = new JUnitCore().run(AppStart.class);
        // Failures are printed with their traces, because the exit code alone would not say what
        // went wrong.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Exits with 1 on any failure and 0 otherwise. Exiting also ends any threads the run left
        // behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the activity that the manifest names as the launcher, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        // The lookup returns null when the manifest names no launcher activity, and the next line
        // then throws a NullPointerException.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the intent; the cast is unchecked, and a missing class
        // throws ClassNotFoundException.
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup takes the activity through create, start, resume and on to visible, as the system
        // would on launch.
        return Robolectric.buildActivity(launcherClass, launcher).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Runs the main-thread tasks due within 4 s of looper time, long enough for the splash to
        // hand over.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
        // the class's Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() != null ? " (hint: " + text.getHint() + ")" : "";
            // An empty field with a hint is still printed, so empty input fields show up in the
            // dump.
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        }
        // Children are visited depth first, in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
