package app.model.data.rules;

import java.util.ArrayList;
public class RuleEntryList {

    public ArrayList modes;
}
