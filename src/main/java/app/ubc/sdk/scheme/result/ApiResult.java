package app.ubc.sdk.scheme.result;

public class ApiResult {
}
