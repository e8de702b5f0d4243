package com.hb.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in under the package the app names for the pinned-section list view, which no registry
 * serves there: it hands all the work on to de.halfbit's PinnedSectionListView, which does the
 * pinning.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    /** An adapter whose pinned view types stay at the top while the list scrolls. */
    public interface PinnedSectionListAdapter
            extends de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
