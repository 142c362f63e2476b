/*
 * Builds a group's sections from its procedures and carries the whole tree through a Parcel.
 * addProcedure files each procedure into the section whose title equals its subGroup, making
 * sections in first-seen order with ids 0, 1, 2 and so on. writeToParcel writes the title, the
 * section count, then for each section its title, id and procedure list. The Parcel constructor
 * reads them back in exactly that order, so the two must always change together.
 */
package evririo.com.appacupuntura.Data.Procedure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

/**
 * A group of procedures split into sections by each procedure's subGroup. Parcelable, so it
 * reaches SubGroupFragment in its arguments.
 */
public class Group implements Parcelable {

    public String title;
    public LinkedList<Section> sections = new LinkedList<>();

    public Group(String title) {
        this.title = title;
    }

    /**
     * Section is not Parcelable, so each section is rebuilt by hand from its title and id, and
     * readTypedList fills that section's own procedure list.
     */
    protected Group(Parcel in) {
        title = in.readString();
        int sectionCount = in.readInt();
        for (int i = 0; i < sectionCount; i++) {
            Section section = new Section(in.readString(), in.readLong());
            in.readTypedList(section.procedures, Procedure.CREATOR);
            sections.add(section);
        }
    }

    /**
     * Puts the procedure into the section titled with its subGroup, making that section when the
     * group has none yet.
     */
    public void addProcedure(Procedure procedure) {
        for (Section section : sections) {
            // The match is exact and case-sensitive, and the first section with an equal title
            // takes the procedure.
            if (section.title.equals(procedure.getSubGroup())) {
                section.procedures.add(procedure);
                return;
            }
        }
        // The id is the section count at creation, so the third new subGroup gets id 2; sections
        // are only ever appended, which keeps ids unique within the group.
        Section section = new Section(procedure.getSubGroup(), sections.size());
        section.procedures.add(procedure);
        sections.add(section);
    }

    /**
     * Returns a new array each call; changing the array leaves the group's list alone, though the
     * Section objects inside are the same ones.
     */
    public Section[] getSections() {
        return sections.toArray(new Section[sections.size()]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(sections.size());
        for (Section section : sections) {
            dest.writeString(section.title);
            dest.writeLong(section.id);
            dest.writeTypedList(section.procedures);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
