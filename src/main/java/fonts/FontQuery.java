/*
 * Produces name=family, or, when escaping is on, the family name inside double quotes.
 */
package fonts;

/**
 * Builds the query string that the fonts provider reads for one font family.
 */
public class FontQuery {
    private final String name;
    private boolean escaped;

    public FontQuery(String name) {
        this.name = name;
    }

    /**
     * When escaped, the family name is quoted so that spaces or punctuation keep it one value.
     */
    public void setEscaped(boolean escaped) {
        this.escaped = escaped;
    }

    public String build() {
        if (!escaped) {
            return "name=" + name;
        }
        // Backslashes are doubled first so that those added for quotes are not doubled again:
        // a\b"c gives name="a\\b\"c".
        return "name=\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
