package com.sellelia.applock;

/**
 * Attribute sets of the app's own widgets, in the order of the indices that the widgets read.
 * Each array is ascending, as obtainStyledAttributes needs: aapt numbers the attrs in the order
 * res/values/attrs_base.xml declares them.
 */
public final class Attrs {

    private Attrs() {
    }

    /**
     * Widgets read each value by its position in these arrays. Reordering an entry changes which
     * attribute a widget gets, and each array must stay ascending for obtainStyledAttributes.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /** AppLockTitleBar: title, back arrow enabled. */
        public static final int[] ALTitleBar = {
                R.attr.altb_title, R.attr.altb_backEnabled
        };

        /** FileLockTitleBar: title, select area shown, back arrow enabled. */
        public static final int[] FileTitleBar = {
                R.attr.ftb_title, R.attr.ftb_selectEnable, R.attr.ftb_backEnabled
        };

        /** AppLockPreference: icon, title, title colour, summary, summary colour, switch, arrow, hide divider. */
        public static final int[] AlPreference = {
                R.attr.alp_icon, R.attr.alp_title, R.attr.alp_titleColor, R.attr.alp_summary,
                R.attr.alp_summaryColor, R.attr.alp_isSwitch, R.attr.alp_rightArrow,
                R.attr.alp_hideBottom
        };
    }
}
