/*
 * An Activity that only sets its layout when created. Its remaining public methods do not call one
 * another: static ones print "Hello", loops run ten empty passes, date methods return a fresh
 * Date, and the throwFailure methods always throw. Nothing in the class keeps state between calls.
 */
package com.gl.jikewwf.ui.ywydyq16;

import android.app.Activity;
import android.os.Bundle;

import com.gl.jikewwf.R;

import java.util.Date;

public class Zosezxb49Activity extends Activity {
    /**
     * The String[] parameter is unused, and the output is the single line "Hello".
     */
    public static void greetOne(String[] args)
    {
        System.out.println("Hello");
    }
    public static void greetTwo(String[] args)
    {
        System.out.println("Hello");
    }
    public void logTimeOrderA()
    {
        // Takes three clock readings: now, one checked with '<', then one checked with '=='.
        // Example: now is 500, the second read is 500 and the third is 500, so "Time stood still!"
        // prints. If the third read were 501, the final message would print instead.
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    /**
     * The counter runs 0 to 9 and stops when it equals 10. The loop body is empty, so nothing
     * changes. loopTwo through loopFour are identical.
     */
    public void loopOne()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public void loopFour()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    /**
     * Returns a new Date on each call, so two calls never share one object. nowDate does the same.
     */
    public Date currentDate()
    {
        return new Date();
    }
    /**
     * The checked Exception "Failed" is caught at once and rethrown as the cause of an unchecked
     * RuntimeException, so every call ends in that RuntimeException. throwFailureB through
     * throwFailureE behave the same.
     */
    public void throwFailureA()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    /**
     * logTimeOrderB through logTimeOrderE use the same three-read comparison as logTimeOrderA.
     */
    public void logTimeOrderB()
    {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void loopThree()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public static void greetThree(String[] args)
    {
        System.out.println("Hello");
    }
    public void logTimeOrderC()
    {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void throwFailureB()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public void loopTwo()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public static void greetFour(String[] args)
    {
        System.out.println("Hello");
    }
    public void logTimeOrderD()
    {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void throwFailureC()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public Date nowDate()
    {
        return new Date();
    }
    public void throwFailureD()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public void logTimeOrderE()
    {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void throwFailureE()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }


    /**
     * Runs on creation. It passes the saved state to super and then inflates the layout identified
     * in R.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkwf_com_gl_jikewwf_ui_ywydyq16_activity_zosezxb49);
    }
}
