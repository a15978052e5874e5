/*
 * Describes one category as Strings: an id, a parentid, names and descriptions in several
 * variants, an image value and a shop count, plus a local isClickFromHome flag. Accessors read and
 * write fields unchanged. The implicit constructor leaves every String null and the flag false.
 */
package com.ralrilor.avenues.Models;

public class Category {

    /**
     * Unlike the String fields, this starts as false rather than null and is left out of toString.
     * A caller sets it through setClickFromHome, and it keeps that value until it is changed
     * again.
     */
    private boolean isClickFromHome = false;



    private String mainimage;

    private String descen;

    private String namelanguage3;

    private String namelanguage4;

    /**
     * A count held as text, so parse it before comparing; in string order, 10 sorts before 9.
     */
    private String shopscount;

    private String id;

    private String namearabic;

    private String descar;

    private String nameenglish;

    /**
     * Held as a String like id, so a match against a category id needs equals(), and a parentid
     * that was never set is null.
     */
    private String parentid;

    public boolean isClickFromHome() {
        return isClickFromHome;
    }

    public void setClickFromHome(boolean clickFromHome) {
        isClickFromHome = clickFromHome;
    }

    public String getMainimage() {
        return mainimage;
    }

    public void setMainimage(String mainimage) {
        this.mainimage = mainimage;
    }

    public String getDescen() {
        return descen;
    }

    public void setDescen(String descen) {
        this.descen = descen;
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

    public String getShopscount() {
        return shopscount;
    }

    public void setShopscount(String shopscount) {
        this.shopscount = shopscount;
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

    public String getDescar() {
        return descar;
    }

    public void setDescar(String descar) {
        this.descar = descar;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    public String toString() {
        return "ClassPojo [mainimage = " + mainimage + ", descen = " + descen + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", shopscount = " + shopscount + ", id = " + id + ", namearabic = " + namearabic + ", descar = " + descar + ", nameenglish = " + nameenglish + ", parentid = " + parentid + "]";
    }




}
