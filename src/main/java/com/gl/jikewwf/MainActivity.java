/*
 * Builds its layout in code as a bare container and fills it with a ZyRunFragment on first
 * creation.
 */
package com.gl.jikewwf;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zm.sport_zy.fragment.ZyRunFragment;

/**
 * Launcher activity: shows the traffic home screen (route /module_flavors/home) in a container.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so replace can target it and a restored fragment can find its
        // view again.
        container.setId(R.id.home_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, and replacing it
        // here would throw away that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new ZyRunFragment())
                    .commit();
        }
    }
}
