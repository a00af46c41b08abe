/*
 * Stand-in for the image-transition library's launching side (not served by a registry):
 * the calls run and no animation is prepared.
 */
package com.albinmathew.transitions.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentTransitionLauncher {

    public static FragmentTransitionLauncher with(Context context) {
        return new FragmentTransitionLauncher();
    }

    public FragmentTransitionLauncher image(Bitmap bitmap) {
        return this;
    }

    public FragmentTransitionLauncher from(View view) {
        return this;
    }

    public void prepare(Fragment fragment) {
    }
}
