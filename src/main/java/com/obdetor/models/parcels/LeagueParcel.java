/*
 * Carries a league's id, code, name, public flag and win credits as a Parcelable. writeToParcel
 * writes the five fields, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.obdetor.models.parcels;

import android.os.Parcel;
import android.os.Parcelable;

public class LeagueParcel implements Parcelable {

    Long id;
    String code;
    String name;
    Boolean isPublic;
    Integer winCredits;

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

    public Integer getWinCredits() {
        return winCredits;
    }

    public LeagueParcel(Long id, String code, String name, Boolean isPublic, Integer winCredits) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.isPublic = isPublic;
        this.winCredits = winCredits;
    }

    /**
     * The order here must match writeToParcel field for field. A new field has to be added at the
     * same position in both, or every later read picks up the wrong bytes.
     */
    protected LeagueParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        code = in.readString();
        name = in.readString();
        isPublic = in.readByte() != 0;
        // winCredits is read as a plain int, so it always comes back non-null.
        winCredits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeInt(winCredits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeagueParcel> CREATOR = new Creator<LeagueParcel>() {
        @Override
        public LeagueParcel createFromParcel(Parcel in) {
            return new LeagueParcel(in);
        }

        @Override
        public LeagueParcel[] newArray(int size) {
            return new LeagueParcel[size];
        }
    };
}
