package app.context;

import android.content.Context;

/**
 * Gives storage code the application context. APP sets provider in onCreate.
 */
public final class AppContextHolder {
    public static ContextProvider provider;

    public interface ContextProvider {
        Context getContext();
    }
}
