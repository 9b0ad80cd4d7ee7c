/*
 * Exercises UserDatabase through the UserDao interface on Robolectric's application context. It
 * checks partial updates on save, the -1 and null answers for unknown users and failed saves, the
 * ranking by loginMarkTime, the effect of markStaleUsers and reads from two threads at once.
 */
package com.bridetra.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridetra.platform.entry.DkBaseUserInfo;
import com.bridetra.platform.model.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    // the database opens with the platform's context, which GameApplication (from the manifest) has set
    private final UserDao dao = new UserDatabase(RuntimeEnvironment.getApplication());

    /**
     * Sets only id, state, login type and loginMarkTime, in milliseconds since the epoch; every
     * other field keeps its Java default, null or 0.
     */
    private static UserRecord user(String userId, int state, int loginType, long loginMarkTime) {
        UserRecord user = new UserRecord();
        user.setUserId(userId);
        user.setUserState(state);
        user.setLoginType(loginType);
        user.setLoginMarkTime(new Date(loginMarkTime));
        return user;
    }

    @Test
    public void saveInsertsThenUpdatesOnlyTheFieldsSet() {
        UserRecord first = user("u1", 1, 1, 1000);
        first.setUserName("ann");
        first.setSessionId("s1");
        first.setPhoneNumber("139");
        first.setRegistType(2);
        // saveUser returns 0 on success, both for this insert and for the update below.
        assertEquals(0, dao.saveUser(first));
        // An update that carries only the session and the state: the asserts below show that the
        // unset name, phone, registType, loginType and loginMarkTime keep the values from the
        // first save.
        UserRecord change = new UserRecord();
        change.setUserId("u1");
        change.setSessionId("s2");
        change.setUserState(2);
        assertEquals(0, dao.saveUser(change));

        UserRecord saved = dao.getUserById("u1");
        assertEquals("ann", saved.getUserName());
        assertEquals("s2", saved.getSessionId());
        assertEquals(2, saved.getRegistType());
        assertEquals(2, saved.getUserState());
        assertEquals(1, saved.getLoginType());
        assertEquals(1000, saved.getLoginMarkTime().getTime());
        assertEquals(2, dao.getUserState("u1"));
        assertEquals("139", dao.getPhoneNumber("u1"));

        UserRecord noPhone = user("u2", 1, 1, 2000);
        // A phone number saved as an empty string reads back as null, not as "".
        noPhone.setPhoneNumber("");
        dao.saveUser(noPhone);
        assertNull(dao.getPhoneNumber("u2"));
        // An unknown id gives null from getUserById and -1 from getUserState.
        assertNull(dao.getUserById("nobody"));
        assertEquals(-1, dao.getUserState("nobody"));
    }

    @Test
    public void answersByStateAndLoginTime() {
        // Four accounts: a and b in state 1 at 1000 and 3000, c in state 2 with loginType 2 at
        // 2000, and d in state 2 at 500.
        dao.saveUser(user("a", 1, 1, 1000));
        dao.saveUser(user("b", 1, 1, 3000));
        dao.saveUser(user("c", 2, 2, 2000));
        dao.saveUser(user("d", 2, 1, 500));
        // Among the state-1 accounts, b has the latest loginMarkTime; getLatestUserId ranks
        // accounts of every state, and b's 3000 still wins.
        assertEquals("b", dao.getUserByState(1).getUid());
        assertEquals("b", dao.getLatestUserId());
        assertNull(dao.getUserByState(3));

        // After markStaleUsers, c's state goes from 2 to 3 and getUserByState(3) answers d;
        // getLoginUsers lists b, a, d by descending loginMarkTime and omits c.
        dao.markStaleUsers();
        assertEquals(3, dao.getUserState("c"));
        assertEquals("d", dao.getUserByState(3).getUid());
        List<String> loginUsers = new ArrayList<>();
        for (DkBaseUserInfo info : dao.getLoginUsers()) {
            loginUsers.add(info.getUid());
        }
        assertEquals(List.of("b", "a", "d"), loginUsers);

        // deleteUser returns 1 for the one account removed; with b gone, c at 2000 becomes the
        // latest account.
        assertEquals(1, dao.deleteUser("b"));
        assertNull(dao.getUserById("b"));
        assertEquals("c", dao.getLatestUserId());
    }

    @Test
    public void saveReportsADatabaseError() {
        // a folder where the database file belongs: the database can't open
        RuntimeEnvironment.getApplication().getDatabasePath("dk_user.db").mkdirs();
        // The failure comes back from saveUser as -1, not as an exception.
        assertEquals(-1, dao.saveUser(user("u1", 1, 1, 1000)));
    }

    @Test
    public void readsFromTwoThreadsAtOnce() throws Exception {
        dao.saveUser(user("a", 1, 1, 1000));
        // Each task reads 300 times; two tasks run at once on a two-thread pool, so their reads
        // overlap on the one UserDatabase.
        Callable<Void> reads = () -> {
            for (int i = 0; i < 300; i++) {
                assertEquals("a", dao.getLatestUserId());
            }
            return null;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        // get() rethrows any assertion failure or exception from a task, wrapped in
        // ExecutionException, so that it fails this test.
        for (Future<Void> done : pool.invokeAll(List.of(reads, reads))) {
            done.get();
        }
        pool.shutdown();
    }
}
