// Stand-in for the AndroidViewAnimations library's Techniques: the one animation the app uses.
package com.daimajia.androidanimations.library;

public enum Techniques {
    FadeInDown
}
