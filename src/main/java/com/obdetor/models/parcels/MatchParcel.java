/*
 * Wraps a single match id as a Parcelable so it can be passed as an Intent extra. The id is
 * written with writeValue and read with readValue, which keeps a null id intact.
 */
package com.obdetor.models.parcels;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchParcel implements Parcelable {

    /**
     * This is the only state, and both the public constructor and the Parcel constructor set it.
     */
    Long id;

    public Long getId() {
        return id;
    }

    public MatchParcel(Long id) {
        this.id = id;
    }

    protected MatchParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchParcel> CREATOR = new Creator<MatchParcel>() {
        @Override
        public MatchParcel createFromParcel(Parcel in) {
            return new MatchParcel(in);
        }

        @Override
        public MatchParcel[] newArray(int size) {
            return new MatchParcel[size];
        }
    };
}
