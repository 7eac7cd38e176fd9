/*
 * Holds one family name, set once in the constructor.
 */
package model;

/**
 * A font family name as the fonts provider knows it.
 */
public class FontItem {
    private String name;

    public FontItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
