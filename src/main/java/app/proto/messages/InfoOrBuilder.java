package app.proto.messages;

public interface InfoOrBuilder {

    void a(u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109 output);

    int b();

    boolean a();
}
