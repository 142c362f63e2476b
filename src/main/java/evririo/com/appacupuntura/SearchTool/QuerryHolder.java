/*
 * Holds the current search text so the search list and its adapter read the same value.
 */
package evririo.com.appacupuntura.SearchTool;

public class QuerryHolder {
    private String querry;

    public String getQuerry() {
        return querry;
    }

    public void setQuerry(String querry) {
        this.querry = querry;
    }
}
