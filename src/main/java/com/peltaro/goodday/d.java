package com.peltaro.goodday;

/**
 * The billing key stays hidden by design: this build holds no decoder for it, and no plain key is
 * written anywhere. decrypt hands back what it is given; the billing stand-in never reads the key.
 */
class d {
    static String decrypt(String key, String krydder) {
        return key;
    }
}
