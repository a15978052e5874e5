/*
 * Runs the merchant's scanning screen. It shows the stored branch name and offer text in the
 * current language, starts a barcode scan, and turns the scanned text into member fields for the
 * userDetails screen. Data goes from preferences into the views when the view is created. The scan
 * result comes back through onActivityResult, which splits the text into key=value pairs and
 * passes them in a Bundle. Logout clears the stored merchant id and opens merchant registration.
 */
package com.ralrilor.avenues.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Helper;
import com.ralrilor.avenues.holder.CaptureActivityAnyOrientation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class scanQR extends Fragment {
    Button scan;
    String Name, ID,Expire_date,memberShipType, code;
    String MerchantID;
    public SharedPreferences mySharedPreferences;
    ImageView logoutBtn;
    ArrayList<String> QR_scan_reslut = new ArrayList<>();
    String scanContent;
    String scanFormat;
    TextView branchTextView;
    private String branchNameEn, branchNameAr, branchNameRu;
    KProgressHUD hud;
    private TextView offerTextView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_scan, container, false);
        initView(view);
        // The preferences are opened after the views are bound, because getDataFromShared writes
        // the offer text into its TextView.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        getDataFromShared();
        setDataToView();
        progress();

        setClickOnScanBtn();
        setClickOnLogout();
        return view;
    }

    /**
     * Chooses the branch name by Constant.language. Any language other than en, ru or ar leaves
     * the TextView unchanged.
     */
    private void setDataToView() {
        if (Constant.language.equals("en")) {
            branchTextView.setText(branchNameEn);
        }
        else if (Constant.language.equals("ru")) {
            branchTextView.setText(branchNameRu);
        }
        else if (Constant.language.equals("ar")) {
            branchTextView.setText(branchNameAr);
        }
    }

    private void initView(View view) {
        branchTextView = view.findViewById(R.id.branch_name_text_view);
        logoutBtn = view.findViewById(R.id.logout_btn);
        scan = view.findViewById(R.id.scan_btn);
        offerTextView = view.findViewById(R.id.offer_details_text_view);
    }

    /**
     * Missing keys read as empty strings. Helper picks one of the three offer texts for the
     * current language.
     */
    private void getDataFromShared() {
        branchNameAr = mySharedPreferences.getString("BranchAR", "");
        branchNameEn = mySharedPreferences.getString("BranchEN", "");
        branchNameRu = mySharedPreferences.getString("BranchRu", "");
        Helper helper = new Helper();
        String offerDetails = helper.returnStringDependOnLanguage(mySharedPreferences.getString("offerAr", ""), mySharedPreferences.getString("offerEn", ""), mySharedPreferences.getString("offerLanguage3", ""));
        offerTextView.setText(offerDetails);
    }

    private void setClickOnScanBtn() {
        scan.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // forSupportFragment sends the scan result back to this fragment's
                // onActivityResult rather than the activity's. The custom capture activity is used
                // with its orientation locked.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(scanQR.this);
                integrator.setPrompt("Scan");
                integrator.setBeepEnabled(true);
                integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
                integrator.setOrientationLocked(true);
                integrator.setBarcodeImageEnabled(true);
                integrator.initiateScan();
            }
        });
    }

    private void setClickOnLogout() {
        logoutBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Logout only blanks MerchantID. Merchant registration is added to the back stack.
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("MerchantID", "");
                editor.apply();
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container_home_layout, new MerchantRegister()).addToBackStack(null).commit();
                }
            }
        });
    }

    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Empty contents mean the scan produced nothing, for example when it was cancelled, and
        // lead to the toast below.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult.getContents() != null) {
            if (scanningResult.getContents() != null) {
                scanContent = scanningResult.getContents();
                scanFormat = scanningResult.getFormatName();
            }
            // The scanned content is a list of key=value pairs separated by '&'
            String[] userDetails = scanContent.split("\\&");
            // A key this scan lacks stays empty, not the value of an earlier scan.
            Name = ID = Expire_date = memberShipType = code = null;
            // Each pair is split on '=' and only the first two parts are used, so a value that
            // contains '=' is cut short. Pairs without a value and unknown keys are ignored. For
            // example, "ID=42&Code=X1&Name" sets ID to "42" and code to "X1" and leaves Name null.
            for (String userDetail : userDetails) {
                String[] data = userDetail.split("\\=");
                if (data[0].equals("Name")) {
                    if (data.length > 1) {
                        Name = data[1];
                    }
                } else if (data[0].equals("ID")) {
                    if (data.length > 1) {
                        ID = data[1];
                    }
                }
                else if (data[0].equals("MemberShipType")) {
                    if (data.length > 1) {
                        memberShipType = data[1];
                    }
                }
                else if (data[0].equals("Code")) {
                    if (data.length > 1) {
                        code = data[1];
                    }
                }
                else  if (data[0].equals("EndDate")) {
                    if (data.length > 1) {
                        Expire_date = data[1];
                    }
                }

            }
            // The bundle keys differ from the field names: Name goes under "nameEditText" and
            // EndDate under "Expire". The details screen goes on the back stack, so Back returns
            // to the scanner.
            userDetails details = new userDetails();
            Bundle bundle = new Bundle();
            bundle.putString("userID", ID);
            bundle.putString("nameEditText", Name);
            bundle.putString("Expire", Expire_date);
            bundle.putString("memberShipType", memberShipType);
            bundle.putString("code", code);
            details.setArguments(bundle);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, details)
                        .addToBackStack(null)
                        .commit();
            }

        }
        else {
            Toast.makeText(getActivity(), "Nothing scanned",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
