/*
 * Holds every field of one procedure and moves it through a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, ID first and the two flags last as single
 * bytes, so a new field must go in at the same place in both. A procedure made with the
 * no-argument constructor and only some setters called keeps null strings and false flags, and
 * these survive a parcel round trip unchanged.
 */
package evririo.com.appacupuntura.Data.Procedure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One procedure of the plist. Parcelable, so it travels in the detail Intent and Bundle; fields
 * left unset (a locked procedure's localization, actions, observations and points) stay null.
 */
public class Procedure implements Parcelable {

    private int ID;
    private String name;
    private String title;
    private String group;
    private String subGroup;
    private String category;
    private String localization;
    private String action;
    private String observations;
    /**
     * Stays null until setPoints is called; the parcel keeps that null rather than turning it into
     * an empty array.
     */
    private String[] points;
    /**
     * False unless set, as on the procedure built with only a title and subGroup in the parcel
     * test.
     */
    private boolean isAvaiable;
    private boolean isSelected;

    public Procedure() {
    }

    /**
     * Must read in writeToParcel's order; createStringArray gives back null for a null array
     * written by writeStringArray.
     */
    protected Procedure(Parcel in) {
        ID = in.readInt();
        name = in.readString();
        title = in.readString();
        group = in.readString();
        subGroup = in.readString();
        category = in.readString();
        localization = in.readString();
        action = in.readString();
        observations = in.readString();
        points = in.createStringArray();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isAvaiable = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(group);
        dest.writeString(subGroup);
        dest.writeString(category);
        dest.writeString(localization);
        dest.writeString(action);
        dest.writeString(observations);
        // writeString and writeStringArray accept null, so unset fields round-trip as null.
        dest.writeStringArray(points);
        // Each flag takes exactly one byte, 1 for true and 0 for false, matching the two readByte
        // calls on the other side.
        dest.writeByte((byte) (isAvaiable ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
        @Override
        public Procedure createFromParcel(Parcel in) {
            return new Procedure(in);
        }

        @Override
        public Procedure[] newArray(int size) {
            return new Procedure[size];
        }
    };

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocalization() {
        return localization;
    }

    public void setLocalization(String localization) {
        this.localization = localization;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String[] getPoints() {
        return points;
    }

    public void setPoints(String[] points) {
        this.points = points;
    }

    public boolean getIsAvaiable() {
        return isAvaiable;
    }

    public void setIsAvaiable(boolean isAvaiable) {
        this.isAvaiable = isAvaiable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The browse test expects this to be false on every procedure after leaving a group and
     * opening a different one.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
