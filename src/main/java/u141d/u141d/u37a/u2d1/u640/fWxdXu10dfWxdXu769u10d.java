package u141d.u141d.u37a.u2d1.u640;

/** The base of the message builders. */
public abstract class fWxdXu10dfWxdXu769u10d {
}
