/*
 * Runs the register and login protocols against a StandInServer that setUp points at this test's
 * CPInfo, and checks the user center singleton's state after each call. setUp puts the same CPInfo
 * on the singleton and passes it to every protocol, so all calls share one app key and secret.
 * Registration fills the singleton's user info. The first test keeps its uid, blanks the login
 * name, and expects login to set both again. The second test expects a refusal with status 203 and
 * a status text for a wrong password.
 */
package com.priravan.usercenter.sdk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.priravan.stub.StandInServer;
import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application Context that the protocols and StandInServer.point are
 * given.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRoundTripTest {
    private Context context;
    private CPInfo cp;

    @Before
    public void pointAtStandIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        cp = new CPInfo();
        cp.setAppKey("roundtrip");
        cp.setSecret("roundtrip-secret-24bytes");
        // The singleton holds the CPInfo as well, besides each protocol receiving it as an
        // argument.
        AnzhiUserCenter.getInstance().setCPInfo(cp);
        StandInServer.point(context, cp);
    }

    @Test
    public void registerThenLogin() {
        // execute2 returns the status code; 200 is the success case both tests compare against.
        assertEquals(200, new RegisterProtocol(context, cp, "pw-1", "0", "alice", "", "", "").execute2());
        String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
        // The login name is blanked so the later assertion can only pass if login itself writes
        // "alice" back.
        AnzhiUserCenter.getInstance().getUserInfo().setLoginName("");

        assertEquals(200, new LoginProtocol(context, cp, "alice", "pw-1", "1").execute2());
        UserInfo user = AnzhiUserCenter.getInstance().getUserInfo();
        assertEquals("alice", user.getLoginName());
        // An unchanged uid shows that login found the account registration created, not a new one.
        assertEquals(uid, user.getUid());
        // A session token must be present after login; the test only checks that it is non-empty.
        assertFalse(AnzhiUserCenter.getInstance().getSessionToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The result is not asserted here; registration only creates the account that the wrong
        // password is then tried against.
        new RegisterProtocol(context, cp, "pw-2", "0", "bob", "", "", "").execute2();
        LoginProtocol login = new LoginProtocol(context, cp, "bob", "not-pw-2", "1");
        // 203 is the refusal code, and the matching text is read from the same protocol object
        // afterwards.
        assertEquals(203, login.execute2());
        assertEquals("wrong password", login.getStatusText());
    }
}
