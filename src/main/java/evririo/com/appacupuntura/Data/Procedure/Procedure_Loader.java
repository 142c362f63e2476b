/*
 * Loads a language's procedures from a property-list file in res/raw, marks which ones the free
 * build may show, and sorts them by title. It can then bucket them into title-sorted groups whose
 * sections follow string-array orders from the resources. getListOfProceduresByLanguage builds the
 * list that getGroups consumes, and the loader keeps no state between calls.
 */
package evririo.com.appacupuntura.Data.Procedure;

import android.content.Context;

import evririo.com.appacupuntura.Constants;
import evririo.com.appacupuntura.R;
import evririo.com.appacupuntura.Tools.StringTools;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class Procedure_Loader {

    static final String FILE_NAME = "procedure_";
    public static final String FOLDER_NAME = "raw";
    static final String NAME_TAG = "nome";
    static final String TITLE_TAG = "titulo";
    static final String GROUP_TAG = "grupo";
    static final String SUB_GROUP_TAG = "subgrupo";
    static final String CATEGORY_TAG = "categoria";
    static final String FREE_APP_TAG = "gratuito";
    static final String LOCALIZATION_TAG = "localizacao";
    static final String ACTIONS_TAG = "acoes";
    static final String OBSERVATIONS_TAG = "observacoes";
    static final String POINTS = "pontos";

    public Procedure_Loader() {
    }

    /**
     * Each call reparses procedure_<language>. A missing resource or a missing key throws, and the
     * exception reaches the caller.
     */
    public ArrayList<Procedure> getListOfProceduresByLanguage(Context c, String language) throws Exception {
        ArrayList<Procedure> procedures = new ArrayList<Procedure>();

        int resID = c.getResources().getIdentifier(FILE_NAME + language, FOLDER_NAME, c.getApplicationContext().getPackageName());

        InputStream inputStream = c.getResources().openRawResource(resID);
        NSArray proceduresList;
        try {
            proceduresList = (NSArray) PropertyListParser.parse(inputStream);
        } finally {
            inputStream.close();
        }
        NSObject[] procedureObjs = proceduresList.getArray();
        int id = 0;

        for (NSObject procedureObj : procedureObjs) {
            NSDictionary procedureDictionare = (NSDictionary) procedureObj;

            Procedure procedure = new Procedure();
            // IDs follow file order and are set before the title sort, so after sorting they no
            // longer match list positions.
            procedure.setID(id++);
            procedure.setName(procedureDictionare.get(NAME_TAG).toString());
            procedure.setTitle(procedureDictionare.get(TITLE_TAG).toString());
            procedure.setGroup(procedureDictionare.get(GROUP_TAG).toString());
            procedure.setSubGroup(procedureDictionare.get(SUB_GROUP_TAG).toString());
            procedure.setCategory(procedureDictionare.get(CATEGORY_TAG).toString());

            // Only the exact string "TRUE" counts as free; values like "true" or "YES" make the
            // procedure locked in the free build.
            boolean avaiableInFreeVersion = procedureDictionare.get(FREE_APP_TAG).toString().equals("TRUE");
            // Locked procedures keep only name, title, group, subgroup and category. Localization,
            // actions, observations and points are never set, so callers must check availability
            // before reading them.
            if(Constants.type == Constants.Type.FREE && avaiableInFreeVersion == false) {
                procedure.setIsAvaiable(false);
            }
            else {
                procedure.setIsAvaiable(true);
                procedure.setLocalization(procedureDictionare.get(LOCALIZATION_TAG).toString());
                procedure.setAction(procedureDictionare.get(ACTIONS_TAG).toString());
                procedure.setObservations(procedureDictionare.get(OBSERVATIONS_TAG).toString());

                // The pontos value must be an array, and each element is stored through toString
                // in file order.
                NSArray pointsArray =(NSArray) procedureDictionare.get(POINTS);
                LinkedList<String> points = new LinkedList<String>();
                for (NSObject point : pointsArray.getArray()){
                    points.add(point.toString());
                }

                procedure.setPoints(points.toArray(new String[points.size()]));
            }

            procedures.add(procedure);
        }

        Collections.sort(procedures, new Comparator<Procedure>() {
            @Override
            public int compare(Procedure p1, Procedure p2) {
                return StringTools.compareStringsWithNumbers(p1.getTitle(), p2.getTitle());
            }
        });

        return procedures;
    }

    /**
     * Groups are created in order of first appearance, then sorted, then their sections are
     * reordered. The result is a new ArrayList.
     */
    public ArrayList<Group> getGroups(ArrayList<Procedure> procedureArrayList, final Context c) {

        LinkedList<Group> groups = new LinkedList<>();
        for (Procedure procedure : procedureArrayList)
            addProcedureToGroup(procedure, groups);

        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group s1, Group s2) {
                // The group whose title contains "pontos extras" goes last. Other pairs compare by
                // title, ignoring case.
                boolean extra1 = s1.title.toLowerCase().contains("pontos extras");
                boolean extra2 = s2.title.toLowerCase().contains("pontos extras");
                if (extra1 != extra2)
                    return extra1 ? 1 : -1;
                else
                    return s1.title.compareToIgnoreCase(s2.title);
            }
        });

        orderSectionsInGroup(groups, c);
        return new ArrayList<>(groups);
    }

    /**
     * Meridian titles are tested first, so a group whose title contains both resource strings gets
     * the meridian order.
     */
    public void orderSectionsInGroup(LinkedList<Group> groups, final Context c) {
        for (Group group : groups) {
            if (group.title.contains(c.getResources().getString(R.string.meridiano_name))) {
                Collections.sort(group.sections, new Comparator<Section>() {
                    @Override
                    public int compare(Section s1, Section s2) {
                        // A section whose title is not in procedures_order gets index -1, so it
                        // sorts ahead of the listed ones.
                        return getMeridianoIndex(s1.title, c) < getMeridianoIndex(s2.title, c) ? -1 : 1;
                    }
                });
            } else if (group.title.contains(c.getResources().getString(R.string.extra_name))) {
                Collections.sort(group.sections, new Comparator<Section>() {
                    @Override
                    public int compare(Section s1, Section s2) {
                        return getExtraIndex(s1.title, c) < getExtraIndex(s2.title, c) ? -1 : 1;
                    }
                });
            }
        }
    }

    /**
     * Does a linear, case-sensitive exact match against the resource array and returns -1 when
     * nothing matches. The array is reread on every call, so each comparison during a sort loads
     * it again.
     */
    public int getMeridianoIndex(String key, Context c) {
        String[] meridianoOrder = c.getResources().getStringArray(R.array.procedures_order);

        for (int i = 0; i < meridianoOrder.length; i++)
            if (meridianoOrder[i].equals(key))
                return i;

        return -1;
    }

    /**
     * Same lookup as getMeridianoIndex, but against extra_points.
     */
    public int getExtraIndex(String key, Context context) {
        String[] extraPointsOrder = context.getResources().getStringArray(R.array.extra_points);
        for (int i = 0; i < extraPointsOrder.length; i++)
            if (extraPointsOrder[i].equals(key))
                return i;

        return -1;
    }

    /**
     * Group titles are matched exactly, so titles that differ only in case or spacing form
     * separate groups. The scan is linear in the number of groups.
     */
    public void addProcedureToGroup(Procedure procedure, LinkedList<Group> groups) {
        for (Group group : groups)
            if (group.title.equals(procedure.getGroup())) {
                group.addProcedure(procedure);
                return;
            }

        Group group = new Group(procedure.getGroup());
        group.addProcedure(procedure);
        groups.add(group);
    }
}
