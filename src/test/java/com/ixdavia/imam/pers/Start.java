/*
 * Launches the manifest's launcher activity as the system would, draws its whole window into a
 * bitmap written out as PNG, and reports the page its WebView loaded.
 */
package com.ixdavia.imam.pers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric is the app's host. This resolves the manifest's launcher
 * activity, runs it, saves what its screen shows to target/screen.png and prints the chapter it
 * loaded. Run it with: mvn test -Dtest=Start (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent names the launcher activity explicitly, which lets its class be loaded
		// by name below.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the decor view laid out by visible(); a zero width or height would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Under the native graphics mode set on the class, drawing fills the bitmap with real
		// pixels.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WebView page = activity.findViewById(R.id.webkitbook);
		System.out.println(launcher.getSimpleName() + " loaded " + shadowOf(page).getLastLoadedUrl() + "; screen saved to target/screen.png");
	}
}
