/*
 * Holds standalone demo routines with no fields. It has static greeters, getters that each return
 * a fresh Date of the current time, clock probes, methods that always throw an unchecked wrapper,
 * and short counting loops. Nothing is shared between calls, and no method relies on another
 * having run first.
 */
package com.bravavik.android.demo;

import java.util.Date;

public class SampleProvider {

    /**
     * All four greeters ignore args and print Hello on its own line.
     */
    public static void sayHelloProvider(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloProviderAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloProviderOnce(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloProviderTwice(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date holding the current time. Because Date is mutable, a fresh instance per
     * call keeps callers from sharing one object.
     */
    public Date getProviderDate() {
        return new Date();
    }

    public Date getProviderStartDate() {
        return new Date();
    }

    public Date getProviderEndDate() {
        return new Date();
    }

    public Date getProviderModifiedDate() {
        return new Date();
    }

    public Date getProviderArchiveDate() {
        return new Date();
    }

    public Date getProviderReleaseDate() {
        return new Date();
    }

    /**
     * Prints one of three verdicts. The equality branch reads the clock again, so if a millisecond
     * boundary passes between the two reads, the later reading falls into the final branch.
     */
    public void checkProviderClockOne() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkProviderClockTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkProviderClockThree() {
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
     * Always ends with a RuntimeException whose cause is a checked Exception with message Failed;
     * the wrapping avoids a throws clause.
     */
    public void throwProviderFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwProviderFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Increments i ten times from 0 and returns; the count is not kept.
     */
    public void busyWaitProvider() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitProviderTwice() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitProviderThrice() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitProviderFourth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitProviderFifth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }
}
