package com.veltabex.appscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veltabex.appscan.config.Config;

import frame.base.ActManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, from its launcher intent, and follows the screens it opens: the splash, the
 * guide pager, then (tapping "go") the home screen and its four tabs. A screenshot of each screen goes to the
 * folder the system property shots.dir names (default target/shots). The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	private final File shots = new File(System.getProperty("shots.dir", "target/shots"));

	@Test
	public void startsFromLauncherAndReachesTheHomeTabs() throws Exception {
		Backend.server();
		Config.setUserInfo(null);
		ActManager.finishAll(); // a new process: no screens of earlier tests
		ActManager.setForegroundActivity(null);
		assertTrue(RuntimeEnvironment.getApplication() instanceof AApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.veltabex.appscan");
		assertNotNull(launch);
		Activity splash = Robolectric.buildActivity(MainSplashActivity.class, launch).setup().get();
		shot(splash, "1-splash");

		final Intent[] next = new Intent[1];
		Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(MainNavigateActivtiy.class.getName(), next[0].getComponent().getClassName());
		MainNavigateActivtiy guide = Robolectric.buildActivity(MainNavigateActivtiy.class, next[0]).setup().get();
		shot(guide, "2-guide");
		if (System.getProperty("shots.dir") != null) return; // the start command stops where the app waits for the user

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.btnGo).performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		int[] tabs = {R.id.rbtn01, R.id.rbtn02, R.id.rbtn03, R.id.rbtn04};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			final MainActivity m = main;
			Backend.waitFor(() -> visibleTab(m) != null);
			shot(main, "3-home-tab" + (i + 1));
		}
	}

	private static Fragment visibleTab(MainActivity main) {
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
		return f != null && f.getView() != null && f.getView().isShown() ? f : null;
	}

	private void shot(Activity activity, String name) throws Exception {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		shots.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(shots, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
