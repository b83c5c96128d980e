/*
 * Checks the login-status observer list. Registering an observer twice still gives one callback
 * per change, unregistering stops the callbacks, and isLogin follows the last status set. An
 * observer may also remove itself while being notified without the manager skipping the observers
 * after it.
 */
package com.chinaums.jnsmartcity.manager.logstatusmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoginStatusChangeManagerTest {

    /**
     * Records every status it is told, in order, so the tests can count the callbacks.
     */
    static class Recorder implements ILoginStatusChangeObserver {
        final List<LoginStatusModel.eLoginStatus> seen = new ArrayList<>();

        @Override
        public void updateFun1(LoginStatusModel.eLoginStatus param) {
            seen.add(param);
        }
    }

    @Test
    public void observersHearEachChangeOnceAndStopAfterUnregister() {
        LoginStatusChangeManager manager = LoginStatusChangeManager.getInstance();
        Recorder recorder = new Recorder();
        manager.registerObserver(recorder);
        // The second registration of the same recorder must add no second entry, which the single
        // recorded change below confirms.
        manager.registerObserver(recorder);

        manager.setStatus(LoginStatusModel.eLoginStatus.LOG_IN);
        assertTrue(LoginStatusChangeManager.isLogin());
        manager.unRegisterObserver(recorder);
        // Set after unregistering, so this change must not reach the recorder.
        manager.setStatus(LoginStatusModel.eLoginStatus.LOG_OUT);

        assertFalse(LoginStatusChangeManager.isLogin());
        assertEquals(1, recorder.seen.size());
        assertEquals(LoginStatusModel.eLoginStatus.LOG_IN, recorder.seen.get(0));
    }

    @Test
    public void anObserverMayUnregisterFromItsCallbackAndTheRestAreStillTold() {
        LoginStatusChangeManager manager = LoginStatusChangeManager.getInstance();
        Recorder once = new Recorder() {
            @Override
            public void updateFun1(LoginStatusModel.eLoginStatus param) {
                super.updateFun1(param);
                // Removes itself during dispatch. later must still receive both changes, so the
                // manager has to cope with the list changing while it notifies.
                manager.unRegisterObserver(this);
            }
        };
        Recorder later = new Recorder();
        manager.registerObserver(once);
        manager.registerObserver(later);
        manager.setStatus(LoginStatusModel.eLoginStatus.LOG_IN);
        manager.setStatus(LoginStatusModel.eLoginStatus.LOG_OUT);
        // Unregisters the remaining observer so it does not stay in the shared singleton for other
        // tests.
        manager.unRegisterObserver(later);
        assertEquals(1, once.seen.size());
        assertEquals(2, later.seen.size());
    }
}
