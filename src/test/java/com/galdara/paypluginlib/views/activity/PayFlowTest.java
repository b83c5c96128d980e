package com.galdara.paypluginlib.views.activity;

import org.junit.After;
import org.junit.Before;

/**
 * A test with the pay plug-in set up as its caller does, and the pay server stand-in running.
 */
public abstract class PayFlowTest {
    protected PayFlow flow;

    @Before
    public void startFlow() throws Exception {
        flow = new PayFlow();
    }

    @After
    public void stopFlow() {
        flow.server.stop();
    }
}
