/*
 * Stand-in for the image-transition library's entering side (not served by a registry):
 * the calls run and no animation is played.
 */
package com.albinmathew.transitions.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentTransition {

    public static FragmentTransition with(Fragment fragment) {
        return new FragmentTransition();
    }

    public FragmentTransition to(View view) {
        return this;
    }

    public FragmentTransition start(Bundle savedInstanceState) {
        return this;
    }

    public void startExitListening() {
    }
}
