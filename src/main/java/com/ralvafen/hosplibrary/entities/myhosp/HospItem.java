/*
 * Parcelable site with a name, three phone numbers, and latitude and longitude. writeToParcel and
 * CREATOR must write and read the same fields in the same order, the strings first and then the
 * two doubles; changing one side without the other shifts every later value.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One site of a hospital with its phone numbers and place; passed to the map screen.
 */
public class HospItem implements Parcelable {

    public String hospName;
    public String phone1;
    public String phone2;
    public String phone3;
    public double lat;
    public double lng;

    public String getHospName() {
        return hospName;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hospName);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(phone3);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public static final Creator<HospItem> CREATOR = new Creator<HospItem>() {
        @Override
        public HospItem createFromParcel(Parcel source) {
            // Built with the default constructor and filled field by field in writeToParcel's
            // order.
            HospItem item = new HospItem();
            item.hospName = source.readString();
            item.phone1 = source.readString();
            item.phone2 = source.readString();
            item.phone3 = source.readString();
            item.lat = source.readDouble();
            item.lng = source.readDouble();
            return item;
        }

        @Override
        public HospItem[] newArray(int size) {
            // Parcelable requires this so that arrays of sites can be unmarshalled.
            return new HospItem[size];
        }
    };
}
