/*
 * Holds one area entry as Strings: an id, a cityid, a city name in English, and the area's name in
 * four variants. Getters and setters pass values through unchanged. Only the implicit no-argument
 * constructor exists, so every field starts null until it is set.
 */
package com.ralrilor.avenues.Models;

public class Area {
    private String namelanguage3;

    private String namelanguage4;

    private String id;

    private String namearabic;

    /**
     * Kept as a String, so matching an area to a city id needs equals(), and 07 and 7 do not
     * match.
     */
    private String cityid;

    private String nameenglish;

    private String citynameen;

    public String getNamelanguage3 ()
    {
        return namelanguage3;
    }

    public void setNamelanguage3 (String namelanguage3)
    {
        this.namelanguage3 = namelanguage3;
    }

    public String getNamelanguage4 ()
    {
        return namelanguage4;
    }

    public void setNamelanguage4 (String namelanguage4)
    {
        this.namelanguage4 = namelanguage4;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getNamearabic ()
    {
        return namearabic;
    }

    public void setNamearabic (String namearabic)
    {
        this.namearabic = namearabic;
    }

    public String getCityid ()
    {
        return cityid;
    }

    public void setCityid (String cityid)
    {
        this.cityid = cityid;
    }

    public String getNameenglish ()
    {
        return nameenglish;
    }

    public void setNameenglish (String nameenglish)
    {
        this.nameenglish = nameenglish;
    }

    public String getCitynameen ()
    {
        return citynameen;
    }

    public void setCitynameen (String citynameen)
    {
        this.citynameen = citynameen;
    }

    /**
     * Concatenates all seven fields into one line; a null field prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", id = "+id+", namearabic = "+namearabic+", cityid = "+cityid+", nameenglish = "+nameenglish+", citynameen = "+citynameen+"]";
    }

}
