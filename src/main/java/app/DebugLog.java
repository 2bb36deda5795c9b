package app;

public class DebugLog {


}
