package com.lanvaren.questionandanswer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): runs LaunchProgram through JUnit, so that Robolectric builds the device. */
public class Launch {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchProgram.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
