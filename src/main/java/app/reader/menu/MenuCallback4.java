package app.reader.menu;

/**
 * Has no methods; LoadingOverlay.dismiss casts instances to FBReaderLoadingCallback.
 */
public interface MenuCallback4
{
}
