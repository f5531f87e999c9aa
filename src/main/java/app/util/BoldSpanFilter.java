package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import java.util.LinkedList;

import spans.MarkdownItem;
import spans.SpanContent;
import spans.SpanFilter;

public class BoldSpanFilter implements SpanFilter {

    public BoldSpanFilter(Context context) {
    }

    @Override
    public void apply(SpanContent content) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        LinkedList<SpanContent.Entry> spans = content.spans;
        // With no span list nothing is added and the applied flag is left unchanged.
        if (spans != null) {
            spans.add(new SpanContent.Entry(boldSpan));
            content.applied = true;
        }
    }

    @Override
    public boolean accepts(MarkdownItem markdownItem) {
        // Matches only the bold markdown item, using MarkdownItem equality.
        return markdownItem.equals(MarkdownItem.bold());
    }

}
