/*
 * Tests the ANEDK extension the way the AIR host would use it. Each test gets a fresh DkPlatform,
 * a plain Activity, a context attached with a listener that records status events as "code level",
 * and that context's function table. Functions are called by name through AneStart.call, and the
 * tests compare the returned strings, the platform's log lines and the recorded events.
 */
package com.ixvedor.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.bridetra.platform.DkPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ANEDKTest {
	private final List<String> events = new ArrayList<>();
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	/** The platform is one per process: each test starts with one that nobody has initialised. */
	@After
	public void resetPlatform() throws Exception {
		Field instance = DkPlatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static field by reflection makes the next getInstance() build a new object.
		instance.set(null, null);
	}

	@Before
	public void createContext() throws Exception {
		// Runs before each test as well as after it, so this also drops a platform that a test
		// class run earlier in the same process left behind.
		resetPlatform();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ANEDK extension = new ANEDK();
		extension.initialize();
		context = extension.createContext("");
		// attach() gives the context its activity and the listener for status events; the listener
		// records each event as the code, a space, then the level.
		context.attach(activity, (code, level) -> events.add(code + " " + level));
		functions = context.getFunctions();
	}

	private String call(String call) {
		return AneStart.call(functions, context, call).getAsString();
	}

	@Test
	public void initLoginAndSignOutFromTheAccountCentre() {
		assertEquals("init invoke success", call("initDKSdk"));
		assertEquals("login invoke success", call("login"));
		String uid = DkPlatform.getInstance().dkGetLoginUid();
		String sid = DkPlatform.getInstance().dkGetSessionId();
		assertEquals("manager invoke success", call("manager"));
		// Signing out on the platform itself, not through the extension, still produces the
		// onLogout event.
		DkPlatform.getInstance().dkLogout(activity);
		// onInitSucceed and onManager carry an empty level; login's level is uid:sid, while
		// logout's is the reverse, sid:uid.
		assertEquals(List.of("onInitSucceed ", "onLoginSucceed " + uid + ":" + sid, "onManager ",
				"onLogout " + sid + ":" + uid), events);
	}

	@Test
	public void logoutSendsSessionAndUidOnlyForASignedInAccount() {
		// Without initDKSdk the platform has no database, so login fails, no account is signed in,
		// and neither call raises an event.
		call("login");
		call("logout");
		assertEquals(List.of(), events);

		call("initDKSdk");
		call("login");
		String uid = DkPlatform.getInstance().dkGetLoginUid();
		String sid = DkPlatform.getInstance().dkGetSessionId();
		assertEquals("logout invoke success", call("logout"));
		// A second logout finds no signed-in account and adds no event.
		call("logout");
		assertEquals(List.of("onInitSucceed ", "onLoginSucceed " + uid + ":" + sid, "onLogout " + sid + ":" + uid),
				events);
		assertNull(DkPlatform.getInstance().dkGetLoginUid());
	}

	@Test
	public void payHandsItsArgumentsToThePlatform() {
		// pay returns "ANEUC:Pay" with or without arguments; the arguments 100, player1 and 2201
		// become amount 100 and extra info "2201:player1:".
		assertEquals("ANEUC:Pay", call("pay"));
		assertEquals("ANEUC:Pay", call("pay:100,player1,2201"));
		List<String> orders = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DkPlatform.TAG)) {
			// Removes "order <serial> " from each line, so only the rest of the line is compared.
			orders.add(item.msg.replaceFirst("^order \\w+ ", ""));
		}
		// Without arguments, the amount and both parts of the extra info are empty; the ratio is 1
		// in both orders, while the demo app's order uses 10.
		assertEquals(List.of("amount  ratio 1 product  extra :: unpaid",
				"amount 100 ratio 1 product  extra 2201:player1: unpaid"), orders);
		// Each pay call produces one onPay event with an empty level.
		assertEquals(List.of("onPay ", "onPay "), events);
	}

	@Test
	public void updateMapsEachAnswerToItsText() {
		// Each pair is a code and a status for the version check. With code 0, status 0 gives
		// none, 9 forced update, 8 recommended update, 4 cancelled forced, 3 cancelled
		// recommended, and both 1 and 5 give failure; code 2 gives neterror.
		int[][] answers = {{0, 0}, {0, 9}, {0, 8}, {0, 4}, {0, 3}, {0, 1}, {0, 5}, {2, 0}};
		for (int[] answer : answers) {
			DkPlatform.getInstance().setVersionUpdateAnswer(answer[0], answer[1]);
			assertEquals("update invoke success", call("update"));
		}
		assertEquals(List.of("onUpdate updatestatus_none", "onUpdate updatestatus_app_forces_update",
				"onUpdate updatestatus_app_recommand_update", "onUpdate updatestatus_cancel_forces_update",
				"onUpdate updatestatus_cancel_recommend_update", "onUpdate updatestatus_failure",
				"onUpdate updatestatus_failure", "onUpdate neterror"), events);
	}
}
