package app.reader.menu;

/**
 * Has no methods; LoadingOverlay.dismiss casts instances to FBReader$2.
 */
public interface MenuCallback4
{
}
