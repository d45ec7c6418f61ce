/*
 * Base for Robolectric tests that run the app's request code against an EbaoServer started once
 * per class, with RequestManager.SERVER_PROPERTY set to its origin. Before each test a listener
 * joins CallBackManager: onStartCallBack raises pending, and onFinishCallBack lowers it and queues
 * a Result. await() pumps the main looper until a Result with the wanted tag is queued. login()
 * and logIn() drive the app's own UserManager login, and UiTest's settle reads pending to know
 * whether replies are still due.
 */
package com.valrevan.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.jl.application.AndroidApplication;
import com.jl.request.RequestManager;
import com.jl.util.Utils;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.EbaoServer;

/**
 * Runs the app's code in Robolectric against the server stand-in, with ebao.server pointing at it,
 * and collects every result that reaches the app's CallBackManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	/**
	 * Shared by every test of the class; set in startServer and stopped in stopServer.
	 */
	protected static EbaoServer server;

	/** One finished request as a listener sees it. */
	protected static final class Result {
		/**
		 * The request key of the reply, the type code (logIn requires 0) and the parsed entity.
		 */
		public final String tag;
		public final int code;
		public final BaseEntity entity;

		Result(String tag, int code, BaseEntity entity) {
			this.tag = tag;
			this.code = code;
			this.entity = entity;
		}
	}

	/** Requests sent through the app's CallBackManager whose replies have not reached it yet. */
	protected static int pending;

	/**
	 * Finished requests in arrival order, per test instance; await() removes the first one whose
	 * tag matches, so two replies with the same tag take two calls.
	 */
	private final List<Result> results = new ArrayList<Result>();
	private final OnResultCallBack listener = new OnResultCallBack() {
		@Override
		public void onStartCallBack(String... requestkey) {
			pending++;
		}

		@Override
		public void onFinishCallBack(String requestkey, int type, BaseEntity succData, String... params) {
			// Clamped at zero, so a finish whose start was counted before listen() reset pending
			// cannot drive it negative.
			pending = Math.max(0, pending - 1);
			results.add(new Result(requestkey, type, succData));
		}

		@Override
		public void onResumeCallBack() {
		}
	};

	@BeforeClass
	public static void startServer() {
		server = EbaoServer.start(0);
		// Must be set before the app's request code reads the property.
		System.setProperty(RequestManager.SERVER_PROPERTY, server.origin());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty(RequestManager.SERVER_PROPERTY);
	}

	@Before
	public void listen() {
		// Set again before every test because serverUnreachable() replaces it for one test.
		System.setProperty(RequestManager.SERVER_PROPERTY, server.origin());
		// The cookie, the stored user and pending are cleared before the listener is added, so
		// each test starts logged out with nothing counted.
		AndroidApplication.setCookie(null);
		UserDateManager.getInstance().removeUserInfo();
		pending = 0;
		CallBackManager.getInstance().addListener(listener);
	}

	@After
	public void stopListening() {
		// Without removal, this test's listener would keep counting and collecting during the next
		// test.
		CallBackManager.getInstance().removeListener(listener);
	}

	/** Points the app's requests, until the test ends, at a server that has stopped. */
	protected static void serverUnreachable() {
		// Starting a server and stopping it at once gives an origin that nothing answers.
		EbaoServer stopped = EbaoServer.start(0);
		stopped.stop();
		System.setProperty(RequestManager.SERVER_PROPERTY, stopped.origin());
	}

	/** The reply to a login sent as the login screen sends it. */
	protected Result login(String phone, String password) {
		// The password goes as its MD5, with the other login parameters as the login screen sends
		// them.
		UserManager.getInstance().login(UserParamsHelper.getLoginParams(phone, Utils.md5(password), "", "1"));
		return await("Login");
	}

	/** Logs the seeded person in as the login screen does and keeps the user. */
	protected UserInfo logIn(String phone, String password) {
		Result login = login(phone, password);
		// Only a reply with code 0 counts as a login; its entity is stored as the current user.
		assertEquals(0, login.code);
		UserDateManager.getInstance().setUserInfo((UserInfo) login.entity);
		return (UserInfo) login.entity;
	}

	/**
	 * Runs the main looper until the result of the tag arrives (10 s at most) and returns it.
	 */
	protected Result await(String tag) {
		// The deadline is wall-clock time, since replies come from another thread.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs everything posted to the main looper, which is where the replies reach
			// CallBackManager.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < results.size(); i++) {
				if (results.get(i).tag.equals(tag)) {
					return results.remove(i);
				}
			}
			try {
				// A short sleep gives the request threads time before the next pass.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// assertNotNull with null always fails with this message; the return is never reached.
		assertNotNull("no result for " + tag, null);
		return null;
	}
}
