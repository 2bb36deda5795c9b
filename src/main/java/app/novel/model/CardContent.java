/*
 * Plain card data: image, title, subtitle and link, plus the text, command, type and picture of a
 * welfare card; static accessors read single fields.
 */
package app.novel.model;

import java.util.Objects;

public class CardContent {
    public String imageUrl;
    public String subtitle;
    public String title;
    public String actionUrl;
    /** The welfare card's text, command, kind and picture (the shelf's sign-in card). */
    public String text;
    public String command;
    public String type;
    public String pic;

    /**
     * Reads the field directly, so a null card throws NullPointerException.
     */
    public static String textOf(CardContent card) {
        return card.text;
    }

    public static String getImageUrl(CardContent card) {
        return card.imageUrl;
    }

    public static String getActionUrl(CardContent card) {
        return card.actionUrl;
    }


    /**
     * Only title, imageUrl, actionUrl and subtitle count: cards differing just in text, command,
     * type or pic are equal, and hashCode uses the same four.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CardContent.class != obj.getClass()) {
            return false;
        }
        CardContent content = (CardContent) obj;
        return Objects.equals(title, content.title)
                && Objects.equals(imageUrl, content.imageUrl)
                && Objects.equals(actionUrl, content.actionUrl)
                && Objects.equals(subtitle, content.subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, imageUrl, actionUrl, subtitle);
    }
}
