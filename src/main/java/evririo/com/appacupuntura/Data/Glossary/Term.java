/*
 * Holds one glossary term as a title and its content through plain getters and setters;
 * GlossaryFragment reads both to build each text row.
 */
package evririo.com.appacupuntura.Data.Glossary;

/**
 * One glossary entry: the term and its explanation.
 */
public class Term {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
