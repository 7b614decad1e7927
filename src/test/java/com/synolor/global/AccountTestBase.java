package com.synolor.global;

import com.synolor.global.manager.LoginManager;

import org.junit.Before;

/**
 * Base of the account tests. LoginManager is a process-wide singleton that keeps the Application
 * of the test that first used it; Robolectric gives each test a new Application with empty
 * preferences, so the manager is pointed at the current one, as in the app's single process.
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void useThisTestsApplication() throws Exception {
        java.lang.reflect.Field context = LoginManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(LoginManager.getInstance(), App.get());
    }
}
