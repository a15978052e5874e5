/*
 * Holds the keys and app-wide static state shared by the utility classes, plus a few static
 * helpers that use no instance state. Constant.parseXML unwraps the member web service's XML
 * envelope to the text of its first string element, which Helper.checkSubscription then reads as
 * JSON. Constant.language and Constant.userId are mutable statics that other classes read
 * directly. Constant.getDeviceToken fills notificationToken asynchronously, so a read straight
 * after the call may still see the empty default.
 */
package com.ralrilor.avenues.Utills;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.ralrilor.avenues.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Constant {
    /**
     * These keys are not final, unlike most of the keys below, so any class can reassign them at
     * run time; the same holds for the three description keys.
     */
    public static String userNameShared = "userNameShared";
    public static String passwordShared = "passwordShared";
    /**
     * The empty string means no token has been stored yet. Constant.getDeviceToken only starts a
     * fetch while the value is still empty.
     */
    public static String notificationToken = "";
    public static final String MerchantID="MerchantID";
    /**
     * The key string is "getLocation", not the field name.
     */
    public static final String counteryID="getLocation";
    public static final String counterylogo="counterylogo";

    public static final String loginState="loginState";
    public static final String rememberMePasswordAsUser="rememberMePasswordAsUser";
public static final String rememberMeUserNameAsUser="rememberMeUserNameAsUser";

    public static final String rememberMePasswordAsMerchant="rememberMePasswordAsMerchant";
    public static final String rememberMePhoneNumberAsMerchant="rememberMePhoneNumberAsMerchant";

    public static final String appLanguage="language";
    public static final String isFirstTimeTutorial="isFirstTimeTutorial";

    public static final String Username="Username";
    /**
     * The key string is "Usersemail", not the field name.
     */
    public static final String Useremail="Usersemail";
    public static final String Activationcode="Activationcode";
    public static final String Activationstate="Activationstate";
    public static final String UserID="UserID";
    public static final String QR="QR";

    public static final String status="status";
    public static final String expiredate="expiredate";
    public static final String birthdate="birthdate";
    public static final String gender="gender";
    public static final String mobile="mobile";
    public static final String nationalityid="nationalityid";
    public static final String nationalitynamear="nationalitynamear";
    public static final String nationalitynameen="nationalitynameen";
    public static final String imageUri="imageUri";

    public static final String offerEn="offerEn";
    public static final String offerAr="offerAr";
    public static final String offerLanguage3="offerLanguage3";

    public static final String BranchRu="BranchRu";
    public static String descriptionEn="descriptionEn";
    public static String descriptionAr="descriptionAr";
    public static String descriptionRu="descriptionRu";
    public static final String BranchEN="BranchEN";
    public static final String BranchAR="BranchAR";

    /**
     * Helper compares this value with "en", "ar" and "ru". While it is still empty,
     * Helper.shareMessage sends an empty body and Helper.returnStringDependOnLanguage falls back
     * to the Russian text.
     */
    public static String language = "";
    public static int userId =0;

    /**
     * The trailing slash lets a service method name be appended directly.
     */
    public static final String BASE_URL_HTTP = "https://members-api.example/ASMX_WebServices/ASMX_MemberServices.asmx/";

    // Returns the text of the first <string> element of the web service response
    public static String parseXML(String xmlData){
        // The result stays empty if the XML cannot be parsed or read. A document with no string
        // element makes item(0) return null, and the exception that follows is not caught here, so
        // callers need their own catch.
        String stringResult = "";
        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        InputSource is = null;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations so no external entities get resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support this feature
            }
            // Entity references stay unexpanded nodes instead of being replaced by their content.
            dbf.setExpandEntityReferences(false);
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            // A StringReader supplies the text as characters, so no byte encoding has to be
            // detected.
            is.setCharacterStream(new StringReader(xmlData));
            Document doc = db.parse(is);

            // getTextContent joins all text inside the element. For example, a response whose
            // string element wraps a JSON object yields exactly that JSON text.
            stringResult = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1",stringResult);
            Gson gson = new Gson();
        }

        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return stringResult;
    }

    /**
     * On devices below API 21 this does nothing. The system-bar flag must be set before the colour
     * setters take effect, and both the status bar and the navigation bar get dark_gold.
     */
    public static void setStatusBarGradient(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.dark_gold));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.dark_gold));


        }
    }


    /**
     * The check uses the first character of the locale's name written in that same language. For
     * an Arabic locale, that character is an Arabic letter, whose directionality is
     * RIGHT_TO_LEFT_ARABIC, so the method returns true. charAt(0) requires a non-empty display
     * name.
     */
    public static boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Uses the same first-character test as isRTL. An English locale's name starts with 'E', which
     * is LEFT_TO_RIGHT, so the method returns true. Both methods can return false for the same
     * locale when that character is neutral.
     */
    public static boolean isLTR(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT ||
                directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING;
    }




    /**
     * Returns at once, and the token arrives later on the listener. A failed task leaves the token
     * empty, so the next call tries again. Calls made while a fetch is still pending each start
     * another fetch.
     */
    public static void getDeviceToken(){
        if(notificationToken.equals("")) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            Constant.notificationToken = task.getResult().getToken();
                        }
                    });
        }

    }


}
