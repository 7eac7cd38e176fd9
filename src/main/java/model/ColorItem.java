/*
 * Pairs a display name with a hex colour string; only the hex has a getter.
 */
package model;

/**
 * A named colour for the pickers; the hex string is what Color.parseColor reads.
 */
public class ColorItem {
    private String name;
    private String hex;

    public ColorItem(String name, String hex) {
        this.name = name;
        this.hex = hex;
    }

    public String getHex() {
        return hex;
    }
}
