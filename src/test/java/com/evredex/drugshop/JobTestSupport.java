package com.evredex.drugshop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the job tests: the stand-in backend on a free loopback port, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

	protected BackendServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = BackendServer.start(0);
		AppSettings.setBaseUrl(server.getBaseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		AppSettings.setBaseUrl(null);
	}

	/** Runs the main looper until the condition holds: replies arrive from the request pool. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs a user in as the login screen leaves it: the "User.Account" preferences. */
	protected void logIn(String userId, String memberId) {
		context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit()
				.putString("user_id", userId).putString("member_id", memberId)
				.putString("session_id", "1991").commit();
	}

	/** Starts an activity with the Intent its caller sends, created, started, resumed and visible. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(context, type);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Points the app at a loopback port where nothing listens, so its requests fail. */
	protected static void cutNetwork() throws java.io.IOException {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			AppSettings.setBaseUrl("http://127.0.0.1:" + socket.getLocalPort());
		}
	}

	/** Waits for the request's dialog to close. */
	protected static void closes(Dialog dialog) throws InterruptedException {
		waitFor(() -> !dialog.isShowing());
	}

	/** Waits for the request's dialog to close, and the screen stays for another try. */
	protected static void closes(Dialog dialog, Activity screen) throws InterruptedException {
		closes(dialog);
		assertFalse(screen.isFinishing());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** A row of the list's own adapter, without the list's headers and footers. */
	protected static View rowView(ListView list, int row) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
	}

	/** The text a row of the list's own adapter shows in one of its views. */
	protected static String text(ListView list, int row, int viewId) {
		return text(rowView(list, row), viewId);
	}

	/** The screen the activity asked to start next, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
