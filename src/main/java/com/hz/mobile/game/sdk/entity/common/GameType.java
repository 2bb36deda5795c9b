package com.hz.mobile.game.sdk.entity.common;

import java.io.Serializable;

/**
 * A game category of the mission hall. Categories sort by the server's sort value; selected and
 * more are page state (the chosen one, the "more" cell of a folded grid).
 */
public class GameType implements Serializable, Comparable<GameType> {

    private int id;
    private String name;
    private String icon;
    private int sort;
    private boolean selected;
    private boolean more;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    @Override
    public int compareTo(GameType other) {
        return Integer.compare(sort, other.sort);
    }
}
