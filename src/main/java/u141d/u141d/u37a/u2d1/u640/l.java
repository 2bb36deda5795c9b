package u141d.u141d.u37a.u2d1.u640;

import app.core.proto.InvalidInputException;

/** The bytes read are not a valid message. */
public class l extends InvalidInputException {

    public l(String message) {
        super(message);
    }
}
