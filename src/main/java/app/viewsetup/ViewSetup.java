package app.viewsetup;

/** Setup applied to a view; ViewFlags hands none out yet. */
public interface ViewSetup {
}
