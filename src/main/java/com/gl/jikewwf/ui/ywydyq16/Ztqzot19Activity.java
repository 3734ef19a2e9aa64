/*
 * An Activity that inflates one layout in onCreate. The other methods are independent helpers with
 * no shared state: greet methods print "Hello", loop methods iterate ten times with empty bodies,
 * date methods return the current time, and throwFailure methods always end in a RuntimeException.
 */
package com.gl.jikewwf.ui.ywydyq16;

import android.app.Activity;
import android.os.Bundle;

import com.gl.jikewwf.R;

import java.util.Date;

public class Ztqzot19Activity extends Activity {
    /**
     * Ignores args and prints "Hello". The other greet methods match it.
     */
    public static void greetFive(String[] args)
    {
        System.out.println("Hello");
    }
    /**
     * Wraps the thrown Exception "Failed" in a RuntimeException, so each call throws and callers
     * need not declare a checked exception.
     */
    public void throwFailureA()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    /**
     * A new Date is created on every call. todayDate, stampDate, recentDate and nowDate behave
     * identically.
     */
    public Date currentDate()
    {
        return new Date();
    }
    public static void greetTwo(String[] args)
    {
        System.out.println("Hello");
    }
    public void throwFailureB()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    /**
     * Runs ten passes, i from 0 to 9, with nothing in the body.
     */
    public void loopOne()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public void loopThree()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public static void greetThree(String[] args)
    {
        System.out.println("Hello");
    }
    public Date todayDate()
    {
        return new Date();
    }
    public Date stampDate()
    {
        return new Date();
    }
    public Date recentDate()
    {
        return new Date();
    }
    public void loopTwo()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public void throwFailureF()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public static void greetOne(String[] args)
    {
        System.out.println("Hello");
    }
    public void throwFailureE()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    /**
     * Compares now against two later, separate clock reads. Example: now is 2000, the second read
     * is 1999, so "Time travelling" prints and the third read never happens.
     */
    public void logTimeOrder()
    {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void throwFailureD()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public Date nowDate()
    {
        return new Date();
    }
    public void throwFailureC()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public static void greetFour(String[] args)
    {
        System.out.println("Hello");
    }


    /**
     * Forwards savedInstanceState to super before setting the content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkwf_com_gl_jikewwf_ui_ywydyq16_activity_ztqzot19);
    }
}
