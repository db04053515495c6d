package android.support.v7.recyclerview;

public final class R {

    public static final class styleable {

        /**
         * Styleable attribute ids for RecyclerView; each RecyclerView_ constant below is an index into
         * this array, not an attribute id.
         */
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;

        static {
            RecyclerView = new int[] {
                    16842948, 2130772054, 2130772055, 2130772056, 2130772057
            };
        }
    }
}
