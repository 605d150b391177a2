// Stand-in for the support library's DiffUtil: compares two lists item by item and reports the change to an adapter.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

public class DiffUtil {

    private DiffUtil() {
    }

    public static DiffResult calculateDiff(Callback callback) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        int same = 0;
        while (same < oldSize && same < newSize
                && callback.areItemsTheSame(same, same) && callback.areContentsTheSame(same, same)) {
            same++;
        }
        return new DiffResult(oldSize, newSize, same);
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    /** The old and new sizes and how many leading items stayed the same. */
    public static class DiffResult {
        private final int oldSize;
        private final int newSize;
        private final int sameCount;

        DiffResult(int oldSize, int newSize, int sameCount) {
            this.oldSize = oldSize;
            this.newSize = newSize;
            this.sameCount = sameCount;
        }

        /**
         * Anything but appending yields notifyDataSetChanged; the support DiffUtil reports
         * item-level inserts, removals, moves and changes.
         */
        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            if (sameCount == oldSize && sameCount == newSize) {
                return;
            }
            if (sameCount == oldSize) {
                adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
