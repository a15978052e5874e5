/*
 * Hosts the main screen, where a bottom navigation bar swaps fragments into a single container.
 * onCreate reads the country, logo and user id from the "tokenDetail" preferences, builds a
 * progress HUD and attaches the tab listener. On a fresh start it picks the first fragment from
 * the launch extras, then opens any content named by notification extras. Five boolean flags mark
 * which tab's fragment is showing, so selecting that tab again rebuilds nothing. Back with an
 * empty back stack asks whether to close the app.
 */
package com.ralrilor.avenues;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Helper;
import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.NearMeFragment;
import com.ralrilor.avenues.fragments.PromotionList;
import com.ralrilor.avenues.fragments.Register;
import com.ralrilor.avenues.fragments.SettingFragment;
import com.ralrilor.avenues.fragments.ShopFragment;
import com.ralrilor.avenues.fragments.profile;
import com.ralrilor.avenues.fragments.shopDetails;
import com.kaopiz.kprogresshud.KProgressHUD;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity implements shopDetails.OnFragmentInteractionListener {
     private RetrofitInterface mAPIService;
     String counteryID;
     String counterylogo;
     KProgressHUD hud;

     /**
      * Tab flags: the listener sets the chosen one true and the other four false, and a tab whose
      * flag is already true is not rebuilt.
      */
     boolean clickOnHome = false;
     boolean clickedOnNearMe = false;
     boolean clickedOnSettings = false;
     boolean clickedOnProfile = false;
     boolean clickedOnShops = false;
     /**
      * "-1" and empty both mean no logged-in user throughout this class.
      */
     String userID = "";
     String language = "";

     private FragmentManager fm = getSupportFragmentManager();
     /**
      * Set to each new instance in onCreate, so it holds the most recently created MainActivity.
      */
     private static MainActivity mainActivity;
     /**
      * Static and public, so code outside this class can reach the bar without a reference to the
      * activity.
      */
     public static BottomNavigationView bottomNavigationView;
     public SharedPreferences mySharedPreferences;

        /**
         * Returns the static reference, not this; it is null until some instance has run onCreate.
         */
        public MainActivity getInstance() {
                return mainActivity;
            }



     @Override
    public void onCreate(Bundle savedInstanceState) {

        Constant.setStatusBarGradient(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

         mainActivity = this;
         mAPIService = NetworkUtil.getRetrofit();
         bottomNavigationView = findViewById(R.id.home_nav);

         // Same preferences file the splash screen reads from and writes to.
         mySharedPreferences = getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
         counteryID = mySharedPreferences.getString("getLocation", "");
         counterylogo = mySharedPreferences.getString("counterylogo", "");
         userID = mySharedPreferences.getString("UserID", "");

         // The HUD must exist before the listener can pass it to goToProfile, and the listener
         // must be attached before checkWhich, whose setSelectedItemId calls run through it.
         progress();
         onNaveItemSelected();


         // Only on a fresh start; after recreation the fragment manager restores the fragment that
         // was showing.
         if (savedInstanceState == null) {
             checkWhich();
         }


         // These two run on every create, so notification and isLogged extras are handled even
         // after recreation, and they may replace the fragment checkWhich just chose.
         getDataFromIntent();

         getNotification();



    }

    private void checkWhich() {
         if ((!userID.equals("-1") && !userID.equals(""))) {
            // if user already logged in
            if (getIntent().hasExtra("goRegister") || getIntent().hasExtra("goLogin")) {
                // A logged-in user asking for register or login only gets a toast, then lands on
                // Home or Settings like any other launch.
                Toast.makeText(getApplicationContext(), getString(R.string.all_ready_login),
                        Toast.LENGTH_SHORT).show();
            }
            if (getIntent().hasExtra("isBackedFromSetting")) {
                replaceFragment(new SettingFragment());
                clickedOnSettings = true;
            } else {
                replaceFragment(new HomeFragment());
                clickOnHome = true;

            }
        } else {
            if (getIntent().hasExtra("isBackedFromSetting")) {
                replaceFragment(new SettingFragment());
                clickedOnSettings = true;
            } else if (getIntent().hasExtra("goRegister")) {
                // Selecting the profile tab runs the listener, which sets clickedOnProfile and
                // shows the login fragment for this logged-out user; the next line then replaces
                // that with Register.
                bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
                replaceFragment(new Register());

            } else if (getIntent().hasExtra("goLogin")) {
                bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
                replaceFragment(new profile());
                clickedOnProfile = true;
            } else {
                replaceFragment(new HomeFragment());
                clickOnHome = true;

            }
        }
    }

    private void goToProfile() {

        // userID must parse as an integer; the listener only calls this for ids other than "-1"
        // and empty. No fragment is replaced here; the Helper call receives the HUD, API service
        // and fragment manager.
        new Helper().checkSubscription(hud, Integer.valueOf(userID), mAPIService,getSupportFragmentManager());

    }


    private void getNotification() {

        // idKey is set by NotificationActivity, which forwards messageData and messageId alongside
        // it.
        if (getIntent().hasExtra("idKey")) {

            String messageData = getIntent().getStringExtra("messageData");
            String messageId = getIntent().getStringExtra("messageId");

            openContentUsingMessageData(messageData, messageId);

        }
}

    private void openContentUsingMessageData(String messageData,
                                             String messageId) {

        Bundle bundle = new Bundle();

        // Runs before the switch, so the launcher badge clears even for an unrecognised
        // messageData.
        ShortcutBadger.applyCount(getApplicationContext(), 0);

        // Values other than the three cases replace no fragment, leaving whatever checkWhich
        // showed.
        switch (messageData) {

            case "general":
                HomeFragment homeFragment = new HomeFragment();
                // Home receives the notification text from its own extra, not messageId.
                bundle.putString("messageData", getIntent().getStringExtra("messageTxtForGeneral"));
                homeFragment.setArguments(bundle);
                replaceFragment(homeFragment);
                break;

            case "newPromotion":
                PromotionList promotionList = new PromotionList();
                bundle.putString("messageId", messageId);
                // Selecting the settings tab runs the listener, which shows SettingFragment and
                // sets its flag; the replace below then puts PromotionList in the container while
                // the settings tab stays highlighted.
                bottomNavigationView.setSelectedItemId(R.id.setting_navigation);
                promotionList.setArguments(bundle);
                replaceFragment(promotionList);
                break;

            case "NewShopDetails":

                shopDetails Details = new shopDetails();
                bundle.putString("MerchantID",messageId);
                Details.setArguments(bundle);
                replaceFragment(Details);
                // Home no longer shows, so tapping its tab brings it back.
                clickOnHome = false;

                break;

        }

    }


    private void getDataFromIntent() {

        if (getIntent().hasExtra("isLogged")) {
            // Selecting the profile tab runs the listener, which uses the userID read in onCreate
            // to choose between the login fragment and the subscription check.
            bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // All resources of this activity, strings included, come from the context returned by
        // LocaleManger.updateResources.
        super.attachBaseContext(LocaleManger.updateResources(newBase));
    }


    private void onNaveItemSelected() {

        // Every known tab returns true even when already showing, so the bar keeps that tab
        // selected; an unknown id returns false.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home_navigation:
                        // Example: with Home showing, tapping Home again skips the replace; after
                        // Shops is chosen, clickOnHome is false and the next Home tap builds a new
                        // HomeFragment.
                        if (!clickOnHome) {
                            clickOnHome = true;
                            clickedOnShops = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickedOnNearMe = false;
                            replaceFragment(new HomeFragment());
                            return true;
                        }
                        return true;

                    case R.id.shop_navigation:

                        if (!clickedOnShops) {
                            clickedOnShops = true;
                            clickedOnNearMe = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new ShopFragment());
                            return true;
                        }

                        return true;

                    case R.id.near_me_navigation:
                        if (!clickedOnNearMe) {
                            clickedOnNearMe = true;
                            clickedOnShops = false;
                            clickedOnSettings = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new NearMeFragment());
                            return true;
                        }
                        return true;

                    case R.id.profile_navigation:
                        if (!clickedOnProfile) {
                            clickedOnProfile = true;
                            clickedOnShops = false;
                            clickedOnNearMe = false;
                            clickedOnSettings = false;
                            clickOnHome = false;
                            // Logged out goes straight to the login fragment; logged in goes
                            // through the subscription check instead.
                            if ((userID.equals("-1") || userID.equals(""))) {
                                replaceFragment(new profile());
                            } else {
                                goToProfile();
                            }
                            return true;
                        }
                        return true;
                    case R.id.setting_navigation:
                        if (!clickedOnSettings) {
                            clickedOnSettings = true;
                            clickedOnShops = false;
                            clickedOnNearMe = false;
                            clickedOnProfile = false;
                            clickOnHome = false;
                            replaceFragment(new SettingFragment());
                            return true;

                        }
                        return true;

                    default:
                        return false;

                }
            }

        });

    }

    /**
     * Re-reads the id so the listener's logged-in test sees a login or logout saved to preferences
     * after onCreate.
     */
    public void updateUserId() {

        getUserIdFromShared();

    }

    private void getUserIdFromShared() {
        userID = mySharedPreferences.getString("UserID", "");
    }

    /**
     * No addToBackStack, so tab switches leave the back stack unchanged and back from any tab
     * reaches the exit dialog in onBackPressed.
     */
    private void replaceFragment(Fragment fragment) {
        fm.beginTransaction()
                .replace(R.id.fragment_container_home_layout, fragment).commit();
    }

    private void progress() {
        // Built once and not shown here; it is handed to the subscription check in goToProfile.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }


    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack means back would leave the app, so the user is asked first.
        if (count == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final CharSequence[] finalOption = {this.getString(R.string.yes), this.getString(R.string.no)};
            builder.setTitle(this.getString(R.string.close_app_message));
            builder.setItems(finalOption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The tapped label is matched against the localized yes and no strings to
                    // decide.
                    if (finalOption[item].equals(MainActivity.this.getString(R.string.yes))) {
                        dialog.dismiss();
                        // Clears the badge, then finishAffinity finishes this activity and those
                        // below it in the task.
                        ShortcutBadger.applyCount(getApplicationContext(), 0);
                        finishAffinity();
                    } else if (finalOption[item].equals(MainActivity.this.getString(R.string.no))) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } else {
            // Pops one entry added elsewhere, at once, instead of the default back handling.
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

}
