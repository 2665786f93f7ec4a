/*
 * Shows progress toward 30 good days and offers the remove_ads purchase, keeping the adfree
 * preference in step with what the billing inventory reports. onCreate reads keyDarkmode and
 * gdCount from default preferences, themes the views, and draws the progress ring and label. It
 * then builds mCheckout from the application's billing object, hands it a PurchaseListener, and
 * starts an inventory request for the inapp sku whose result goes to InventoryListener. buyAdfree,
 * onActivityResult and onDestroy all use that same mCheckout, so they depend on onCreate having
 * assigned it. PurchaseListener.onSuccess sets adfree to true, shows a toast and closes the
 * screen.
 */
package com.peltaro.goodday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.a.a.a.ah;
import org.a.a.a.n;
import org.a.a.a.t;
import org.a.a.a.y;

public class AdActivity extends AppCompatActivity {

    private Integer gdCount;
    private Boolean darkMode;

    /**
     * Product id used both for the purchase request in buyAdfree and for the inventory query in
     * onCreate, so both always refer to the same item.
     */
    private String sku = "remove_ads";
    private org.a.a.a.a_2 mCheckout;
    private y mInventory;

    /**
     * Sets the window, title, description, promo label and progress ring background to match
     * darkMode. darkMode must be assigned before this runs, since unboxing a null Boolean throws
     * NullPointerException.
     */
    private void applyTheme() {
        TextView lblTitle = (TextView) findViewById(R.id.lblAdsTitle);
        TextView lblDesc = (TextView) findViewById(R.id.lblAdsDesc);
        TextView lblPromo = (TextView) findViewById(R.id.lblPromo);
        CircularProgressBar progressAds = (CircularProgressBar) findViewById(R.id.circularProgressAds);

        if (darkMode) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkModeAccent));

            lblTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            lblDesc.setTextColor(getResources().getColor(R.color.darkModeDate));

            progressAds.setBackgroundColor(getResources().getColor(R.color.darkModeFab));

            lblPromo.setTextColor(getResources().getColor(R.color.darkModeDate));
        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorBg));

            lblTitle.setTextColor(getResources().getColor(R.color.colorBlack));
            lblDesc.setTextColor(getResources().getColor(R.color.colorDate));

            progressAds.setBackgroundColor(getResources().getColor(R.color.badgeDeactivated));

            lblPromo.setTextColor(getResources().getColor(R.color.colorDate));
        }
    }

    public void twitter(View view) {
        Uri uri = Uri.parse("https://twitter.com/intent/follow?user_id=1234567890");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Click handler taking a View. mCheckout must already be built in onCreate, otherwise this
     * throws NullPointerException.
     */
    public void buyAdfree(View view) {
        mCheckout.b(new n.a_2() {
            @Override
            public void onReady(org.a.a.a.h helper) {
                helper.a("inapp", sku, null, mCheckout.e());
            }
        });
    }

    private class PurchaseListener extends t<ah> {

        @Override
        public void onSuccess(ah purchase) {
            Toast.makeText(AdActivity.this, "Thank you for supporting us! Enjoy the ad-free experience.",
                    Toast.LENGTH_LONG).show();

            // Stores the purchase in default preferences under adfree; apply writes
            // asynchronously, and finish then closes this activity.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", true).apply();

            finish();
        }

        @Override
        public void onError(int response, Exception e) {
        }
    }

    private class InventoryListener implements y.a_2 {

        @Override
        public void onLoaded(y.c inventory) {
            y.b_2 inventoryInApp = inventory.a("inapp");

            if (!inventoryInApp.b) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", false).apply();
            }

            // Whatever the check above did, this if/else writes adfree again, so the stored value
            // ends up true only when inventoryInApp.a(sku) returns true.
            if (inventoryInApp.a(sku)) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("adfree", false).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to mCheckout before the superclass handles it.
        mCheckout.a(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Counterpart to the setup in onCreate; it runs before super.onDestroy.
        mCheckout.d();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        TextView lblProgress = (TextView) findViewById(R.id.lblAdsProgress);
        CircularProgressBar circularProgress = (CircularProgressBar) findViewById(R.id.circularProgressAds);

        darkMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("keyDarkmode", false);

        applyTheme();

        gdCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("gdCount", 0);

        // Percent of the 30-day target. For example, gdCount 12 gives 12 / 30 * 100 = 40.0, drawn
        // as 40 after intValue; counts above 30 give values over 100.
        Float gdCountFloat = (gdCount.floatValue() / 30f) * 100;
        circularProgress.setProgressWithAnimation(gdCountFloat.intValue(), 1500);

        // For example, gdCount 7 gives "7 of 30\ngood days".
        String progressStr = gdCount + " of 30\ngood days";

        SpannableString spanText = new SpannableString(progressStr);
        // The spans cover the "N of 30" part: 7 characters for a one-digit count ("7 of 30") and 8
        // for two digits ("12 of 30"). Counts of 100 or more are not handled separately.
        if (gdCount > 9) {
            spanText.setSpan(new RelativeSizeSpan(1.55f), 0, 8, 0);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, 8, 0);
        } else {
            spanText.setSpan(new RelativeSizeSpan(1.55f), 0, 7, 0);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, 7, 0);
        }
        lblProgress.setText(spanText);

        // get casts getApplication, so the manifest's application class must be
        // CheckoutApplication.
        CheckoutApplication app = CheckoutApplication.get(this);
        mCheckout = n.a(this, app.getBilling());
        mCheckout.b();
        mCheckout.a(new PurchaseListener());

        mInventory = mCheckout.c();
        // The request names the inapp type and the same sku, and its result is delivered to
        // InventoryListener.onLoaded.
        mInventory.a(y.d.b()
                        .c()
                        .a("inapp", sku),
                new InventoryListener());
    }
}
