/*
 * Value object holding an icon, a gray icon, day and night text colors and a jump URL, all set by
 * the constructor, plus a second group of bottom type, color, title, subtitle and URL fields
 * assigned directly. equals, hashCode and toString cover only the first five fields.
 */
package app.novel.model;

import java.util.Objects;

import app.encoding.util.Utils;
import app.json.Annotations;

public final class ReaderBottomAnimData {
    @Annotations.Alias("icon")
    public String icon;

    @Annotations.Alias("iconGray")
    public String iconGray;

    @Annotations.Alias("textColor")
    public String textColor;

    @Annotations.Alias("textColorNight")
    public String textColorNight;

    @Annotations.Alias("jumpUrl")
    public String jumpUrl;

   

    public ReaderBottomAnimData( String icon,  String iconGray,  String textColor,  String textColorNight,  String jumpUrl) {
        this.icon = icon;
        this.iconGray = iconGray;
        this.textColor = textColor;
        this.textColorNight = textColorNight;
        this.jumpUrl = jumpUrl;
    }


    //#region Getter Methods
    public final  String getIcon() {
        return this.icon;
    }

    public final  String getTextColor() {
        return this.textColor;
    }

    public final  String getIconGray() {
        return this.iconGray;
    }

    public final  String getTextColorNight() {
        return this.textColorNight;
    }

    public final  String getJumpUrl() {
        return this.jumpUrl;
    }


    //#region Object Methods
    @Override
    public boolean equals( Object o) {
        // The same instance is equal at once; otherwise the other object must be a
        // ReaderBottomAnimData with equal icon, iconGray, textColor, textColorNight and jumpUrl,
        // where null matches only null.
        if (this != o) {
            if (o instanceof ReaderBottomAnimData) {
                ReaderBottomAnimData other = (ReaderBottomAnimData)o;
                if (!Objects.equals(this.icon, other.icon) || !Objects.equals(this.iconGray, other.iconGray)) {
                    return false;
                }

                if (!Objects.equals(this.textColor, other.textColor) || !Objects.equals(this.textColorNight, other.textColorNight)) {
                    return false;
                }

                if (!Objects.equals(this.jumpUrl, other.jumpUrl)) {
                    return false;
                }

            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue = this.icon;
        // Folds the five fields with multiplier 31, null counting as 0, in the order icon,
        // iconGray, textColor, textColorNight, jumpUrl; jumpUrl is added last without a multiply,
        // so with only icon set the result is icon.hashCode() * 31^4 with int overflow wrapping,
        // and with only jumpUrl set it is jumpUrl.hashCode().
        int result = ((fieldValue != null) ? fieldValue.hashCode() : 0) * 31;
        fieldValue = this.iconGray;

        result = (result + ((fieldValue != null) ? fieldValue.hashCode() : 0)) * 31;

        fieldValue = this.textColor;
        result = (result + ((fieldValue != null) ? fieldValue.hashCode() : 0)) * 31;

        fieldValue = this.textColorNight;
        result = (result + ((fieldValue != null) ? fieldValue.hashCode() : 0)) * 31;

        fieldValue = this.jumpUrl;
        result = (result + ((fieldValue != null) ? fieldValue.hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        // Lists the five constructor fields with their names; the bottomType group is left out.
        return Utils.appendPair(Utils.newBuilder("ReaderBottomAnimData(icon=")
                .append(this.icon)
                .append(", iconGray=").append(this.iconGray)
                .append(", textColor=").append(this.textColor)
                .append(", textColorNight=").append(this.textColorNight)
                .append(", jumpUrl="), this.jumpUrl, ")");
    }

    /**
     * Not set by the constructor and ignored by equals, hashCode and toString, so two objects
     * differing only here are equal.
     */
    public String bottomType;
    public String colorStr;
    public String subtitle;
    public String title;
    public String url;

    public String getBottomType() {
        return bottomType;
    }

    public String getColorStr() {
        return colorStr;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
