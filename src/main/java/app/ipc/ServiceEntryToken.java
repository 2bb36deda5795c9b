package app.ipc;

public class ServiceEntryToken {
}
