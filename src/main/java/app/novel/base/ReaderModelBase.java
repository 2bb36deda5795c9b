package app.novel.base;

import u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d;

/** The base of a message builder: M is the message it builds, B the builder itself. */
public abstract class ReaderModelBase<M, B extends ReaderModelBase<M, B>> extends fWxdXu10dfWxdXu769u10d {
}
