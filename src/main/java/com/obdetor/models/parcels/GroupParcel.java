/*
 * Carries a group's id, code, name and public flag between Android components as a Parcelable.
 * writeToParcel writes the four fields, and CREATOR and the Parcel constructor read them back in
 * the same order.
 */
package com.obdetor.models.parcels;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupParcel implements Parcelable {

    Long id;
    String code;
    String name;
    Boolean isPublic;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public GroupParcel(Long id, String code, String name, Boolean isPublic) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.isPublic = isPublic;
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, because a Parcel has no field
     * names. The id goes through readValue, so a null id survives the round trip.
     */
    protected GroupParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        code = in.readString();
        name = in.readString();
        isPublic = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (isPublic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupParcel> CREATOR = new Creator<GroupParcel>() {
        @Override
        public GroupParcel createFromParcel(Parcel in) {
            return new GroupParcel(in);
        }

        @Override
        public GroupParcel[] newArray(int size) {
            return new GroupParcel[size];
        }
    };
}
