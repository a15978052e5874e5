/*
 * Runs Validation's static checks against real widgets built with the app theme and reads back the
 * error each check leaves. field() builds a TextInputLayout around a TextInputEditText and
 * remembers it in last. assertError therefore reads the error of the most recently built field and
 * must come right after the call that built it. Birth dates are the exception: their error is read
 * from the layout itself, not from its EditText.
 */
package com.ralrilor.avenues.Utills;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.asksira.dropdownview.DropDownView;
import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidationTest extends AppTestSupport {

    /**
     * The design-library widgets are inflated with the app theme because they need its attributes
     * to be created.
     */
    private final ContextThemeWrapper themed = new ContextThemeWrapper(context(), R.style.AppTheme);

    @Test
    public void email() {
        // Empty input fails with "Required" before the format check runs.
        assertFalse(Validation.validateEmail(field("")));
        assertError("Required");
        assertFalse(Validation.validateEmail(field("sara@example")));
        assertError("Email is invalid");
        assertTrue(Validation.validateEmail(field("sara@example.com")));
    }

    @Test
    public void phoneLengthFollowsCountryNumberFormat() {
        assertFalse(Validation.validatePhoneNumber(field(""), "791234567"));
        assertError("Phone number can not be empty");
        // The second argument is a sample number whose length sets the required length: the sample
        // has 9 digits, so a 10-digit entry fails with "9" in the message, and a 9-digit entry
        // passes.
        assertFalse(Validation.validatePhoneNumber(field("7912345678"), "791234567"));
        assertError("The phone number must have this many digits: 9");
        assertTrue(Validation.validatePhoneNumber(field("791111111"), "791234567"));
        // The one-argument overload checks only for emptiness here, so the 4-character "0791"
        // passes.
        assertFalse(Validation.validatePhoneNumber(field("")));
        assertError("Phone number can not be empty");
        assertTrue(Validation.validatePhoneNumber(field("0791")));
    }

    @Test
    public void passwordLengthAndMatch() {
        assertFalse(Validation.validatePassword(field("")));
        assertError("Password can not be empty");
        // Five characters fail and six ("secret") pass, so 6 is the inclusive minimum.
        assertFalse(Validation.validatePassword(field("secr1")));
        assertError("Password must have at least 6 characters");
        assertTrue(Validation.validatePassword(field("secret")));
        assertFalse(Validation.validateConfirmPassword(field("")));
        assertError("Required");
        // On a mismatch the error goes on the first (password) field, not on the confirmation
        // field, which is why the password layout is kept in a local variable.
        TextInputLayout password = field("secret1");
        assertFalse(Validation.validatePasswordMatch(password, field("secret2")));
        assertEquals("Passwords do not match", password.getEditText().getError().toString());
        assertTrue(Validation.validatePasswordMatch(password, field("secret1")));
    }

    @Test
    public void birthDateNotInTheFuture() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH);
        // The text only has to be non-empty; an empty field fails with "Required" even when the
        // date is thirty years back.
        assertBirthDate("", year - 30, 0, 1, "Required");
        // Each of the next three cases moves one part of today one step into the future (year + 1,
        // then Calendar's zero-based month + 1, then day + 1), and each part has its own message.
        assertBirthDate("x", year + 1, 0, 1, "This year is invalid");
        assertBirthDate("x", year, month + 1, 1, "This month is invalid");
        assertBirthDate("x", year, month, day + 1, "This day is invalid");
        // The 31 December of last year and today itself both pass, so the check is inclusive of
        // today.
        assertBirthDate("x", year - 1, 11, 31, null);
        assertBirthDate("x", year, month, day, null);
    }

    @Test
    public void requiredFields() {
        assertFalse(Validation.validateRequiredFiledTextInputLayout(field("")));
        assertError("Required");
        assertTrue(Validation.validateRequiredFiledTextInputLayout(field("40")));
        // A plain EditText without a layout gets its error set on itself.
        EditText code = new EditText(themed);
        assertFalse(Validation.validateRequiredFiled(code));
        assertEquals("Required", code.getError().toString());
        assertFalse(Validation.validateEmailOrUserName(field("")));
        assertError("Email or user name can not be empty");
    }

    @Test
    public void dropDownAndMembershipTypeMustBeChosen() {
        // With no item selected the dropdown fails and the hidden label is made visible; selecting
        // position 1 passes and hides the label again.
        DropDownView country = new DropDownView(themed, null);
        country.setDropDownItemList(Arrays.asList("Jordan", "Oman"));
        TextView required = new TextView(themed);
        required.setVisibility(View.GONE);
        assertFalse(Validation.validateDropDownView(country, required));
        assertEquals(View.VISIBLE, required.getVisibility());
        country.setSelectingPosition(1);
        assertTrue(Validation.validateDropDownView(country, required));
        assertEquals(View.GONE, required.getVisibility());

        // A real activity is built because the membership check reports an empty choice with a
        // toast; any non-empty value such as "2" passes.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        assertFalse(Validation.validateMemberShipType(activity, ""));
        assertEquals("Please select a membership type", ShadowToast.getTextOfLatestToast());
        assertTrue(Validation.validateMemberShipType(activity, "2"));
    }

    /**
     * The most recent field built by field(), read by assertError and assertBirthDate.
     */
    private TextInputLayout last;

    private TextInputLayout field(String text) {
        last = new TextInputLayout(themed);
        last.addView(new TextInputEditText(themed));
        last.getEditText().setText(text);
        return last;
    }

    private void assertError(String message) {
        assertEquals(message, last.getEditText().getError().toString());
    }

    /**
     * A null error means the date is expected to pass; otherwise the check must fail and leave
     * exactly this message on the layout.
     */
    private void assertBirthDate(String text, int year, int month, int day, String error) {
        assertEquals(error == null, Validation.validateBirthDate(field(text), year, month, day));
        assertEquals(error, last.getError() == null ? null : last.getError().toString());
    }
}
