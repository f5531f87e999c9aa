/*
 * Sets a sans-serif typeface on text views and input layouts, and sets the text direction on text
 * views. The single-letter methods all end in apply or in TextInputLayout.setTypeface, and u and v
 * only forward to t and s. The int constructor sets nothing, so context and activity stay null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text styler: regular, bold or light (dates) typeface, laid out right-to-left when the
 * stored language is Arabic. Also used as a plain three-slot holder (a, b, c).
 */
public class TextStyler {

    public Object a;
    public Object b;
    public Object c;
    public Context context;
    public Activity activity;

    public TextStyler(int slots) {
    }

    public TextStyler(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    private Typeface typeface(int style) {
        return Typeface.create(Typeface.SANS_SERIF, style);
    }

    private void apply(TextView view, Typeface face) {
        // A null view is skipped without error.
        if (view == null) return;
        view.setTypeface(face);
        // Only a stored "ar", in any letter case, gives TEXT_DIRECTION_ANY_RTL; any other
        // language, or none, uses first-strong detection. The language is read again on every
        // call, so a change applies to the next view styled.
        view.setTextDirection("ar".equalsIgnoreCase(LocaleHelper.getPersistedLanguage(context))
                ? TextView.TEXT_DIRECTION_ANY_RTL : TextView.TEXT_DIRECTION_FIRST_STRONG);
    }

    /** Regular text. */
    public void t(TextView view) {
        apply(view, typeface(Typeface.NORMAL));
    }

    /** Bold text (titles). */
    public void r(TextView view) {
        apply(view, typeface(Typeface.BOLD));
    }

    /** Light text (dates). */
    public void q(TextView view) {
        apply(view, Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    /** Input text. */
    public void u(TextView view) {
        t(view);
    }

    /** A text field's hint and error texts. */
    public void s(TextInputLayout layout) {
        // Unlike apply, this has no null check and sets no text direction.
        layout.setTypeface(typeface(Typeface.NORMAL));
    }

    public void v(TextInputLayout layout) {
        s(layout);
    }
}
