package com.ralvafen.hosplibrary.entities.myhosp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One site of a hospital with its phone numbers; passed to the map screen.
 */
public class HospItem implements Parcelable {

    public String hospName;
    public String phone1;
    public String phone2;
    public String phone3;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hospName);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(phone3);
    }

    public static final Creator<HospItem> CREATOR = new Creator<HospItem>() {
        @Override
        public HospItem createFromParcel(Parcel source) {
            HospItem item = new HospItem();
            item.hospName = source.readString();
            item.phone1 = source.readString();
            item.phone2 = source.readString();
            item.phone3 = source.readString();
            return item;
        }

        @Override
        public HospItem[] newArray(int size) {
            return new HospItem[size];
        }
    };
}
