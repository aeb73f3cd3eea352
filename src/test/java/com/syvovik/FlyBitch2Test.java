/*
 * Robolectric tests of the FlyBitch2 and previous_FlyBitch2 services, which float a panel window
 * and hand routes to the T map app. Each test fakes an installed T map package, then starts a
 * service with three destinations, their details and an i_check index given as text. It checks the
 * window's views, the toasts and the route intents that were started. The main looper is advanced
 * by hand, so delayed routes and menu hiding run only when a test moves the clock.
 */
package com.syvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.List;

import com.skt.Tmap.MapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FlyBitch2Test {
	/**
	 * Three destinations at indexes 0, 1 and 2, with x as longitude and y as latitude, both as
	 * strings.
	 */
	static final String NAME = "[{\"x\":\"126.9780\",\"y\":\"37.5665\"},{\"x\":\"129.0756\",\"y\":\"35.1796\"},{\"x\":\"127.3845\",\"y\":\"36.3504\"}]";
	/**
	 * Details matched to NAME by index; the detail button is expected to show a, b and c of the
	 * current entry joined by blank lines.
	 */
	static final String DETAIL = "[{\"a\":\"a0\",\"b\":\"b0\",\"c\":\"c0\"},{\"a\":\"a1\",\"b\":\"b1\",\"c\":\"c1\"},{\"a\":\"a2\",\"b\":\"b2\",\"c\":\"c2\"}]";

	private Application app;

	@Before
	public void installTmap() {
		app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.skt.tmap.ku";
		// With this package known to the package manager, TMapTapi.isTmapApplicationInstalled
		// returns true.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private <T extends Service> ServiceController<T> start(Class<T> service, int iCheck) {
		Intent intent = new Intent(app, service).putExtra("name", NAME).putExtra("detail", DETAIL)
				.putExtra("i_check", String.valueOf(iCheck));
		// Drives onCreate and then onStartCommand with flags 0 and start id 1.
		return Robolectric.buildService(service, intent).create().startCommand(0, 1);
	}

	private List<View> panels() {
		// The shadow window manager lists every view added to the window, the floating panels
		// included.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private View panel() {
		List<View> views = panels();
		// The newest panel comes last, so after a second service starts this returns that
		// service's panel.
		return views.get(views.size() - 1);
	}

	private void assertRoute(String x, String y) {
		Intent route = shadowOf(app).getNextStartedActivity();
		assertEquals("com.skt.tmap.ku", route.getPackage());
		// invokeRoute appends floats, so "126.9780" from NAME appears as 126.978; the goal name is
		// a fixed percent-encoded string.
		assertEquals("tmap://route?goalname=%EB%AA%A9%EC%A0%81%EC%A7%80&goalx=" + x + "&goaly=" + y, route.getDataString());
	}

	private void press(int id) {
		panel().findViewById(id).performClick();
		// Idling runs the work the click handlers post to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRoutesNowAndAgainAfterOneSecond() {
		start(FlyBitch2.class, 0);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel().getLayoutParams();
		assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
		// The panel opens at the top left, 100 px down.
		assertEquals(100, params.y);
		assertTrue(panel().findViewById(R.id.ButtonMenu) != null);
		assertRoute("126.978", "37.5665");
		assertEquals("YOUR_TMAP_API_KEY", MapUtils.mApiKey);
		assertTrue(MapUtils.mIsMapOp);
		assertEquals("첫번째 목적지", ShadowToast.getTextOfLatestToast());
		// Only one route has been started so far; the second follows after one second of looper
		// time.
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertRoute("126.978", "37.5665");

		// i_check 2 selects the third destination, so its coordinates go out at once.
		start(previous_FlyBitch2.class, 2);
		assertRoute("127.3845", "36.3504");
		assertEquals("선택된 목적지", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void delayedRouteNeedsTheTmapApp() {
		// With the package gone and checkActivities on, startActivity throws, so invokeRoute
		// returns false and no route is recorded.
		shadowOf(app.getPackageManager()).removePackage("com.skt.tmap.ku");
		shadowOf(app).checkActivities(true);
		start(FlyBitch2.class, 1);
		assertEquals("선택된 목적지", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("티맵이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() {
		start(FlyBitch2.class, 1);
		// Drops the route started at launch so that only button presses are checked below.
		shadowOf(app).clearNextStartedActivities();
		// Starting from index 1, next moves to 2; a second next finds the end, shows a toast and
		// starts no route; previous then walks back to 0 and stops there.
		press(R.id.Button1);
		assertEquals("다음 목적지", ShadowToast.getTextOfLatestToast());
		assertRoute("127.3845", "36.3504");
		press(R.id.Button1);
		assertEquals("현 목적지가 리스트의 마지막입니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		press(R.id.Button2);
		assertEquals("이전 목적지", ShadowToast.getTextOfLatestToast());
		assertRoute("129.0756", "35.1796");
		press(R.id.Button2);
		assertEquals("첫번째 목적지", ShadowToast.getTextOfLatestToast());
		assertRoute("126.978", "37.5665");
		press(R.id.Button2);
		assertEquals("현 목적지가 첫번째 목적지입니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		press(R.id.Button3);
		assertEquals("a0\n\nb0\n\nc0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuShowsForFiveSeconds() {
		start(FlyBitch2.class, 0);
		press(R.id.ButtonMenu);
		assertEquals(View.VISIBLE, panel().findViewById(R.id.MenuButtons).getVisibility());
		assertEquals(View.VISIBLE, panel().findViewById(R.id.Button3).getVisibility());
		// The menu group and the detail button are expected to hide again after five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, panel().findViewById(R.id.MenuButtons).getVisibility());
		assertEquals(View.GONE, panel().findViewById(R.id.Button3).getVisibility());
	}

	@Test
	public void dragMovesThePanelAndStopRemovesIt() {
		ServiceController<FlyBitch2> controller = start(FlyBitch2.class, 0);
		View panel = panel();
		long now = SystemClock.uptimeMillis();
		// Down at (5, 5) then move to (35, -15) is a drag of (+30, -20), taking the panel from (0,
		// 100) to (30, 80).
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 35, -15, 0));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
		assertEquals(30, params.x);
		assertEquals(80, params.y);
		// Destroying the service must remove its panel from the window.
		controller.destroy();
		assertTrue(panels().isEmpty());
	}
}
