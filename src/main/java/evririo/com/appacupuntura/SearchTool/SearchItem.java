/*
 * Holds one search result; title and object are set through setters, while content and
 * contentLegend are only read.
 */
package evririo.com.appacupuntura.SearchTool;

/**
 * One search result: the title shown, the object it stands for, and an optional content with its
 * legend (null content hides both).
 */
public class SearchItem {

    private String title;
    /**
     * Typed as Object so one result type can stand for different kinds of entry; readers must cast
     * it.
     */
    private Object object;
    private String content;
    private String contentLegend;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getContent() {
        return content;
    }

    public String getContentLegend() {
        return contentLegend;
    }
}
