package app.viewsetup;

/** Handler of a view's setup; ViewFlags hands none out yet. */
public interface ViewSetupHandler {
}
