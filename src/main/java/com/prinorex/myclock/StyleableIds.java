package com.prinorex.myclock;

/**
 * Attribute sets that custom views read with obtainStyledAttributes; the attributes are declared in
 * res/values/attrs.xml.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final class InputConflictStyleable {

        /**
         * Read by InputConflictView at the indexes 0 edit text, 1 list view, 2 input panel,
         * 3 extra panel, 4 toggle text, 5 emoji button, 6 more button.
         */
        public static final int[] InputConflictView = R.styleable.InputConflictView;

        private InputConflictStyleable() {
        }
    }
}
