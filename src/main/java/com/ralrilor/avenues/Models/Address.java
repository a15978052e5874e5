/*
 * Carries one location record as Strings: names, address text, and discount and category labels in
 * several language variants, plus identifiers, a phone number and coordinates. Gson can fill it
 * from JSON by matching keys to field names, and the key long is the one exception handled by an
 * annotation. Callers can also build one through the 42-argument constructor. Every getter and
 * setter reads or writes its field unchanged, so nothing here parses numbers, checks ids or picks
 * a language; the code that consumes the object does all of that.
 */
package com.ralrilor.avenues.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization, and since every
 * field is a String the whole object serializes with no extra work. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or renaming a field
 * therefore makes copies serialized earlier unreadable.
 */
public class Address implements Serializable {
    /**
     * Names come in parallel sets told apart by suffix (en or english, ar or arabic, language3,
     * language4). Each set is stored on its own, so a caller showing one language must read the
     * matching getter and handle null when the JSON left that variant out.
     */
    private String categorynameen;

    /**
     * Kept as the String exactly as received; code that does arithmetic with it must parse it and
     * handle a missing or non-numeric value itself.
     */
    private String firstdiscountvalue;

    private String firstdiscountnamelanguage3;

    private String firstdiscountnameen;

    /**
     * Descriptions exist only in the language3 and language4 variants; there is no base or ar
     * description field, so a description lookup for any other variant has nothing to read.
     */
    private String descriptionlanguage3;

    private String namelanguage3;

    private String namelanguage4;

    private String categorynamear;

    private String fulladdressar;

    private String firstdiscountnamear;

    private String countrynamear;

    /**
     * long is a Java keyword and cannot name a field, so this annotation maps the JSON key long
     * onto longe. Without it, longe would stay null after Gson parsing. Renaming longe keeps the
     * mapping as long as the annotation stays.
     */
    @SerializedName("long")
    private String longe;

    /**
     * The full address is held as one preformatted string per language, separate from the area,
     * city and country name fields; the class never combines those fields or keeps them in step
     * with it.
     */
    private String fulladdressen;

    /**
     * areaid, cityid, countryid, merchantid and id are all Strings, so comparisons need equals()
     * rather than ==, and a value of 07 does not match 7.
     */
    private String areaid;

    private String areanamear;

    private String logoimage;

    private String id;

    /**
     * text, textar, textlanguage3 and textlanguage4 form another parallel set. The class never
     * falls back from one variant to another, so a blank variant stays blank unless the caller
     * substitutes a different one.
     */
    private String text;

    private String namearabic;

    private String citynamelanguage4;

    /**
     * lat and longe stay as text. Turning them into numbers with Double.parseDouble throws
     * NullPointerException when the key was absent and NumberFormatException on non-numeric text,
     * so callers must guard both cases.
     */
    private String lat;

    private String citynamelanguage3;

    private String areanamelanguage3;

    private String countrynamelanguage3;

    private String fulladdresslanguage4;

    private String countrynamelanguage4;

    private String fulladdresslanguage3;

    private String areaname;

    private String areanamelanguage4;

    private String textar;

    private String cityname;

    private String countryname;

    /**
     * Stored as received with no format check; leading zeros or a plus sign survive because the
     * value is never converted to a number.
     */
    private String mobile;

    private String cityid;

    private String countryid;

    /**
     * merchantid and id are separate fields and nothing here ties one to the other, so code that
     * groups records must choose which one it keys on.
     */
    private String merchantid;

    private String citynamear;

    private String descriptionlanguage4;

    private String firstdiscountnamelanguage4;

    private String nameenglish;

    private String textlanguage3;

    private String textlanguage4;

    /**
     * The parameters are positional and all of type String, so swapping two arguments still
     * compiles and silently stores values under the wrong fields. Their order matches the field
     * declarations, with longe as the twelfth. Gson does not call this constructor: when a class
     * has no no-argument constructor, Gson allocates the object without running any constructor
     * and sets fields by reflection, so keys absent from the JSON leave their fields null.
     */
    public Address(String categorynameen, String firstdiscountvalue, String firstdiscountnamelanguage3, String firstdiscountnameen, String descriptionlanguage3, String namelanguage3, String namelanguage4, String categorynamear, String fulladdressar, String firstdiscountnamear, String countrynamear, String longe, String fulladdressen, String areaid, String areanamear, String logoimage, String id, String text, String namearabic, String citynamelanguage4, String lat, String citynamelanguage3, String areanamelanguage3, String countrynamelanguage3, String fulladdresslanguage4, String countrynamelanguage4, String fulladdresslanguage3, String areaname, String areanamelanguage4, String textar, String cityname, String countryname, String mobile, String cityid, String countryid, String merchantid, String citynamear, String descriptionlanguage4, String firstdiscountnamelanguage4, String nameenglish, String textlanguage3, String textlanguage4) {
        this.categorynameen = categorynameen;
        this.firstdiscountvalue = firstdiscountvalue;
        this.firstdiscountnamelanguage3 = firstdiscountnamelanguage3;
        this.firstdiscountnameen = firstdiscountnameen;
        this.descriptionlanguage3 = descriptionlanguage3;
        this.namelanguage3 = namelanguage3;
        this.namelanguage4 = namelanguage4;
        this.categorynamear = categorynamear;
        this.fulladdressar = fulladdressar;
        this.firstdiscountnamear = firstdiscountnamear;
        this.countrynamear = countrynamear;
        this.longe = longe;
        this.fulladdressen = fulladdressen;
        this.areaid = areaid;
        this.areanamear = areanamear;
        this.logoimage = logoimage;
        this.id = id;
        this.text = text;
        this.namearabic = namearabic;
        this.citynamelanguage4 = citynamelanguage4;
        this.lat = lat;
        this.citynamelanguage3 = citynamelanguage3;
        this.areanamelanguage3 = areanamelanguage3;
        this.countrynamelanguage3 = countrynamelanguage3;
        this.fulladdresslanguage4 = fulladdresslanguage4;
        this.countrynamelanguage4 = countrynamelanguage4;
        this.fulladdresslanguage3 = fulladdresslanguage3;
        this.areaname = areaname;
        this.areanamelanguage4 = areanamelanguage4;
        this.textar = textar;
        this.cityname = cityname;
        this.countryname = countryname;
        this.mobile = mobile;
        this.cityid = cityid;
        this.countryid = countryid;
        this.merchantid = merchantid;
        this.citynamear = citynamear;
        this.descriptionlanguage4 = descriptionlanguage4;
        this.firstdiscountnamelanguage4 = firstdiscountnamelanguage4;
        this.nameenglish = nameenglish;
        this.textlanguage3 = textlanguage3;
        this.textlanguage4 = textlanguage4;
    }

    public String getCategorynameen() {
        return categorynameen;
    }

    /**
     * Like every setter in this class, this stores the argument as given, null included, and
     * leaves the sibling language fields untouched.
     */
    public void setCategorynameen(String categorynameen) {
        this.categorynameen = categorynameen;
    }

    public String getFirstdiscountvalue() {
        return firstdiscountvalue;
    }

    public void setFirstdiscountvalue(String firstdiscountvalue) {
        this.firstdiscountvalue = firstdiscountvalue;
    }

    public String getFirstdiscountnamelanguage3() {
        return firstdiscountnamelanguage3;
    }

    public void setFirstdiscountnamelanguage3(String firstdiscountnamelanguage3) {
        this.firstdiscountnamelanguage3 = firstdiscountnamelanguage3;
    }

    public String getFirstdiscountnameen() {
        return firstdiscountnameen;
    }

    public void setFirstdiscountnameen(String firstdiscountnameen) {
        this.firstdiscountnameen = firstdiscountnameen;
    }

    public String getDescriptionlanguage3() {
        return descriptionlanguage3;
    }

    public void setDescriptionlanguage3(String descriptionlanguage3) {
        this.descriptionlanguage3 = descriptionlanguage3;
    }

    public String getNamelanguage3() {
        return namelanguage3;
    }

    public void setNamelanguage3(String namelanguage3) {
        this.namelanguage3 = namelanguage3;
    }

    public String getNamelanguage4() {
        return namelanguage4;
    }

    public void setNamelanguage4(String namelanguage4) {
        this.namelanguage4 = namelanguage4;
    }

    public String getCategorynamear() {
        return categorynamear;
    }

    public void setCategorynamear(String categorynamear) {
        this.categorynamear = categorynamear;
    }

    public String getFulladdressar() {
        return fulladdressar;
    }

    public void setFulladdressar(String fulladdressar) {
        this.fulladdressar = fulladdressar;
    }

    public String getFirstdiscountnamear() {
        return firstdiscountnamear;
    }

    public void setFirstdiscountnamear(String firstdiscountnamear) {
        this.firstdiscountnamear = firstdiscountnamear;
    }

    public String getCountrynamear() {
        return countrynamear;
    }

    public void setCountrynamear(String countrynamear) {
        this.countrynamear = countrynamear;
    }

    /**
     * Gson works on fields, not accessors, so these names need not match the field. getLong and
     * setLong read and write longe, the field that the annotated long key fills.
     */
    public String getLong() {
        return longe;
    }

    public void setLong(String longe) {
        this.longe = longe;
    }

    public String getFulladdressen() {
        return fulladdressen;
    }

    public void setFulladdressen(String fulladdressen) {
        this.fulladdressen = fulladdressen;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreanamear() {
        return areanamear;
    }

    public void setAreanamear(String areanamear) {
        this.areanamear = areanamear;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public void setLogoimage(String logoimage) {
        this.logoimage = logoimage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNamearabic() {
        return namearabic;
    }

    public void setNamearabic(String namearabic) {
        this.namearabic = namearabic;
    }

    public String getCitynamelanguage4() {
        return citynamelanguage4;
    }

    public void setCitynamelanguage4(String citynamelanguage4) {
        this.citynamelanguage4 = citynamelanguage4;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCitynamelanguage3() {
        return citynamelanguage3;
    }

    public void setCitynamelanguage3(String citynamelanguage3) {
        this.citynamelanguage3 = citynamelanguage3;
    }

    public String getAreanamelanguage3() {
        return areanamelanguage3;
    }

    public void setAreanamelanguage3(String areanamelanguage3) {
        this.areanamelanguage3 = areanamelanguage3;
    }

    public String getCountrynamelanguage3() {
        return countrynamelanguage3;
    }

    public void setCountrynamelanguage3(String countrynamelanguage3) {
        this.countrynamelanguage3 = countrynamelanguage3;
    }

    public String getFulladdresslanguage4() {
        return fulladdresslanguage4;
    }

    public void setFulladdresslanguage4(String fulladdresslanguage4) {
        this.fulladdresslanguage4 = fulladdresslanguage4;
    }

    public String getCountrynamelanguage4() {
        return countrynamelanguage4;
    }

    public void setCountrynamelanguage4(String countrynamelanguage4) {
        this.countrynamelanguage4 = countrynamelanguage4;
    }

    public String getFulladdresslanguage3() {
        return fulladdresslanguage3;
    }

    public void setFulladdresslanguage3(String fulladdresslanguage3) {
        this.fulladdresslanguage3 = fulladdresslanguage3;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAreanamelanguage4() {
        return areanamelanguage4;
    }

    public void setAreanamelanguage4(String areanamelanguage4) {
        this.areanamelanguage4 = areanamelanguage4;
    }

    public String getTextar() {
        return textar;
    }

    public void setTextar(String textar) {
        this.textar = textar;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getCitynamear() {
        return citynamear;
    }

    public void setCitynamear(String citynamear) {
        this.citynamear = citynamear;
    }

    public String getDescriptionlanguage4() {
        return descriptionlanguage4;
    }

    public void setDescriptionlanguage4(String descriptionlanguage4) {
        this.descriptionlanguage4 = descriptionlanguage4;
    }

    public String getFirstdiscountnamelanguage4() {
        return firstdiscountnamelanguage4;
    }

    public void setFirstdiscountnamelanguage4(String firstdiscountnamelanguage4) {
        this.firstdiscountnamelanguage4 = firstdiscountnamelanguage4;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public String getTextlanguage3() {
        return textlanguage3;
    }

    public void setTextlanguage3(String textlanguage3) {
        this.textlanguage3 = textlanguage3;
    }

    public String getTextlanguage4() {
        return textlanguage4;
    }

    public void setTextlanguage4(String textlanguage4) {
        this.textlanguage4 = textlanguage4;
    }

    /**
     * Joins the fields into one debug line in declaration order, printing null for unset fields.
     * longe is the one field not included, so lat appears here without its pair.
     */
    @Override
    public String toString() {
        return "ClassPojo [categorynameen = " + categorynameen + ", firstdiscountvalue = " + firstdiscountvalue + ", firstdiscountnamelanguage3 = " + firstdiscountnamelanguage3 + ", firstdiscountnameen = " + firstdiscountnameen + ", descriptionlanguage3 = " + descriptionlanguage3 + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", categorynamear = " + categorynamear + ", fulladdressar = " + fulladdressar + ", firstdiscountnamear = " + firstdiscountnamear + ", countrynamear = " + countrynamear + ", fulladdressen = " + fulladdressen + ", areaid = " + areaid + ", areanamear = " + areanamear + ", logoimage = " + logoimage + ", id = " + id + ", text = " + text + ", namearabic = " + namearabic + ", citynamelanguage4 = " + citynamelanguage4 + ", lat = " + lat + ", citynamelanguage3 = " + citynamelanguage3 + ", areanamelanguage3 = " + areanamelanguage3 + ", countrynamelanguage3 = " + countrynamelanguage3 + ", fulladdresslanguage4 = " + fulladdresslanguage4 + ", countrynamelanguage4 = " + countrynamelanguage4 + ", fulladdresslanguage3 = " + fulladdresslanguage3 + ", areaname = " + areaname + ", areanamelanguage4 = " + areanamelanguage4 + ", textar = " + textar + ", cityname = " + cityname + ", countryname = " + countryname + ", mobile = " + mobile + ", cityid = " + cityid + ", countryid = " + countryid + ", merchantid = " + merchantid + ", citynamear = " + citynamear + ", descriptionlanguage4 = " + descriptionlanguage4 + ", firstdiscountnamelanguage4 = " + firstdiscountnamelanguage4 + ", nameenglish = " + nameenglish + ", textlanguage3 = " + textlanguage3 + ", textlanguage4 = " + textlanguage4 + "]";
    }
}
