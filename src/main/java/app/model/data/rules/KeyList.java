package app.model.data.rules;

import java.util.ArrayList;
public class KeyList {

    public ArrayList values;
}
