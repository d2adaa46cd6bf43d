/*
 * Plain data holder for one city entry: names and region in two languages, an ISO2 code and
 * coordinates, exposed both as public fields and through getter/setter pairs.
 */
package com.dorrovel.LibanonPrayerTime.PrayerTimeCity;

public class CityModel {

    /**
     * Fields are public, so direct writes bypass the setters; each getter simply returns its
     * field.
     */
    public String city_name;

    //City_iso_code or country_iso_code ISO2
    public String iso2;

    //Region name
    public String region_name;

    public String city_name_ar;

    public String region_name_ar;



    //Latitude in degrees with negative values representing south
    public double lat;

    //Longitude in degrees with negative values representing west
    public double lng;


    public String getCityName() {
        return city_name;
    }
    public void setCityName(String cityName) {
        this.city_name = cityName;
    }


    public String getCityIsoCode() {
        return iso2;
    }
    public void setCityISoCode(String city_iso_code) {
        this.iso2 = city_iso_code;
    }


    public String getCityRegion() {
        return region_name;
    }
    public void setCityRegion(String city_region) {
        this.region_name = city_region;
    }


    public String getCityName_ar() {
        return city_name_ar;
    }
    public void setCityName_ar(String city_name_ar) {
        this.city_name_ar = city_name_ar;
    }


    public String getCityRegion_ar() {
        return region_name_ar;
    }
    public void setCityRegion_ar(String city_region_ar) {
        this.region_name_ar = city_region_ar;
    }



    /**
     * Boxes the primitive field, so the result is never null; an unset model gives 0.0.
     */
    public Double getCityLat() {
        return lat;
    }
    /**
     * Unboxes the argument, so passing null throws NullPointerException; the same holds for
     * setCityLng.
     */
    public void setCityLat(Double city_lat) {
        this.lat = city_lat;
    }


    public Double getCityLng() {
        return lng;
    }
    public void setCityLng(Double city_lng) {
        this.lng = city_lng;
    }

}
