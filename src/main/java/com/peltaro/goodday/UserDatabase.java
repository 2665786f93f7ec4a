package com.peltaro.goodday;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.ab;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes entries under "users" keyed by user id. Every call replaces the db field, and
 * results arrive only through the success and failure listeners attached to each request.
 */
class UserDatabase {
    com.google.firebase.firestore.g db;
    UserDatabase(){
    }
    /**
     * Caches the membership as the boolean "premium" preference and styles the avatar border to
     * match. Later code can read the preference without waiting on the request.
     */
    void getMembership(final Context context, String userId, final CircularImageView userPic){
        db = com.google.firebase.firestore.g.a();
        db.a("users").a(userId).d()
                .a(new com.google.android.gms.d.d<com.google.firebase.firestore.c>() {
                    @Override
                    public void onSuccess(com.google.firebase.firestore.c dsnap) {
                        // When dsnap.c() is false, this takes the else branch: premium is stored
                        // as false and the border is reset.
                        if(dsnap.c()){
                            String memStatus = dsnap.c("membership");
                            switch (memStatus){
                                // "premium" and "employee" both set premium to true and draw a
                                // 5-wide border. They differ only in border color.
                                case "premium":
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", true).apply();
                                    userPic.setBorderColor(context.getResources().getColor(R.color.premium));
                                    userPic.setBorderWidth(5);
                                    break;
                                case "employee":
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", true).apply();
                                    userPic.setBorderColor(context.getResources().getColor(R.color.peltaro));
                                    userPic.setBorderWidth(5);
                                    break;
                                // Any other value, including the "standard" that setUser writes,
                                // counts as not premium and gets a transparent 1-wide border.
                                default:
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", false).apply();
                                    userPic.setBorderColor(context.getResources().getColor(R.color.transparent));
                                    userPic.setBorderWidth(1);
                                    break;
                            }
                        } else{
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", false).apply();
                            userPic.setBorderColor(context.getResources().getColor(R.color.transparent));
                            userPic.setBorderWidth(1);
                        }

                    }
                })
                .a(new com.google.android.gms.d.c() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure, neither the cached "premium" flag nor the border is touched,
                        // so both keep their previous state.
                        Toast.makeText(context, "Unable to get membership", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    void setMembership(Context context, String userId, final String membership){
        db = com.google.firebase.firestore.g.a();
        db.a("users").a(userId).a("membership", membership)
                .a(new com.google.android.gms.d.d<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (membership.equals("premium")){

                        }else{

                        }
                    }
                })
                .a(new com.google.android.gms.d.c() {
                    @Override
                    public void onFailure(Exception e) {
                        if (membership.equals("premium")){


                        }else{

                        }
                    }
                });
    }

    /**
     * Creates the user entry only when dsnap.c() is false. An entry that is already there is left
     * as it is, so repeated calls never overwrite fields.
     */
    void setUser(final ab currentUser){
        db = com.google.firebase.firestore.g.a();
        db.a("users").a(currentUser.a()).d()
                .a(new com.google.android.gms.d.d<com.google.firebase.firestore.c>() {
                    @Override
                    public void onSuccess(com.google.firebase.firestore.c dsnap) {
                        if(dsnap.c()){
                            // pass - document already exists
                            Log.d("yoyo","doc exists");
                        } else{
                            Map<String, Object> newUser = new HashMap<>();
                            // A null value from f() or h() is stored as "Unavailable", so both
                            // fields are always non-null strings.
                            String name = "Unavailable";
                            String email = "Unavailable";
                            if (currentUser.f()!=null){
                                name = currentUser.f();
                            }
                            if (currentUser.h()!=null){
                                email = currentUser.h();
                            }
                            newUser.put("name", name);
                            newUser.put("email", email);
                            newUser.put("banned", false);
                            // New users start as "standard" and not banned. getMembership treats
                            // "standard" as not premium.
                            newUser.put("membership", "standard");
                            db.a("users").a(currentUser.a()).a(newUser);
                        }

                    }
                })
                .a(new com.google.android.gms.d.c() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed read only logs the trace. No entry is created, and a later call
                        // retries the whole check.
                        e.printStackTrace();
                    }
                });
    }
}
