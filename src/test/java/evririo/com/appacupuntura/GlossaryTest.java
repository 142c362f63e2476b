/*
 * Opens the glossary from the launcher's toolbar menu, checks its six terms in order along with
 * one full definition, and checks that back returns to the launcher list.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import evririo.com.appacupuntura.Frames.MasterControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void theToolbarOpensTheGlossaryWithEveryTerm() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        shadowOf(activity).clickMenuItem(R.id.openGlossary);
        Screens.idle();

        RecyclerView terms = (RecyclerView) Screens.listScreen(activity);
        assertEquals(6, terms.getChildCount());
        assertEquals("Qi", Screens.text(terms.getChildAt(0), R.id.textViewTitle));
        assertEquals("Moxabustão", Screens.text(terms.getChildAt(5), R.id.textViewTitle));
        assertEquals("Energia vital que circula pelos meridianos e sustenta as funções do corpo; seu aspecto ativo é o Yang.",
                Screens.text(terms.getChildAt(0), R.id.textViewContent));

        activity.onBackPressed();
        Screens.idle();
        // Three rows again means the launcher's group list is back in the list container.
        assertEquals(3, ((RecyclerView) Screens.listScreen(activity)).getChildCount());
    }
}
