/*
 * Static text helpers: reading a raw resource into a string, and a string comparison that orders
 * leading numbers by value.
 */
package evririo.com.appacupuntura.Tools;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools {

    /**
     * Returns "" when opening or reading the resource fails, because every exception is caught and
     * dropped.
     */
    public static String getStringFromRaw(Context c, int id) {
        String rawdata = "";
        try {
            Resources r = c.getResources();
            InputStream is = r.openRawResource(id);
            rawdata = convertStreamToString(is);
            is.close();
        } catch (Exception e) {
        }
        return rawdata;
    }

    public static String convertStreamToString(InputStream is)
            throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1. The stream is not closed here, and
        // toString decodes the bytes with the platform default charset.
        int i = is.read();
        while (i != -1)
        {
            baos.write(i);
            i = is.read();
        }
        return baos.toString();
    }


    /**
     * Compares two strings case-insensitively, ordering words that start
     * with numbers by their numeric value.
     */
    public static int compareStringsWithNumbers(String stringone, String stringtwo) {
        //lower case these puppies
        stringone = stringone.toLowerCase();
        stringtwo = stringtwo.toLowerCase();

        // Splits on single spaces, so two spaces in a row produce an empty word.
        String[] split1 = stringone.split(" ");
        String[] split2 = stringtwo.split(" ");


        // Number-aware ordering applies only when both strings have the same word count. For
        // "point 10" against "point 9", the second words give numbers 10 and 9, so the result is 1
        // and "point 9" sorts first. If the numbers are equal, as with "10a" and "10b", the loop
        // moves on, and the plain comparison below decides.
        if (split1.length == split2.length) {

            for (int i = 0; i < split1.length; i++) {
                int compare = split1[i].compareTo(split2[i]);
                if (compare != 0) {
                    int number1 = getPositiveNumber(split1[i]);
                    if (number1 < 0) {
                        return compare;
                    }

                    int number2 = getPositiveNumber(split2[i]);
                    if (number2 < 0) {
                        return compare;
                    }

                    //if numbers don't match then order by numeric value
                    if (number1 != number2) {
                        if (number1 > number2) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                }
            }
        }

        return stringone.compareTo(stringtwo);
    }

    /**
     * Parses the digits at the very start of the string, so "12b" gives 12 and "b12" gives -1. A
     * digit run beyond the int range makes Integer.parseInt throw NumberFormatException.
     */
    public static int getPositiveNumber(String str) {
        Pattern tokSplitter = Pattern.compile("^[0-9]+");
        Matcher m = tokSplitter.matcher(str);
        if (m.find()) {
            return Integer.parseInt(m.group());
        } else {
            return -1;
        }
    }
}
