/*
 * Reads one language's glossary from a property-list file in res/raw and turns each entry into a
 * Term with a title and content. Both methods find the resource by name and parse the whole file
 * on each call. They share no state, so one search costs as much as a full load.
 */
package evririo.com.appacupuntura.Data.Glossary;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;

public class Glossary_Loader {
    public static String FILE_NAME = "glossary_";
    public static final String CONTENT_TAG = "content";
    public static final String FOLDER_NAME = "raw";
    public static final String TITLE_TAG = "term";

    public ArrayList<Term> getGlossaryByLanguage(Context c, String language) throws Exception {
        ArrayList<Term> terms = new ArrayList<>();
        // The resource name is glossary_ plus the language code, so "pt" gives glossary_pt. An
        // unmatched name gives id 0, and openRawResource then throws Resources.NotFoundException.
        int resID = c.getResources().getIdentifier(FILE_NAME + language, FOLDER_NAME, c.getApplicationContext().getPackageName());

        InputStream inputStream = c.getResources().openRawResource(resID);
        NSArray termsList;
        try {
            // The root must be an array of dictionaries, each holding term and content. A missing
            // key makes get return null, and the toString call then throws. The finally closes the
            // stream even when parsing fails.
            termsList = (NSArray) PropertyListParser.parse(inputStream);
        } finally {
            inputStream.close();
        }
        NSObject[] termObjs = termsList.getArray();

        for (NSObject termObj : termObjs) {
            NSDictionary termDictionare = (NSDictionary) termObj;

            Term term = new Term();
            term.setTitle(termDictionare.get(TITLE_TAG).toString());
            term.setContent(termDictionare.get(CONTENT_TAG).toString());

            terms.add(term);
        }

        return terms;
    }

    public Term getTermByName(Context c, String language, String termName) throws Exception {
        Term term = null;
        int resID = c.getResources().getIdentifier(FILE_NAME + language, FOLDER_NAME, c.getApplicationContext().getPackageName());

        InputStream inputStream = c.getResources().openRawResource(resID);
        NSArray termsList;
        try {
            termsList = (NSArray) PropertyListParser.parse(inputStream);
        } finally {
            inputStream.close();
        }
        NSObject[] termObjs = termsList.getArray();

        for (NSObject termObj : termObjs) {
            NSDictionary termDictionare = (NSDictionary) termObj;

           // Matching is a case-insensitive substring test, and the first entry whose title
           // contains termName wins, e.g. "yin" matches "Yin Tang". An empty termName matches the
           // first entry, and no match returns null.
           if(termDictionare.get(TITLE_TAG).toString().toLowerCase().contains(termName.toLowerCase())){
               term = new Term();
               term.setTitle(termDictionare.get(TITLE_TAG).toString());
               term.setContent(termDictionare.get(CONTENT_TAG).toString());
               break;
           }
        }

        return term;
    }

}
