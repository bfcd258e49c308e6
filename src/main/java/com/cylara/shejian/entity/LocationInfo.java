/*
 * Mutable position record whose toString gives a single-line text form.
 */
package com.cylara.shejian.entity;

public final class LocationInfo
{
    public double latitude;
    public double longitude;
    public double speed;
    public int locType;
    public String name;
    public String street;

    /**
     * With latitude 1.5, longitude 2.0 and the other fields unset, this gives "lati:1.5
     * longitu:2.0 name:null street:null speed:0.0 locType:0".
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("lati:").append(latitude).append(" longitu:").append(longitude);
        stringBuilder.append(" name:").append(name).append(" street:").append(street);
        stringBuilder.append(" speed:").append(speed).append(" locType:").append(locType);
        return stringBuilder.toString();
    }
}
