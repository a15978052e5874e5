/*
 * Holds one country entry as Strings: an id, names in four variants, a flag image value, and code,
 * countrypre and numberformat. Each field has a getter and a setter that pass the value through
 * unchanged. With only the implicit constructor, every field starts null until it is set.
 */
package com.ralrilor.avenues.Models;

public class Country {
    private String flagimage;

    /**
     * code, countrypre and numberformat are kept as raw text, and nothing here checks or applies
     * them, so how they are used is left entirely to the caller.
     */
    private String code;

    private String countrypre;

    private String namelanguage3;

    private String namelanguage4;

    private String id;

    private String namearabic;

    private String nameenglish;

    private String numberformat;

    public String getFlagimage() {
        return flagimage;
    }

    public void setFlagimage(String flagimage) {
        this.flagimage = flagimage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountrypre() {
        return countrypre;
    }

    public void setCountrypre(String countrypre) {
        this.countrypre = countrypre;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNamearabic() {
        return namearabic;
    }

    public void setNamearabic(String namearabic) {
        this.namearabic = namearabic;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public String getNumberformat() {
        return numberformat;
    }

    public void setNumberformat(String numberformat) {
        this.numberformat = numberformat;
    }

    /**
     * Lists all nine fields in declaration order, printing null for unset ones.
     */
    @Override
    public String toString() {
        return "ClassPojo [flagimage = " + flagimage + ", code = " + code + ", countrypre = " + countrypre + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", id = " + id + ", namearabic = " + namearabic + ", nameenglish = " + nameenglish + ", numberformat = " + numberformat + "]";
    }
}
