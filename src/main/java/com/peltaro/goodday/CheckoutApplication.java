/*
 * Holds a single billing object for the process, built with this application and a callback that
 * supplies the public key. Activities reach it through get(activity).getBilling(), so they all
 * share the same instance.
 */
package com.peltaro.goodday;

import android.app.Activity;
import android.app.Application;

public class CheckoutApplication extends Application {

    /**
     * Created once per Application instance, during field initialisation.
     */
    private final org.a.a.a.f mBilling = new org.a.a.a.f(this, new org.a.a.a.f.c() {
        @Override
        public String getPublicKey() {
            // The billing public key is stored encrypted and decrypted at runtime
            String krydder = "KEY_PLACEHOLDER";
            String key = "bgcmITwEIA4OEgUVDUUkJk0eUTEVPisoKC8oYA8+WzQjKAkONgkvJm8cJDUQDSBtCzYjIl9SEQ09KgE5FHQeGi02Bnd8MDVRDCNgASQmOy9VRzk+LhkaCioGPQklKxd7ACA9KBIdJhpFHD0iZyEaNCAgUDQjXiwsV287WCUhCiUnHCseKB8qFzo9SBNZBioARDstHV15OyA6CwAjFkEqWFgvdQc1KUU5CAQdFwkeAkImFjkCBjoxFRc8Wx0oRHo2ExANJ2sdIxdWDWZ5Eyw5LUQiKSALMQA9bi0mEzZXNQU9AFYiMF0dBBE/JRtsHFoCBkEWdh0+DhogV3IWGVoeB2YVCDcMMRsmADwcWB0BWwgALRpcNSw/BCRLFUM4WEAmBjETV1gnPDxIQXs3VTMKNw46Ajs+KwUDCkI6LQIkAxgKHSQCdBcOOyY6Fyl+F1oVM1YDEUYEBgJgIAEbBQ0dQS0KFBlZFHMHMlYhI2o6DiMbLTViAg0MIwAEQBQqECIrKzcFMS81JGw=";
            return d.decrypt(key, krydder);
        }
    });

    /**
     * Casts getApplication, so it throws ClassCastException unless the manifest names this class
     * as the application.
     */
    public static CheckoutApplication get(Activity activity) {
        return (CheckoutApplication) activity.getApplication();
    }

    public org.a.a.a.f getBilling() {
        return mBilling;
    }
}
