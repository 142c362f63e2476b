/*
 * Immutable text row whose title and content are fixed in the constructor; GlossaryFragment makes
 * one per glossary term.
 */
package evririo.com.appacupuntura.DefaultListFragment.Data;

import evririo.com.appacupuntura.DefaultListFragment.Itens.DefaultHolder;

public class TextData extends DefaultData {

    private String title;
    private String content;

    public TextData(String title, String content) {
        this.title = title;
        this.content = content;
        // This type makes the adapter build a TextHolder for the row.
        this.type = DefaultHolder.TEXT_ITEM;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
