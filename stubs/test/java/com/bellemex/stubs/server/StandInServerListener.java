// Starts the stand-in server (StandInServer) when a test run starts, so every surefire run, the
// start command included, has it without a manual step; it stops when the run ends. Named in
// pom.xml as surefire's JUnit listener.
package com.bellemex.stubs.server;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StandInServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInServer.start();
    }

    @Override
    public void testRunFinished(Result result) {
        StandInServer.stop();
    }
}
