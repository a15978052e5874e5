/*
 * Input checks come in two groups. The String overloads are pure predicates with no side effects.
 * The view overloads return false and also report the problem: they set an error on the EditText,
 * or on the TextInputLayout for the birth date, show a Toast, or make a label visible. Most view
 * checks never clear an earlier error when the input becomes valid. Only validateBirthDate and
 * validateDropDownView reset their indicator on success. Each view overload dereferences
 * getEditText(), so the layout must wrap an EditText.
 */
package com.ralrilor.avenues.Utills;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.asksira.dropdownview.DropDownView;
import com.ralrilor.avenues.R;

import java.util.Calendar;

public class Validation {


    /**
     * Returns false only for null or "". Whitespace such as "  " passes.
     */
    public static boolean validateFields(String etFiled) {
        if (TextUtils.isEmpty(etFiled))
            return false;

        return true;
    }

    public static boolean validateEmail(String etEmail) {
        if (TextUtils.isEmpty(etEmail) || !Patterns.EMAIL_ADDRESS.matcher(etEmail).matches())
            return false;

        return true;
    }

    /**
     * The length test runs before the pattern, so "1234567" fails on length alone, while
     * "12345678" is then checked against Patterns.PHONE.
     */
    public static boolean validatePhone(String etPhone) {
        if (TextUtils.isEmpty(etPhone) || etPhone.length() < 8
                || !Patterns.PHONE.matcher(etPhone).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Every character counts, including spaces: "abcde" fails and "abcdef" passes.
     */
    public static boolean validatePassword(String etPassword) {
        if (TextUtils.isEmpty(etPassword) || etPassword.length() < 6) {
            return false;
        }
        return true;
    }


    /**
     * Checks only that the field is not empty. No email or user-name format is checked.
     */
    public static boolean validateEmailOrUserName(TextInputLayout inputLayout) {
        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.email_or_user_name_can_not_be_empty));
            return false;
        }

        return true;
    }

    /**
     * Only the length of phoneNumberLength is used, not its content. A template such as "00000000"
     * requires exactly 8 typed characters, and the error message ends with " 8".
     */
    public static boolean validatePhoneNumber(TextInputLayout inputLayout,String phoneNumberLength) {
        boolean result = true;

        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.phone_number_can_not_be_empty));
            result = false;
        }
        else if (inputLayout.getEditText().getText().toString().length() != phoneNumberLength.length()) {
            inputLayout.getEditText().setError(inputLayout.getContext().getString(R.string.phone_number_length) + " "+ phoneNumberLength.length());
            result = false;
        }

        return result;
    }

    /**
     * This overload only checks that the field is not empty.
     */
    public static boolean validatePhoneNumber(TextInputLayout inputLayout) {
        boolean result = true;

        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.phone_number_can_not_be_empty));
            result = false;
        }

        return result;
    }

    /**
     * Emptiness is tested first, so an empty field shows the empty-field message rather than the
     * length message. The minimum of 6 characters matches the String overload.
     */
    public static boolean validatePassword(TextInputLayout inputLayout) {
        boolean result = true;

        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.password_can_not_be_empty));
            result = false;
        }
        else if (inputLayout.getEditText().getText().toString().length() < 6) {
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.password_must_be_more_than_6_charcters));
            result = false;
        }

        return result;
    }

    /**
     * The text is not trimmed, so a field holding only spaces counts as filled.
     */
    public static boolean validateRequiredFiled (EditText editText ){
        boolean result = true;

        if(editText.getText().toString().isEmpty()){
            editText.setError(editText.getContext().getString(R.string.required));
            result = false;
        }

        return result;
    }

    public static boolean validateRequiredFiledTextInputLayout (TextInputLayout inputLayout ){
        boolean result = true;

        if(inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.required));
            result = false;
        }

        return result;
    }

    /**
     * selectedMonth is compared with Calendar.MONTH, which is zero-based, so callers must pass a
     * zero-based month too. Each check is reached only when the earlier ones pass, so a future
     * year is reported before a future month or day. Errors go on the layout and are cleared when
     * the date is valid.
     */
    public static boolean validateBirthDate (TextInputLayout inputLayout,int selectedYear , int selectedMonth , int selectedDay){
        boolean result = true;
        Calendar calendar = Calendar.getInstance();

        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.setError(inputLayout.getEditText().getContext().getString(R.string.required));
            result = false;
        }
        else if (selectedYear > calendar.get(calendar.YEAR)){
            inputLayout.setError(inputLayout.getEditText().getContext().getString(R.string.this_year_invalid));
            result = false;
        }
        else if (selectedMonth > calendar.get(calendar.MONTH) && selectedYear >= calendar.get(calendar.YEAR)){
            inputLayout.setError(inputLayout.getEditText().getContext().getString(R.string.this_month_invalid));
            result = false;
        } else if (selectedDay > calendar.get(calendar.DAY_OF_MONTH)
                && selectedMonth >= calendar.get(calendar.MONTH) && selectedYear >= calendar.get(calendar.YEAR)){
            inputLayout.setError(inputLayout.getEditText().getContext().getString(R.string.this_day_invalid));
            result = false;
        }
        else {
            inputLayout.setError(null);
        }

        return result;
    }

    /**
     * Emptiness is tested before the pattern, so an empty field shows "required" rather than
     * "invalid".
     */
    public static boolean validateEmail(TextInputLayout textInputLayout) {

        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.required));
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(textInputLayout.getEditText().getText().toString()).matches()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.email_is_invalid));
            return false;
        }

        return true;
    }

    /**
     * Checks only that the field is not empty; equality with the password is left to
     * validatePasswordMatch.
     */
    public static boolean validateConfirmPassword (TextInputLayout inputLayout){
        boolean result = true;

        if (inputLayout.getEditText().getText().toString().isEmpty()){
            inputLayout.getEditText().setError(inputLayout.getEditText().getContext().getString(R.string.required));
            result = false;
        }

        return result;
    }

    /**
     * The comparison is exact and case-sensitive, and the error goes on the first field, not the
     * confirm field. Two empty fields count as matching, so emptiness has to be checked
     * separately.
     */
    public static boolean validatePasswordMatch (TextInputLayout password , TextInputLayout confirmPassword){

        if (!password.getEditText().getText().toString().equals(confirmPassword
                .getEditText().getText().toString())){
            password.getEditText().setError(password.getEditText().getContext().getString(R.string.password_not_matach));
            return false;
        }

        return true;
    }

    /**
     * Only the empty string is rejected, and memberShipType must not be null. The Toast uses the
     * application context.
     */
    public static boolean validateMemberShipType(FragmentActivity context, String memberShipType){

        if (memberShipType.equals("")){
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.please_select_member_ship_type),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A selecting position of -1 means nothing is selected. textView is then shown; otherwise it
     * is set to GONE, so it takes no space in the layout.
     */
    public static boolean validateDropDownView(DropDownView dropDownView,TextView textView){
        boolean isValidate = true;

        if (dropDownView.getSelectingPosition() == -1){
            textView.setVisibility(View.VISIBLE);
            isValidate = false;
        }else {
            textView.setVisibility(View.GONE);
        }

        return isValidate;
    }

}
