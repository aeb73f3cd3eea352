package com.syvovik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app as Android would, from the README:
 * mvn -q test -Dtest=RunApp -Dname=... -Ddetail=... -Di_check=0 -Dpress=menu,next,more,previous
 * [-Dservice=previous_FlyBitch2] [-Dtmap=none]. It prints each toast and each route handed to the
 * T map app, which is not here: its installation is Robolectric's package-manager state.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	private Application app;
	private int toastsShown = 0;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		if (!"none".equals(System.getProperty("tmap"))) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.skt.tmap.ku";
			shadowOf(app.getPackageManager()).installPackage(info);
		} else {
			shadowOf(app).checkActivities(true);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Service> service = (Class<? extends Service>) Class.forName("com.syvovik." + System.getProperty("service", "FlyBitch2"));
		Intent intent = new Intent(app, service).putExtra("name", System.getProperty("name"))
				.putExtra("detail", System.getProperty("detail")).putExtra("i_check", System.getProperty("i_check", "0"));
		ServiceController<? extends Service> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
		print();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print();
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		String press = System.getProperty("press", "");
		for (String button : press.isEmpty() ? new String[0] : press.split(",")) {
			System.out.println("[press " + button + "]");
			int id = button.equals("menu") ? R.id.ButtonMenu : button.equals("next") ? R.id.Button1
					: button.equals("previous") ? R.id.Button2 : R.id.Button3;
			views.get(0).findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			print();
		}
		controller.destroy();
	}

	/** Each step shows one toast at most, so a new toast is the latest one. */
	private void print() {
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (Intent route; (route = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("route: " + route.getDataString());
		}
	}
}
