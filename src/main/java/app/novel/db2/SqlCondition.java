/*
 * Builds a single-column WHERE clause with ? placeholders plus the matching argument list, for
 * SQLiteDatabase calls that take a selection string and String[] arguments. The constructor
 * appends the operator's SQL to the column name and stores the varargs in order, and getArgs turns
 * them into the array those calls expect. The values field is left null here; UpdateStatement
 * reads it as the new column values.
 */
package app.novel.db2;

import android.content.ContentValues;

import java.util.Arrays;
import java.util.Vector;

public class SqlCondition{
    public StringBuilder selection;
    public Vector<String> selectionArgs;
    public ContentValues values;

    public SqlCondition(String column, CompareOperator condition, String... args) {
        selection = new StringBuilder();
        selection.append(column);
        switch (condition){
            case equals:
                selection.append(" = ?");
                break;
            case notEquals:
                selection.append(" != ?");
                break;
            case more:
                selection.append(" > ?");
                break;
            case moreEquals:
                selection.append(" >= ?");
                break;
            case less:
                selection.append(" < ?");
                break;
            case lessEquals:
                selection.append(" <= ?");
                break;
            case between:
                selection.append(" BETWEEN ? AND ?");
                break;
            case notBetween:
                selection.append(" NOT BETWEEN ? AND ?");
                break;
            case in:
                // One placeholder per argument: for column status and args a, b, c this yields
                // status IN (?, ?, ?) with args [a, b, c].
                selection.append(" IN (").append(placeholders(args.length)).append(")");
                break;
            case notIn:
                selection.append(" NOT IN (").append(placeholders(args.length)).append(")");
                break;
            case like:
                selection.append(" LIKE ?");
                break;
            case notLike:
                selection.append(" NOT LIKE ?");
                break;
            // Adds no placeholder, yet any args passed are still stored, and SQLite needs the
            // argument count to match the number of ? marks.
            case isNull:
                selection.append(" IS NULL");
                break;
            case isNotNull:
                selection.append(" IS NOT NULL");
                break;

        }
        if (selectionArgs == null){
            selectionArgs = new Vector<>();
        }
        selectionArgs.addAll(Arrays.asList(args));
    }

    private static String placeholders(int count){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++){
            if (i > 0) sb.append(", ");
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Copies in insertion order, so arguments bind to the ? marks from left to right.
     */
    public String[] getArgs(){
        String[] strArgs = new String[selectionArgs.size()];
        selectionArgs.copyInto(strArgs);
        return strArgs;
    }
}
