/*
 * Checks how Procedure_Loader sorts procedures into groups and sections, orders the bundled
 * Portuguese list, and decides which procedures are free. The grouping tests build bare procedures
 * with only a group and a section set, and compare titles. The loading tests read the real data,
 * whose sorted order fixes the indexes used below.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import evririo.com.appacupuntura.Data.Procedure.Group;
import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Procedure_Loader;
import evririo.com.appacupuntura.Data.Procedure.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProcedureLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Procedure_Loader loader = new Procedure_Loader();

    /**
     * Only the group and the section are set; every other field keeps Procedure's default.
     */
    private static Procedure procedure(String group, String section) {
        Procedure procedure = new Procedure();
        procedure.setGroup(group);
        procedure.setSubGroup(section);
        return procedure;
    }

    /**
     * Turns a mixed array into titles. It reads the title field of a Group or Section and calls
     * getTitle on anything else, which must then be a Procedure or the cast fails.
     */
    private static String[] titles(Object[] items) {
        String[] titles = new String[items.length];
        for (int i = 0; i < items.length; i++)
            titles[i] = items[i] instanceof Group ? ((Group) items[i]).title
                    : items[i] instanceof Section ? ((Section) items[i]).title
                    : ((Procedure) items[i]).getTitle();
        return titles;
    }

    @Test
    public void extraPointsGroupIsLastWhateverOrderTheGroupsComeIn() {
        ArrayList<Procedure> procedures = new ArrayList<>();
        procedures.add(procedure("Vasos Maravilhosos", "Vaso Governador"));
        procedures.add(procedure("Pontos Extras", "Tronco"));
        procedures.add(procedure("Meridianos Principais", "Pulmão"));
        // The input order is Vasos, Extras, Meridianos, yet Pontos Extras comes out last.
        assertArrayEquals(new String[]{"Meridianos Principais", "Vasos Maravilhosos", "Pontos Extras"},
                titles(loader.getGroups(procedures, context).toArray()));
    }

    @Test
    public void sectionsFollowTheirArrayAndOtherGroupsKeepTheOrderFirstSeen() {
        ArrayList<Procedure> procedures = new ArrayList<>();
        for (String section : new String[]{"Estômago", "Outros", "Pulmão"})
            procedures.add(procedure("Meridianos Principais", section));
        for (String section : new String[]{"Tronco", "Cabeça e Pescoço"})
            procedures.add(procedure("Pontos Extras", section));
        for (String section : new String[]{"Vaso Governador", "Vaso Concepção", "Vaso Governador"})
            procedures.add(procedure("Vasos Maravilhosos", section));

        ArrayList<Group> groups = loader.getGroups(procedures, context);
        // Main meridian sections come out as Outros, Pulmão, Estômago whatever the input order,
        // and extra point sections likewise reorder to Cabeça e Pescoço, Tronco.
        assertArrayEquals(new String[]{"Outros", "Pulmão", "Estômago"}, titles(groups.get(0).getSections()));
        // Vasos Maravilhosos keeps first-seen order, and the repeated Vaso Governador merges into
        // one section holding both procedures, as the next line checks.
        assertArrayEquals(new String[]{"Vaso Governador", "Vaso Concepção"}, titles(groups.get(1).getSections()));
        assertEquals(2, groups.get(1).sections.get(0).procedures.size());
        assertArrayEquals(new String[]{"Cabeça e Pescoço", "Tronco"}, titles(groups.get(2).getSections()));
    }

    @Test
    public void proceduresLoadInNumberAwareTitleOrder() throws Exception {
        // Numbers in titles compare by value: "IG 4" precedes "IG 11" and "P 7" precedes "P 11",
        // where plain string order would put them the other way round.
        assertArrayEquals(new String[]{"Dingchuan", "E 36", "E 44", "IG 4", "IG 11", "P 7", "P 11",
                        "Taiyang", "VC 12", "VG 14", "VG 20", "Yintang"},
                titles(loader.getListOfProceduresByLanguage(context, "pt").toArray()));
    }

    @Test
    public void onlyExactlyTrueIsFreeAndALockedProcedureLoadsNoContent() throws Exception {
        ArrayList<Procedure> procedures = loader.getListOfProceduresByLanguage(context, "pt");
        Procedure free = procedures.get(3);     // IG 4: "TRUE"
        Procedure lowerCase = procedures.get(2); // E 44: "true"
        Procedure paid = procedures.get(6);      // P 11: "FALSE"

        // Only the exact value TRUE makes a procedure free; lowercase true still leaves it locked.
        assertTrue(free.getIsAvaiable());
        assertArrayEquals(new String[]{"IG 4", "IG 4 Detalhe"}, free.getPoints());
        assertFalse(lowerCase.getIsAvaiable());
        assertFalse(paid.getIsAvaiable());
        // A locked procedure keeps its name and category, but its points, location, actions and
        // observations are left null.
        assertEquals("Shaoshang", paid.getName());
        assertEquals("Ponto poço (Jing)", paid.getCategory());
        assertNull(paid.getPoints());
        assertNull(paid.getLocalization());
        assertNull(paid.getAction());
        assertNull(paid.getObservations());
    }
}
