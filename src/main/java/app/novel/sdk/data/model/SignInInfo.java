package app.novel.sdk.data.model;

public class SignInInfo {
}
