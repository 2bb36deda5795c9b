package app.novel.sdk.data.model;

public class SignInInfo {

    public boolean isSign; // GEN
    public /*?*/Object firstInfoTime; // GEN
    public /*?*/Object firstInfoSuffix; // GEN
    public /*?*/Object secondInfo; // GEN
    public /*?*/Object buttonText; // GEN
    public /*?*/Object welfareCommand; // GEN
    public static /*?*/Object getWelfareType(SignInInfo a0) { // GEN
        return null;
    }
}
