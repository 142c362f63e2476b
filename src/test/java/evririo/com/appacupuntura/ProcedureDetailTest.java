/*
 * Exercises the procedure detail screen and the widgets it uses. One test passes the free
 * procedure "IG 4" in the "procedure_obj" extra, reads the rows, follows glossary links, opens a
 * point image full screen and backs out twice. The others check glossary lookup, bracketed links
 * and TouchImageView zooming under synthesized multi-touch events.
 */
package evririo.com.appacupuntura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import evririo.com.appacupuntura.Data.Glossary.Glossary_Loader;
import evririo.com.appacupuntura.Data.Procedure.Procedure;
import evririo.com.appacupuntura.Data.Procedure.Procedure_Loader;
import evririo.com.appacupuntura.Frames.ProcedureList.Detail.ProcedureDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import widgets.LinkEnabledTextView;
import widgets.TextLinkClickListener;
import widgets.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class ProcedureDetailTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns every ClickableSpan over the whole text of the view, in the order getSpans gives
     * them; the view's text must be Spanned or the cast fails.
     */
    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void readsAProcedureFollowsAGlossaryLinkAndOpensAPointImage() throws Exception {
        // Index 3 of the loader's sorted Portuguese list is "IG 4", whose availability is "TRUE",
        // so its points, location and actions are loaded.
        Procedure hegu = new Procedure_Loader().getListOfProceduresByLanguage(context, "pt").get(3);
        Intent intent = new Intent(context, ProcedureDetailActivity.class).putExtra("procedure_obj", hegu);
        ProcedureDetailActivity activity = Robolectric.buildActivity(ProcedureDetailActivity.class, intent).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        String[] titles = new String[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.textViewTitle);
            // The point image row has no textViewTitle, so its caption is read from image_title
            // instead; here that caption is "IG 4".
            titles[i] = (title != null ? title : (TextView) rows.getChildAt(i).findViewById(R.id.image_title)).getText().toString();
        }
        assertArrayEquals(new String[]{"Nome", "Localização", "IG 4", "Efeitos e indicações", "Observações", "Categoria"}, titles);

        TextView actions = (TextView) rows.getChildAt(3).findViewById(R.id.textViewContent);
        assertEquals("Alivia a dor e libera o exterior; move o Qi e acalma o Shen.", actions.getText().toString());
        // Clicking the second link must add no dialog fragment, while clicking the first, for Qi,
        // must add one.
        links(actions)[1].onClick(actions);
        Screens.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("df"));
        links(actions)[0].onClick(actions);
        Screens.idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("df"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Qi", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Energia vital"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());

        // Row 2 holds the point image; tapping it adds the full screen fragment under the tag
        // "full_screen_fragment".
        rows.getChildAt(2).findViewById(R.id.imageView).performClick();
        Screens.idle();
        Fragment image = activity.getFragmentManager().findFragmentByTag("full_screen_fragment");
        ViewGroup imageLayout = (ViewGroup) image.getView().findViewById(R.id.fullscrennImageLayout);
        assertTrue(imageLayout.getChildAt(1) instanceof TouchImageView);
        assertEquals(View.VISIBLE, imageLayout.getChildAt(1).getVisibility());

        // The first up press only removes the full screen fragment; the activity finishes only on
        // the second, so the two presses must stay in this order.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("full_screen_fragment"));
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void glossaryLookupIgnoresCaseAndMissesAnAbsentTerm() throws Exception {
        Glossary_Loader glossary = new Glossary_Loader();
        // Looking up "qI" still finds "Qi", so matching ignores case; an absent term gives null
        // rather than throwing.
        assertEquals("Qi", glossary.getTermByName(context, "pt", "qI").getTitle());
        assertNull(glossary.getTermByName(context, "pt", "Shen"));
    }

    @Test
    public void bracketedTermsBecomeLinksWithoutTheirBrackets() {
        LinkEnabledTextView view = new LinkEnabledTextView(context, null);
        final ArrayList<String> clicked = new ArrayList<>();
        view.setOnTextLinkClickListener(new TextLinkClickListener() {
            @Override
            public void onTextLinkClick(View textView, String clickedString) {
                clicked.add(clickedString);
            }
        });
        // Each bracketed term loses its brackets and becomes a link over the term alone: "O [Qi]
        // move o [Xue]." becomes "O Qi move o Xue.", with Xue spanning 12 to 15.
        view.gatherLinksForText("O [Qi] move o [Xue].");

        assertEquals("O Qi move o Xue.", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = links(view);
        assertEquals(2, links.length);
        assertEquals(12, text.getSpanStart(links[1]));
        assertEquals(15, text.getSpanEnd(links[1]));
        links[1].onClick(view);
        assertEquals("Xue", clicked.get(0));
    }

    /**
     * Builds one MotionEvent with a pointer for each given x, with ids from 0 upward and every y
     * at 100; a single x gives a one-finger event.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsUpToTheMaxDragsInsideAndResetsToNoZoom() {
        // A plain Activity hosts the view so that it gets a real 200 by 200 layout before any
        // touch arrives.
        Activity activity = Robolectric.setupActivity(Activity.class);
        TouchImageView image = new TouchImageView(activity);
        image.setMaxZoom(4f);
        activity.setContentView(image, new ViewGroup.LayoutParams(200, 200));
        Screens.idle();
        final boolean[] finished = {false};
        image.setZoomFinishedHandler(new TouchImageView.ZoomFinishedHandler() {
            @Override
            public void onZoomFinished() {
                finished[0] = true;
            }
        });

        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 90));
        // Pointer index 1 is shifted into the action, so this is the second finger going down at
        // 110, 20 pixels from the first.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 110));
        // The fingers spread from 20 to 1220 pixels apart, a 61 times pinch, far past the max of
        // 4, so the scale must stop at 4.
        for (int spread = 20; spread <= 600; spread += 20)
            image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 90 - spread, 110 + spread));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -510, 710));
        assertEquals(4f, image.getScaleX(), 0.001f);

        // A single finger moved to x 2000 drags the image. The drag must stop at 300, which equals
        // (200 times 4 minus 200) / 2, the amount the zoomed image overhangs the view on each
        // side.
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 2000));
        assertEquals(300f, image.getTranslationX(), 0.001f);

        image.resetZoomWithAnimation();
        // Idling lets the reset animation run to its end before the scale and translation are
        // checked.
        Screens.idle();
        assertEquals(1f, image.getScaleX(), 0.001f);
        assertEquals(0f, image.getTranslationX(), 0.001f);
        assertTrue(finished[0]);
    }
}
