/*
 * Presents the premium upgrade screen: it colours its labels for the saved dark-mode choice, fades
 * in three feature rows one after another, and offers both a paid upgrade and promo-code
 * redemption through the browser. Purchase state is shared through the default SharedPreferences
 * under the keys premium, adfree, premiumEligible and premiumToken. A purchase moves from
 * getPremium to PurchaseListener, which records the purchase's g value as a pending token, then to
 * a follow-up call whose ConsumeListener records the membership, clears the pending pair, sets
 * both flags and closes the screen. onCreate must create mCheckout before any button handler,
 * onActivityResult or onDestroy touches it.
 */
package com.peltaro.goodday;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.a.a.a.ah;
import org.a.a.a.n;
import org.a.a.a.t;
import org.a.a.a.y;

/**
 * getPromoCode, promoCode and getPremium each take a single View parameter, the signature that
 * layout onClick attributes require.
 */
public class PremiumActivity extends AppCompatActivity {
    TextView lblFeature1, lblFeature2, lblFeature3, lblFeature1Extra, lblFeature2Extra, lblFeature3Extra, lblPromocode;
    Button btnAdfree;
    ImageView imgFeature1, imgFeature2, imgFeature3;
    /**
     * Used only after a purchase succeeds, to record the membership for the current auth user.
     */
    UserDatabase GD = new UserDatabase();
    Boolean darkMode;
    FirebaseFirestore db;
    private FirebaseAuth mAuth;

    /**
     * The one product id, used both for the inventory request in onCreate and for the purchase in
     * getPremium.
     */
    private String sku = "premium";

    private org.a.a.a.a_2 mCheckout;
    private y mInventory;
    /**
     * Kept in a field so the nested onReady callback in PurchaseListener can read its g value.
     */
    private ah mPurchase;

    /**
     * Chains three 550 ms fades: each icon's start triggers its two labels, and its end starts the
     * next icon, so row 2 begins about 550 ms after row 1, row 3 about 1100 ms after, and the
     * whole run ends near 1650 ms.
     */
    public void animate() {
        YoYo.with(Techniques.FadeInDown)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Labels of row 1 start together with their icon, so the row slides down
                        // as one.
                        YoYo.with(Techniques.FadeInDown)
                                .duration(550)
                                .repeat(0)
                                .playOn(lblFeature1);
                        YoYo.with(Techniques.FadeInDown)
                                .duration(550)
                                .repeat(0)
                                .playOn(lblFeature1Extra);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        // Row 2 starts from icon 1's end callback rather than from a delay, which
                        // keeps the rows strictly in sequence.
                        YoYo.with(Techniques.FadeInDown)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        YoYo.with(Techniques.FadeInDown)
                                                .duration(550)
                                                .repeat(0)
                                                .playOn(lblFeature2);
                                        YoYo.with(Techniques.FadeInDown)
                                                .duration(550)
                                                .repeat(0)
                                                .playOn(lblFeature2Extra);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                        // Same pattern one level deeper; icon 3's own end callback
                                        // does nothing, which closes the chain.
                                        YoYo.with(Techniques.FadeInDown)
                                                .withListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {
                                                        YoYo.with(Techniques.FadeInDown)
                                                                .duration(550)
                                                                .repeat(0)
                                                                .playOn(lblFeature3);
                                                        YoYo.with(Techniques.FadeInDown)
                                                                .duration(550)
                                                                .repeat(0)
                                                                .playOn(lblFeature3Extra);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                })
                                                .duration(550)
                                                .repeat(0)
                                                .playOn(imgFeature3);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                })
                                .duration(550)
                                .repeat(0)
                                .playOn(imgFeature2);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .duration(550)
                .repeat(0)
                .playOn(imgFeature1);

    }

    public void getPromoCode(View view) {
        // Shows the hint first, then opens the follow page with a plain view intent, letting the
        // system choose the app that handles it.
        Toast.makeText(this, "Follow us on Twitter for free promo codes every update", Toast.LENGTH_SHORT).show();
        String url = "https://twitter.com/intent/follow?user_id=1234567890";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to mCheckout first, whatever the request code, before the default
        // handling.
        mCheckout.a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The annotation covers the padded setView overload, which the support AlertDialog.Builder
     * marks as restricted to the library.
     */
    @SuppressLint("RestrictedApi")
    public void promoCode(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Promo code");
        builder.setMessage("Enter your promo code here");
        final EditText input = new EditText(this);
        // Pads the field 75 px on the left and 80 px on the right; top and bottom stay 0.
        builder.setView(input, 75, 0, 80, 0);

        // Add action buttons
        builder.setPositiveButton("Use", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Encoding keeps spaces and symbols from breaking the query, so input AB 12
                    // becomes code=AB%2012; empty input still opens the page, with an empty code.
                    String url = "https://play.google.com/redeem?code=" + Uri.encode(input.getText().toString());
                    PremiumActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PremiumActivity.this, "Error: Do you have Play Services installed on your phone?", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // Read once per creation, so changing the preference takes effect only the next time this
        // screen is opened.
        darkMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyDarkmode", false);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premium",false).apply();

        lblFeature1 = findViewById(R.id.lblFeature1);
        lblFeature2 = findViewById(R.id.lblFeature2);
        lblFeature3 = findViewById(R.id.lblFeature3);

        lblFeature1Extra = findViewById(R.id.lblFeature1Extra);
        lblFeature2Extra = findViewById(R.id.lblFeature2Extra);
        lblFeature3Extra = findViewById(R.id.lblFeature3Extra);

        imgFeature1 = findViewById(R.id.imgFeature1);
        imgFeature2 = findViewById(R.id.imgFeature2);
        imgFeature3 = findViewById(R.id.imgFeature3);

        lblPromocode = findViewById(R.id.lblPromocode);
        btnAdfree = findViewById(R.id.btnAdfree);

        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        int textColor, textColorExtra;

        // Dark mode pairs the dark background with white text, while light mode uses the dark
        // colour for text; the Extra colour goes to the detail labels and the promo link, the main
        // colour to the titles and the button.
        if (darkMode) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkModeAccent));
            textColor = getResources().getColor(R.color.colorWhite);
            textColorExtra = getResources().getColor(R.color.colorWhiteTrans);
        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorBg));
            textColor = getResources().getColor(R.color.darkModeAccent);
            textColorExtra = getResources().getColor(R.color.colorTransDark);
        }

        lblFeature1.setTextColor(textColor);
        lblFeature2.setTextColor(textColor);
        lblFeature3.setTextColor(textColor);

        lblFeature1Extra.setTextColor(textColorExtra);
        lblFeature2Extra.setTextColor(textColorExtra);
        lblFeature3Extra.setTextColor(textColorExtra);

        lblPromocode.setTextColor(textColorExtra);

        btnAdfree.setTextColor(textColor);

        // Runs only after every view has been found and coloured, since the animation plays on
        // those fields.
        animate();




        // Billing comes from the application object; mCheckout must be set here before getPremium,
        // onActivityResult or onDestroy can use it.
        mCheckout = n.a(this, CheckoutApplication.get(this).getBilling());
        mCheckout.b();


        mInventory = mCheckout.c();
        // The request names the inapp type and sku, and its outcome goes to
        // InventoryLoadedListener.
        mInventory.a(y.d.b().c().a("inapp", sku), new InventoryLoadedListener());
    }

    public void getPremium(View view) {
        // Uses the same inapp type and sku as the inventory request and routes the outcome to
        // PurchaseListener.
        mCheckout.a("inapp", sku, null, new PurchaseListener());
    }

    @Override
    protected void onDestroy() {
        mCheckout.d();
        super.onDestroy();
    }

    /**
     * Only ever writes true to adfree and never clears it, so a negative result leaves any earlier
     * adfree value in place.
     */
    private class InventoryLoadedListener implements y.a_2 {
        @Override
        public void onLoaded(y.c inventory) {
            final y.b_2 skuInventory = inventory.a("inapp");

            if (skuInventory.b == false) {
                return;
            }
            if (skuInventory.a(sku)) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", true).apply();
            }
        }
    }

    /**
     * Stores premiumEligible and premiumToken before the follow-up call, so if that call never
     * reports success, the pair still records the purchase's g value.
     */
    private class PurchaseListener extends t<ah> {
        @Override
        public void onSuccess(ah purchase) {
            mPurchase = purchase;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premiumEligible", true).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("premiumToken", mPurchase.g).apply();

            // The follow-up passes the same g value that was stored as premiumToken, and the
            // clean-up in ConsumeListener runs only when it reports success.
            mCheckout.b(new n.a_2() {

                @Override
                public void onReady(org.a.a.a.h handler) {
                    handler.c(mPurchase.g, new ConsumeListener());
                }
            });
        }

        @Override
        public void onError(int response, Exception e) {
        }

    }

    /**
     * Takes the final steps in order: it records the membership, clears the pending pair, sets
     * adfree and premium, and then closes this screen.
     */
    private class ConsumeListener extends t<Object> {
        @Override
        public void onSuccess(Object ignored) {
            // Consumed

            Toast.makeText(PremiumActivity.this, "Thank you for supporting us! You are now a Premium user.", Toast.LENGTH_LONG).show();

            // getUid reads the sign-in state at this moment, not at the time the purchase began.
            GD.setMembership(getApplicationContext(), mAuth.getUid(), "premium");
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premiumEligible", false).apply();
            // Putting a null string removes the key, as SharedPreferences.Editor defines it.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("premiumToken", null).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", true).apply();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premium", true).apply();
            finish();
        }
    }
}
