/*
 * Builds a PrecomputedText.Params.Builder from a TextPaint in one static call; the platform class
 * needs API 28 or later.
 */
package androidx.core.text;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class BZbobB2S_2 {
    public static PrecomputedText.Params.Builder o5S8S08z(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
