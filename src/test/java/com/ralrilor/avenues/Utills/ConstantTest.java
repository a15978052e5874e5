package com.ralrilor.avenues.Utills;

import com.ralrilor.avenues.AppTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConstantTest extends AppTestSupport {

    @Test
    public void parseXmlReadsFirstStringElement() {
        assertEquals("{\"Result\":\"Sucess\",\"InviteLink\":\"http://h/invite?a=1&ref=\"}", Constant.parseXML(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                        + "{\"Result\":\"Sucess\",\"InviteLink\":\"http://h/invite?a=1&amp;ref=\"}</string>"));
        assertEquals("first", Constant.parseXML("<reply><string>first</string><string>second</string></reply>"));
    }

    @Test
    public void parseXmlGivesEmptyOnBrokenReplyOrDoctype() {
        assertEquals("", Constant.parseXML("<string>{\"Result\":\"Sucess\"}"));
        assertEquals("", Constant.parseXML("<!DOCTYPE string [<!ENTITY e \"injected\">]><string>reply &e;</string>"));
    }
}
