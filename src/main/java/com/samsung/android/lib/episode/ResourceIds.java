package com.samsung.android.lib.episode;

// Generated resource ids of the library's id and raw resources.
public final class ResourceIds {
    private ResourceIds() {}

    /**
     * Generated values; they must match the built resource table and are not hand-edited.
     */
    public static final class id {
        private id() {
        }
        public static int view_tree_lifecycle_owner = 2131363357;
    }

    public static final class raw {
        private raw() {
        }
        public static int action_key_map = 2131886080;
    }
}
