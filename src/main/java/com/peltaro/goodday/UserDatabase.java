/*
 * Keeps a user's record in the Firestore "users" collection, keyed by user ID. setUser creates the
 * record with default fields when it is missing, setMembership changes its membership field, and
 * getMembership reads that field back into the "premium" shared preference and the border of a
 * profile picture. All three calls are asynchronous: each method returns at once, and results
 * arrive later in success or failure listeners on the returned tasks. The db field is taken from
 * FirebaseFirestore.getInstance() at the start of every call.
 */
package com.peltaro.goodday;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;
import java.util.Map;

class UserDatabase {
    /**
     * Assigned by each method, not by the constructor.
     */
    FirebaseFirestore db;
    UserDatabase(){
    }
    /**
     * The preference and border change only once the read finishes, so right after this returns a
     * caller still sees the previous premium value.
     */
    void getMembership(final Context context, String userId, final CircularImageView userPic){
        db = FirebaseFirestore.getInstance();
        db.collection("users").document(userId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot dsnap) {
                        // When dsnap.exists() is false, this takes the else branch: premium is stored
                        // as false and the border is reset.
                        if(dsnap.exists()){
                            String memStatus = dsnap.getString("membership");
                            switch (memStatus){
                                // "premium" and "employee" both count as premium and get a 5-width
                                // border, differing only in color. Any other membership string,
                                // such as the "standard" value setUser writes, turns premium off
                                // and gives a transparent 1-width border.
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
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure only a toast appears; the stored premium flag and the border
                        // keep their previous values.
                        Toast.makeText(context, "Unable to get membership", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * update() changes only the membership field and, unlike set(), fails when the document does
     * not exist, so the record must already have been created by setUser. No outcome is passed
     * back to the caller.
     */
    void setMembership(Context context, String userId, final String membership){
        db = FirebaseFirestore.getInstance();
        db.collection("users").document(userId).update("membership", membership)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (membership.equals("premium")){

                        }else{

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (membership.equals("premium")){


                        }else{

                        }
                    }
                });
    }

    /**
     * Creates the user entry only when dsnap.exists() is false. An entry that is already there is left
     * as it is, so repeated calls never overwrite fields.
     */
    void setUser(final FirebaseUser currentUser){
        db = FirebaseFirestore.getInstance();
        db.collection("users").document(currentUser.getUid()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot dsnap) {
                        if(dsnap.exists()){
                            // pass - document already exists
                            Log.d("yoyo","doc exists");
                        } else{
                            Map<String, Object> newUser = new HashMap<>();
                            // A null value from getDisplayName() or getEmail() is stored as "Unavailable", so both
                            // fields are always non-null strings.
                            String name = "Unavailable";
                            String email = "Unavailable";
                            if (currentUser.getDisplayName()!=null){
                                name = currentUser.getDisplayName();
                            }
                            if (currentUser.getEmail()!=null){
                                email = currentUser.getEmail();
                            }
                            newUser.put("name", name);
                            newUser.put("email", email);
                            // New users start unbanned with "standard" membership, which
                            // getMembership treats as not premium.
                            newUser.put("banned", false);
                            newUser.put("membership", "standard");
                            // set() writes the whole map as the document; the outcome of this
                            // write is not observed.
                            db.collection("users").document(currentUser.getUid()).set(newUser);
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed read only prints the stack trace, so no record is created on
                        // that call.
                        e.printStackTrace();
                    }
                });
    }
}
