/*
 * Supplies worker demo routines with no fields or shared state. There are two static greeters,
 * ten-step counting loops, and methods that always throw a RuntimeException wrapping a checked
 * failure. Getters return a new Date of the current time, and five clock probes print whether time
 * went backwards, stood still or moved on. Calls are independent of one another and of order.
 */
package com.bravavik.android.demo;

import java.util.Date;

public class SampleWorker {

    /**
     * Both greeters disregard args and print Hello on one line.
     */
    public static void sayHelloNow(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloLater(String[] args) {
        System.out.println("Hello");
    }

    /**
     * x climbs from 0 to 10 in ten iterations; the guard x < 10 fails at 10 and the method
     * returns.
     */
    public void busyWaitWorker() {
        int x = 0;
        while (x < 10) {
            x++;
        }
    }

    /**
     * The thrown Exception is caught at once and rethrown inside a RuntimeException, so callers
     * see an unchecked exception whose cause carries Failed.
     */
    public void throwWorkFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void busyWaitWorkerAgain() {
        int y = 0;
        while (y < 10) {
            y++;
        }
    }

    public void throwWorkFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a separate Date for the current instant, so two getters called back to back
     * can differ by a millisecond or more.
     */
    public Date getWorkStartDate() {
        return new Date();
    }

    public Date getWorkEndDate() {
        return new Date();
    }

    public Date getWorkModifiedDate() {
        return new Date();
    }

    public Date getWorkArchiveDate() {
        return new Date();
    }

    public Date getWorkReleaseDate() {
        return new Date();
    }

    public void busyWaitWorkerTwice() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void throwWorkFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void busyWaitWorkerThrice() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void busyWaitWorkerFourth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Trace: if start is 1000 and the next read is 1000, the first test fails and a second read
     * decides. A second read of 1000 prints Time stood still, while 1001 prints the forward
     * message. The backward message needs a read below start, as after a system clock change.
     */
    public void checkWorkClockOne() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkWorkClockTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkWorkClockThree() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkWorkClockFour() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkWorkClockFive() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
