/*
 * Collects runner demo routines that keep no state. They include static greeters, clock probes,
 * ten-step counting loops, six methods that always throw a wrapped failure, and getters returning
 * a new Date for the current instant. The methods are independent, so any subset may be called in
 * any order.
 */
package com.bravavik.android.demo;

import java.util.Date;

public class SampleRunner {

    /**
     * Ignores args and prints Hello followed by a newline.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Builds a new Date from the current clock on each call, as do the other Date getters in this
     * class.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * The first reading is kept in start and later readings are compared with it. A reading below
     * start means the wall clock was moved back, an equal reading means the clock had not ticked
     * yet, and otherwise time advanced.
     */
    public void checkClockMonotonic() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The loop ends once i reaches 10, after exactly ten increments; no value is returned or
     * stored.
     */
    public void busyWait() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Catching its own checked Exception and rethrowing it as the cause of a RuntimeException lets
     * the method throw without declaring throws Exception.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockMonotonicAgain() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void busyWaitAgain() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitThird() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitFourth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitFifth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTimestamp() {
        return new Date();
    }

    public void throwWrappedThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCreatedDate() {
        return new Date();
    }

    public void throwWrappedFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getUpdatedDate() {
        return new Date();
    }

    public void throwWrappedFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getExpiryDate() {
        return new Date();
    }

    public void throwWrappedSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
