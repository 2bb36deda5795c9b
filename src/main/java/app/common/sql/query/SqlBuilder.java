package app.common.sql.query;

public class SqlBuilder {


}
