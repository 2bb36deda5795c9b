package app.novel.db2;

import android.content.ContentValues;

import java.util.Arrays;
import java.util.Vector;

/**
 * Builds a one-column WHERE clause with "?" placeholders; args bind to those placeholders in the
 * order they are given.
 */
public class SqlCondition{
    public StringBuilder whereClause;
    public Vector<String> argList;
    public ContentValues values;

    /**
     * Pass one arg for comparisons and LIKE, two for BETWEEN (low, then high), and none for IS
     * NULL and IS NOT NULL.
     */
    public SqlCondition(String column, CompareOperator condition, String... args) {
        whereClause = new StringBuilder();
        whereClause.append(column);
        switch (condition){
            case equals:
                whereClause.append(" = ?");
                break;
            case notEquals:
                whereClause.append(" != ?");
                break;
            case more:
                whereClause.append(" > ?");
                break;
            case moreEquals:
                whereClause.append(" >= ?");
                break;
            case less:
                whereClause.append(" < ?");
                break;
            case lessEquals:
                whereClause.append(" <= ?");
                break;
            case between:
                whereClause.append(" BETWEEN ? AND ?");
                break;
            case notBetween:
                whereClause.append(" NOT BETWEEN ? AND ?");
                break;
            case in:
                whereClause.append(" IN ?");
                break;
            case notIn:
                whereClause.append(" NOT IN ?");
                break;
            case like:
                whereClause.append(" LIKE ?");
                break;
            case notLike:
                whereClause.append(" NOT LIKE ?");
                break;
            case isNull:
                whereClause.append(" IS NULL");
                break;
            case isNotNull:
                whereClause.append(" IS NOT NULL");
                break;

        }
        if (argList == null){
            argList = new Vector<>();
        }
        argList.addAll(Arrays.asList(args));
    }

    /**
     * Each call returns a new array in insertion order, as whereArgs expects.
     */
    public String[] getArgs(){
        String[] strArgs = new String[argList.size()];
        argList.copyInto(strArgs);
        return strArgs;
    }
}
