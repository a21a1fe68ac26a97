/*
 * Holds a debug flag that is fixed at construction, plus mutable text fields and a raw key-value
 * map. The text fields start as empty strings, but errorMessage starts as null, so callers can
 * tell "unset" apart from "empty".
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

import app.context.BaseContext;

public class DialogConfig
extends BaseContext
{
    public final boolean debug;

    public String title4 = "";

    public String subtitle = "";

    public String message = "";

    public String errorMessage;

    public final Map extras;


    public DialogConfig(boolean debug
    ) {

        super(null);

        this.debug = debug;

        errorMessage = null;

        extras = new HashMap<>();
    }
}
