/*
 * Plain holder for a section's title, id and mutable procedure list; Group fills it and parcels
 * it, so the fields are public.
 */
package evririo.com.appacupuntura.Data.Procedure;

import java.util.LinkedList;

/**
 * A titled part of a Group, holding its procedures in insertion order. Its id is unique within
 * the group, so the section list can use stable ids. Parcelled with its Group.
 */
public class Section {

    public String title;
    public long id;
    public LinkedList<Procedure> procedures = new LinkedList<>();

    public Section(String title, long id) {
        this.title = title;
        this.id = id;
    }
}
