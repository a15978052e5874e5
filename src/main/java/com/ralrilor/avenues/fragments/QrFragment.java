/*
 * Shows the name, QR image and language-specific description stored in the "tokenDetail"
 * preferences, and lets the user redeem by entering a five-character code and a bill number.
 * onCreateView does the setup in order: it inflates and binds the views, records itself as the
 * static instance, restyles for Arabic, reads the preferences, fills the views, builds the
 * progress HUD and attaches the listeners. The Redeem dialog joins the code characters and passes
 * them with the stored user ID to PostMerchantTransaction. That method sends an asynchronous
 * Retrofit call, turns the XML reply into a model and toasts its English message.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.Models.PostMerchantTransactionModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrFragment extends Fragment {
    private String userName;
    private String description;
    TextView userNameTextView;
    TextView descriptionTextView;
    ImageView qrImageView;
    private String qrImage;
    public SharedPreferences mySharedPreferences;
    /**
     * Set in onCreateView, so getInstance returns null until a view has been created and
     * afterwards returns the most recently created instance.
     */
    private static QrFragment qrFragment;
    private static final String TAG = "QrFragment";
    private RetrofitInterface mAPIService1;
    PostMerchantTransactionModel postMerchantTransactionModel;
    private ImageView firstShape;
    private ImageView secondShape;
    /**
     * Rebuilt on every Redeem tap; dialog always points at the latest dialog, which the close and
     * redeem buttons dismiss.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Built once in progress() and shown or hidden around each redeem request.
     */
    KProgressHUD hud;
    Button REDEEM;
    /**
     * Filled from preferences with "" as the default; it is later passed to Integer.parseInt, so
     * it must hold a decimal integer before a redeem is submitted.
     */
    String userID = "";
    ImageView update_icon;


    /**
     * Lets other code reach the live fragment, for example to call updateView after the stored
     * details change.
     */
    public static QrFragment getInstance() {
        return qrFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr, container, false);
        // The Retrofit service must exist before any listener can call PostMerchantTransaction.
        mAPIService1 = NetworkUtil.getRetrofit();
        initView(view);
        qrFragment = this;
        checkLanguageAndModifyDesign();
        // Must run before getDataFromSharedPrefaces, which reads from this preferences object.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        getDataFromSharedPrefaces();
        setDataToView();
        // hud is built here and used by PostMerchantTransaction, so it must exist before
        // Redeem can be tapped.
        progress();
        setClickOnRedeem();
        setClickOnUpdate();
        return view;
    }

    /**
     * Re-reads the preferences and redraws the name, description and QR image. It needs the views
     * and preferences that onCreateView sets, so calling it before the view exists fails.
     */
    public void updateView(){
        getDataFromSharedPrefaces();
        setDataToView();
    }

    private void setDataToView() {
        setImg(qrImage, qrImageView);
        userNameTextView.setText(userName);
        descriptionTextView.setText(description);
    }

    /**
     * Missing keys yield "". The description key follows Constant.language: "en" picks
     * descriptionEn, "ar" picks descriptionAr, and any other value, including an unexpected one,
     * falls back to descriptionRu.
     */
    private void getDataFromSharedPrefaces() {
        userName = mySharedPreferences.getString("Username", "");
        userID = mySharedPreferences.getString("UserID", "");
        qrImage = mySharedPreferences.getString("QR", "");
        if (Constant.language.equals("en"))
            description = mySharedPreferences.getString(Constant.descriptionEn, "");
        else if (Constant.language.equals("ar"))
            description = mySharedPreferences.getString(Constant.descriptionAr, "");
        else description = mySharedPreferences.getString(Constant.descriptionRu, "");
    }

    private void setClickOnUpdate() {
        update_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update update = new update();
                // The fragment manager is null when the fragment is not attached, in which case
                // the tap does nothing.
                if (getFragmentManager() != null){
                    // Adding to the back stack means Back returns to this QR screen instead of
                    // leaving the container empty.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,update, null)
                            .addToBackStack(null).commit();
                }
            }
        });
    }

    private void checkLanguageAndModifyDesign() {
        // Only Arabic swaps the two corner shapes to their mirrored drawables; every other
        // language keeps the shapes set by the layout.
        if (Constant.language.equals("ar")) {
            firstShape.setImageResource(R.drawable.left_shape_qr_fragment);
            secondShape.setImageResource(R.drawable.right_shape_qr_fragmnet);
        }
    }

    private void setClickOnRedeem() {
        REDEEM.setOnClickListener(v -> {
            builder = new AlertDialog.Builder(getActivity());
            // Without cancel, the dialog closes only through the close button or a successful
            // redeem.
            builder.setCancelable(false);
            View mView = getActivity().getLayoutInflater().inflate(R.layout.redeem_dialog, null);
            EditText edit_txt1 = mView.findViewById(R.id.edit_txt1);
            EditText edit_txt2 = mView.findViewById(R.id.edit_txt2);
            EditText edit_txt3 = mView.findViewById(R.id.edit_txt3);
            EditText edit_txt4 = mView.findViewById(R.id.edit_txt4);
            EditText edit_txt5 = mView.findViewById(R.id.edit_txt5);
            EditText Bill = mView.findViewById(R.id.Bill);
            EditText note = mView.findViewById(R.id.note);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so the first code field can be typed into at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            Button close = mView.findViewById(R.id.close1);
            Button redem = mView.findViewById(R.id.redem);
            // Each code digit field hands focus to the next once it holds one character
            edit_txt1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (edit_txt1.length() == 1) {
                        edit_txt1.clearFocus();
                        edit_txt2.requestFocus();
                        edit_txt2.setCursorVisible(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The second, third and fourth fields chain focus in the same way; edit_txt5 has no
            // watcher because it is the last field.
            edit_txt2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (edit_txt2.length() == 1) {
                        edit_txt2.clearFocus();
                        edit_txt3.requestFocus();
                        edit_txt3.setCursorVisible(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edit_txt3.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (edit_txt3.length() == 1) {
                        edit_txt3.clearFocus();
                        edit_txt4.requestFocus();
                        edit_txt4.setCursorVisible(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edit_txt4.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (edit_txt4.length() == 1) {
                        edit_txt4.clearFocus();
                        edit_txt5.requestFocus();
                        edit_txt5.setCursorVisible(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            redem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note field is not checked, so it may be empty; each code field and the
                    // bill field must pass the required-field check.
                    if (Validation.validateRequiredFiled(edit_txt1) &&
                            Validation.validateRequiredFiled(edit_txt2) &&
                            Validation.validateRequiredFiled(edit_txt3) &&
                            Validation.validateRequiredFiled(edit_txt3) &&
                            Validation.validateRequiredFiled(edit_txt4) &&
                            Validation.validateRequiredFiled(edit_txt5) &&
                            Validation.validateRequiredFiled(Bill)
                    ) {

                        String digit1 = edit_txt1.getText().toString();
                        String digit2 = edit_txt2.getText().toString();
                        String digit3 = edit_txt3.getText().toString();
                        String digit4 = edit_txt4.getText().toString();
                        String digit5 = edit_txt5.getText().toString();
                        String noteNo = note.getText().toString();
                        String billNo = Bill.getText().toString();
                        // The fields are joined in order with no separator, for example "A", "B",
                        // "1", "2", "3" gives "AB123".
                        String merchantCode = digit1 + digit2 + digit3 + digit4 + digit5;
                        PostMerchantTransaction(merchantCode, Integer.parseInt(userID), noteNo, billNo);
                        // The dialog closes as soon as the request is queued. The outcome is
                        // reported later by the toast in PostMerchantTransaction.
                        dialog.dismiss();
                    }
                }
            });
            builder.setView(mView);
            // The dialog is created after the redeem listener is attached, but the listener reads
            // the dialog field only when clicked, by which time it has been assigned.
            dialog = builder.create();
            dialog.show();

            close.setOnClickListener(v1 -> dialog.dismiss());
        });
    }

    private void initView(View view) {
        Toolbar toolbar=view.findViewById(R.id.toolbar);
        userNameTextView = view.findViewById(R.id.shop_name_text_view_fragment_qr);
        descriptionTextView=view.findViewById(R.id.description_shop_text_view_fragment_qr);
        qrImageView=view.findViewById(R.id.qr_code_image_view);
        REDEEM=view.findViewById(R.id.redeem);
        update_icon=view.findViewById(R.id.update);
        firstShape=view.findViewById(R.id.first_rectangle_shape);
        secondShape=view.findViewById(R.id.second_rectangle_shape);
        // Tapping the QR opens an enlarged copy of the same stored image URL in a child dialog
        // fragment.
        qrImageView.setOnClickListener(onClickListener);
    }
    /**
     * Only configures the HUD. It stays hidden until PostMerchantTransaction calls show().
     */
    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new ImageDialogFragment(qrImage).show(getChildFragmentManager(), TAG);
        }
    };
    /**
     * Picasso shows the logo placeholder while loading and scales the image to the ImageView's
     * bounds with fit(). Any exception thrown while building the request, such as one caused by an
     * empty URL, is swallowed, and the view keeps its current content.
     */
    public void setImg(String url, final ImageView imageView) {
        try {
            Picasso.with(getContext()).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
        }
    }
    public void PostMerchantTransaction(String MerchantCode, int userID, String noteNo, String billNo) {
        // The HUD is shown before the call is queued and dismissed on each handled path below: a
        // readable success, a read error, a non-2xx status and a network failure.
        this.hud.show();
        mAPIService1.PostMerchantTransactionWithMrchantCode(MerchantCode, userID, noteNo, billNo, "web", "123"
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android delivers these callbacks on the main thread, so the toast
                // and HUD calls can touch the UI directly.
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a string once; the reply is XML, which
                        // Constant.parseXML converts to JSON so that Gson can map it onto the
                        // model.
                        String xmlResponse = response.body().string();
                        String jsonResponse = Constant.parseXML(xmlResponse);
                        Gson gson = new Gson();
                        // The parsed reply is kept in a field, so it stays available after the
                        // callback returns.
                        postMerchantTransactionModel = gson.fromJson(jsonResponse, PostMerchantTransactionModel.class);

                        // The fragment may have been detached while the request was running, and a
                        // null context means no toast is shown.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), postMerchantTransactionModel.getMessageEn(), Toast.LENGTH_LONG).show();
                        }
                        QrFragment.this.hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        QrFragment.this.hud.dismiss();
                    }

                } else {
                    // A non-2xx status only hides the HUD, and the user gets no message.
                    QrFragment.this.hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures end here and only hide the HUD.
                QrFragment.this.hud.dismiss();
            }
        });
    }

}
