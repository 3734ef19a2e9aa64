/*
 * An Activity whose onCreate only inflates its layout. The other public methods stand alone, and
 * none of them is called from inside the class. They print fixed text, run empty loops, return new
 * Date objects, or throw.
 */
package com.gl.jikewwf.ui.ywydyq16;

import android.app.Activity;
import android.os.Bundle;

import com.gl.jikewwf.R;

import java.util.Date;

public class Zlynxeb30Activity extends Activity {
    /**
     * args is ignored. Each greet method only prints "Hello" to standard output.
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
        // Reads the clock three separate times: once for now, once for the '<' test and once for
        // the '==' test. Example: now is 1000 and the second read is 1000, which is not less; the
        // third read is 1001, which is not equal, so the last message prints.
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void spinOne()
    {
        // Runs ten empty iterations with i from 0 to 9 and has no other effect. The spin methods
        // below work the same way.
        for(int i = 0; i != 10; ++i) {}
    }
    public void spinThree()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    /**
     * Each call builds a new Date for the current time. timestamp, nowDate and todayDate do the
     * same.
     */
    public Date currentDate()
    {
        return new Date();
    }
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
    public void spinTwo()
    {
        for(int i = 0; i != 10; ++i) {}
    }

    public static void greetFive(String[] args)
    {
        System.out.println("Hello");
    }
    /**
     * logTimeOrderB through logTimeOrderE repeat the three-read check of logTimeOrderA.
     */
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
    public Date timestamp()
    {
        return new Date();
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
    public void spinFive()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public static void greetThree(String[] args)
    {
        System.out.println("Hello");
    }
    /**
     * Always throws a RuntimeException whose cause is an Exception with the message "Failed", so
     * callers need no throws clause.
     */
    public void throwFailure()
    {
        try {
            throw new Exception("Failed");
        } catch(Exception e){ throw new RuntimeException(e); }
    }
    public void spinFour()
    {
        for(int i = 0; i != 10; ++i) {}
    }
    public static void greetFour(String[] args)
    {
        System.out.println("Hello");
    }
    public Date nowDate()
    {
        return new Date();
    }
    public Date todayDate()
    {
        return new Date();
    }


    /**
     * Called by the framework. savedInstanceState goes only to super, and the layout id comes from
     * the generated R class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkwf_com_gl_jikewwf_ui_ywydyq16_activity_zlynxeb30);
    }
}
