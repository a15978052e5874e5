/*
 * Checks Constant's helpers: parseXML returns the decoded text of the first string element and
 * returns an empty string for an unclosed element or a document with a DOCTYPE, and isRTL/isLTR
 * classify Arabic as right to left.
 */
package com.ralrilor.avenues.Utills;

import com.ralrilor.avenues.AppTestSupport;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConstantTest extends AppTestSupport {

    @Test
    public void parseXmlReadsFirstStringElement() {
        // The &amp; in the reply comes back as a plain &, so entities are decoded on the way out.
        assertEquals("{\"Result\":\"Sucess\",\"InviteLink\":\"http://h/invite?a=1&ref=\"}", Constant.parseXML(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                        + "{\"Result\":\"Sucess\",\"InviteLink\":\"http://h/invite?a=1&amp;ref=\"}</string>"));
        // With two string elements, only the first one's text is returned.
        assertEquals("first", Constant.parseXML("<reply><string>first</string><string>second</string></reply>"));
    }

    @Test
    public void parseXmlGivesEmptyOnBrokenReplyOrDoctype() {
        assertEquals("", Constant.parseXML("<string>{\"Result\":\"Sucess\"}"));
        // A DOCTYPE that declares its own entity gives an empty result, not the text with the
        // entity expanded.
        assertEquals("", Constant.parseXML("<!DOCTYPE string [<!ENTITY e \"injected\">]><string>reply &e;</string>"));
    }

    @Test
    public void arabicIsRightToLeftOnAnEnglishDevice() {
        // The default locale is set to English so the answer depends only on the locale passed in,
        // not on the device.
        Locale.setDefault(Locale.ENGLISH);
        assertTrue(Constant.isRTL(new Locale("ar")));
        assertFalse(Constant.isLTR(new Locale("ar")));
    }
}
