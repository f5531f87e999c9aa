package app.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import spans.MarkdownItem;
import spans.SpanContent;
import spans.SpanFilter;
import styles.ColorSpan;

public class ColorSpanFilter implements SpanFilter {

    public int color;
    public HashSet<MarkdownItem> allowedItems;

    public ColorSpanFilter(int color, Collection<MarkdownItem> allowedItems) {
        this.color = color;
        // Copies the items into a set, so later changes to the caller's collection have no effect
        // and duplicates collapse; a null collection throws.
        this.allowedItems = new HashSet<>(allowedItems);
    }

    @Override
    public void apply(SpanContent content) {
        ColorSpan colorSpan = new ColorSpan(8f, color);
        LinkedList<SpanContent.Entry> spans = content.spans;
        // With no span list nothing is added and the applied flag is left unchanged.
        if (spans != null) {
            spans.add(new SpanContent.Entry(colorSpan));
            content.applied = true;
        }
    }

    @Override
    public boolean accepts(MarkdownItem markdownItem) {
        // Membership uses MarkdownItem equals and hashCode.
        return allowedItems.contains(markdownItem);
    }

}
