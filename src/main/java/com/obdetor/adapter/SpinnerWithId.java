/*
 * Pairs a display string with an id of any type for spinner entries, and writes itself to and
 * reads itself from a Parcel. toString returns only the value, which is the text an ArrayAdapter
 * shows for each entry.
 */
package com.obdetor.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SpinnerWithId implements Parcelable{

    public String value;
    public Object id;
    public SpinnerWithId(String value, Object id){
        this.value = value;
        this.id = id;
    }

    protected SpinnerWithId(Parcel in) {
        value = in.readString();
        // Reads in the same order writeToParcel writes, value then id, using the Long class loader
        // for the id.
        id = in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString(){
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        // writeValue accepts only types Parcel supports, so id must be one of them when written.
        dest.writeValue(id);
    }

    public static final Creator<SpinnerWithId> CREATOR = new Creator<SpinnerWithId>() {
        @Override
        public SpinnerWithId createFromParcel(Parcel in) {
            return new SpinnerWithId(in);
        }

        @Override
        public SpinnerWithId[] newArray(int size) {
            return new SpinnerWithId[size];
        }
    };
}
