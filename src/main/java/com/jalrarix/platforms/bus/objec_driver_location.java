/*
 * Holds one driver location as longitude, latitude and speed, all strings, with getters and
 * setters; @Keep stops code shrinking from removing or renaming it.
 */
package com.jalrarix.platforms.bus;

import androidx.annotation.Keep;

@Keep
public class objec_driver_location {


    private String longitude;
    private String latitude;
    private String Speed;

    /**
     * Parameter order is longitude, latitude, then speed.
     */
    public objec_driver_location(String longtitude, String latitude, String speed){
        this.longitude = longtitude;
        this.latitude = latitude;
        this.Speed= speed;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longitude;
    }

    public String getSpeed(){
        return Speed;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longitude = longtitude;
    }

    public void setSpeed(String speed){
        Speed = speed;
    }

}
