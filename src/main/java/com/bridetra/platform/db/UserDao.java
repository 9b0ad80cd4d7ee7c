/*
 * Declares the reads and writes on stored user accounts, most of them keyed by user id;
 * UserDatabase implements it, and UserDatabaseTest pins down its results.
 */
package com.bridetra.platform.db;

import com.bridetra.platform.entry.DkBaseUserInfo;
import com.bridetra.platform.model.UserRecord;

import java.util.List;

public interface UserDao {
    UserRecord getUserById(String userid);

    DkBaseUserInfo getUserByState(int state);

    String getPhoneNumber(String userId);

    String getLatestUserId();

    int getUserState(String userId);

    int saveUser(UserRecord user);

    int deleteUser(String userid);

    List<DkBaseUserInfo> getLoginUsers();

    void markStaleUsers();
}
