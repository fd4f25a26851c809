// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry serves here.
// Written from the app's calls: a text view that shows its content folded to a few lines with an
// ellipsis, and unfolds it to full length (and back) when tapped.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 4;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        applyFold();
        setOnClickListener(v -> {
            expanded = !expanded;
            applyFold();
        });
    }

    /** Shows {@code content} (null shows nothing), folded. */
    public void setContent(String content) {
        expanded = false;
        applyFold();
        setText(content == null ? "" : content);
    }

    private void applyFold() {
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
