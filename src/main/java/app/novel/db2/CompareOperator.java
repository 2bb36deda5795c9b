package app.novel.db2;

/**
 * The comparison of a SqlCondition; each one writes its own WHERE fragment.
 */
public enum CompareOperator {
    equals,
    notEquals,
    more,
    moreEquals,
    less,
    lessEquals,
    between,
    notBetween,
    in,
    notIn,
    like,
    notLike,
    isNull,
    isNotNull
}
