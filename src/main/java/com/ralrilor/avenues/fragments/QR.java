/*
 * Shows the signed-in user's QR image and lets them record a redemption by typing a five-part code
 * and a bill amount into a dialog. onCreateView reads the user's details from the "tokenDetail"
 * shared preferences, prepares the progress overlay, loads the QR image with Picasso and attaches
 * the redeem handler. In the dialog, filling one code box moves focus to the next. On submit, the
 * five parts are joined into one code and sent with the user id, note and bill through
 * PostMerchantTransactionWithMrchantCode. The response body is passed through Constant.parseXML
 * and Gson, and its English message is shown as a toast.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class QR extends Fragment {
    /**
     * Filled from shared preferences in onCreateView; qr_path is the image source handed to
     * Picasso.
     */
    String USER_Name,expired_date,qr_path;
    public SharedPreferences mySharedPreferences;
    TextView userName,expired_txt;
    ImageView qr_scan,update_icon;
    Button REDEEM;
    /**
     * Kept as text and converted with Integer.parseInt only when a redemption is submitted;
     * Integer.parseInt throws NumberFormatException for text that is not a whole number.
     */
    String userID="";
    PostMerchantTransactionModel postMerchantTransactionModel;
    KProgressHUD hud;
    /**
     * Kept as fields so the listeners inside the redeem dialog can reach the dialog that is
     * currently shown; a new one replaces them on each redeem click.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    private RetrofitInterface mAPIService1;
    private ImageView firstShape;
    private ImageView secondShape;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_qr, container, false);
        mAPIService1 = NetworkUtil.getRetrofit();
        initView(view);
        // Has to follow initView, because it sets images on firstShape and secondShape, which
        // initView looks up.
        checkLanguageAndModifyDesign();
        // Any missing key comes back as an empty string.
        mySharedPreferences=getActivity().getSharedPreferences("tokenDetail",  Context.MODE_PRIVATE);
        USER_Name  =  mySharedPreferences.getString("Username", "");
        expired_date  =  mySharedPreferences.getString("expiredate", "");
        userID  =  mySharedPreferences.getString("UserID", "");
        qr_path  =  mySharedPreferences.getString("QR", "");
        // hud is created here, so it exists before any redeem click can call
        // PostMerchantTransaction.
        progress();
        // Loads the stored QR path into qr_scan; setImg swallows any exception thrown while the
        // load is being set up.
        setImg(qr_path,qr_scan);
        setClickOnRedeem();

        return view;
    }

    /**
     * Only when Constant.language is "ar" are the two shape views given the drawables named for
     * the left and right sides; any other language keeps the layout's own images.
     */
    private void checkLanguageAndModifyDesign() {
        if (Constant.language.equals("ar")) {
            firstShape.setImageResource(R.drawable.left_shape_qr_fragment);
            secondShape.setImageResource(R.drawable.right_shape_qr_fragmnet);
        }
    }

    private void setClickOnRedeem() {
        REDEEM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh builder and layout are made on every click, so text typed into an
                // earlier dialog does not carry over.
                builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                // A null parent is used because the dialog supplies the container when the layout
                // is set with setView.
                View layout = getActivity().getLayoutInflater().inflate(R.layout.redeem_dialog, null);
                final EditText    edit_txt1        = layout.findViewById(R.id.edit_txt1);
                final EditText    edit_txt2        = layout.findViewById(R.id.edit_txt2);
                final EditText    edit_txt3        = layout.findViewById(R.id.edit_txt3);
                final EditText    edit_txt4        = layout.findViewById(R.id.edit_txt4);
                final EditText    edit_txt5        = layout.findViewById(R.id.edit_txt5);
                final EditText    Bill             = layout.findViewById(R.id.Bill);
                final EditText    note             = layout.findViewById(R.id.note);
                Button    close          = layout.findViewById(R.id.close1);
                // This local button shadows the REDEEM field and is the dialog's submit button,
                // not the fragment's.
                final Button    REDEEM   = layout.findViewById(R.id.redem);

                // Boxes one to four each have a watcher that moves focus on. For example, typing
                // one character into box 1 clears its focus and focuses box 2. Box 5 has no
                // watcher, so focus stays there.
                edit_txt1.addTextChangedListener( new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Focus moves only when the length is exactly 1; deleting a character back
                        // to empty does not move focus back.
                        if(edit_txt1.length()==1){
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
                edit_txt2.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(edit_txt2.length()==1){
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
                edit_txt3.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(edit_txt3.length()==1){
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
                edit_txt4.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(edit_txt4.length()==1){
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


                REDEEM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The && chain stops at the first field that fails, so the request is sent
                        // only after all five boxes and Bill pass. The note is never checked and
                        // may be empty.
                        if(Validation.validateRequiredFiled(edit_txt1)&&Validation.validateRequiredFiled(edit_txt2)&&
                                Validation.validateRequiredFiled(edit_txt3)&&Validation.validateRequiredFiled(edit_txt3)&&
                                Validation.validateRequiredFiled(edit_txt4)&&Validation.validateRequiredFiled(edit_txt5)&&
                                Validation.validateRequiredFiled(Bill)){
                            String txt1 = edit_txt1.getText().toString();
                            String txt2 = edit_txt2.getText().toString();
                            String txt3 = edit_txt3.getText().toString();
                            String txt4 = edit_txt4.getText().toString();
                            String txt5 = edit_txt5.getText().toString();
                            String Notes = note.getText().toString();
                            String bill = Bill.getText().toString();
                            // Boxes holding "A", "B", "C", "D" and "E" give the code "ABCDE", in
                            // box order.
                            String trasactionCode=txt1+txt2+txt3+txt4+txt5;
                            int userId=Integer.parseInt(userID);
                            PostMerchantTransaction(trasactionCode,userId,Notes,bill);
                            // The dialog closes once the request is enqueued; from then on the
                            // overlay shown by PostMerchantTransaction tracks the request.
                            dialog.dismiss();

                        }
                    }
                });
                // The dialog field is assigned here, before the dialog is shown, so it is set
                // before either the submit or the close listener can run.
                builder.setView(layout);
                dialog = builder.create();
                dialog.show();
                // Close only dismisses the dialog; no request is sent.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Binds the views of fragment_qr. It must run before anything uses qr_scan, REDEEM, firstShape
     * or secondShape.
     */
    private void initView(View view){
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        userName=view.findViewById(R.id.shop_name_text_view_fragment_qr);
        expired_txt=view.findViewById(R.id.description_shop_text_view_fragment_qr);
        qr_scan = view.findViewById(R.id.qr_code_image_view);
        REDEEM=view.findViewById(R.id.redeem);
        update_icon=view.findViewById(R.id.update);

        firstShape = view.findViewById(R.id.first_rectangle_shape);
        secondShape = view.findViewById(R.id.second_rectangle_shape);

    }

    /**
     * Only configures the overlay; PostMerchantTransaction shows it when a request starts.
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

    /**
     * Picasso loads the image asynchronously, shows the logo placeholder meanwhile, and fit()
     * scales it to the ImageView's size. Any exception thrown while building the request is caught
     * and ignored, so the view keeps whatever image it already had.
     */
    public void setImg(String userImage ,ImageView image){
        try {
            Picasso.with(getContext()).load(userImage)
                    .placeholder(R.drawable.logo_avain).fit().into(image);

        }catch (Exception e){ }
    }

    /**
     * Shows the overlay, then enqueues the call, so this returns before the server answers.
     */
    public void PostMerchantTransaction(String trasactionCode,int userID,String Notes,String bill){
        hud.show();

        mAPIService1.PostMerchantTransactionWithMrchantCode(trasactionCode,userID,Notes,bill,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // As in the promotion fetch, the body text goes through Constant.parseXML
                        // before Gson parses it into PostMerchantTransactionModel.
                        String json = Constant.parseXML(response.body().string());
                        Gson gson= new Gson();
                        postMerchantTransactionModel= gson.fromJson(json, PostMerchantTransactionModel.class);
                        // The response can arrive after the fragment has been detached; in that
                        // case no toast is shown, but the overlay is still dismissed.
                        if (getActivity() != null) {
                            // The server's English message is shown as it is, whatever the outcome
                            // reported in the model.
                            Toast.makeText(getActivity(), postMerchantTransactionModel.getMessageEn(), Toast.LENGTH_LONG).show();
                        }
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The overlay is also dismissed when the body cannot be read, so it does
                        // not stay on screen.
                        hud.dismiss();
                    }
                } else {
                    // A non-success HTTP status closes the overlay without showing any message.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure also closes the overlay without showing any message.
                hud.dismiss();
            }
        });

    }
}
