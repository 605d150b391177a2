// Stand-in for the support library's DefaultItemAnimator: fades added items in, and changed ones from the old view to the new.
package android.support.v7.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DefaultItemAnimator extends SimpleItemAnimator {

    /**
     * Changes also fade in 120 ms here; the real animator gives changes 250 ms.
     */
    private static final long DURATION = 120;

    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder[]> pendingChanges = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The same holder gives false here; the real animator runs a move animation instead.
        if (oldHolder == newHolder || newHolder == null) {
            return false;
        }
        endAnimation(oldHolder);
        endAnimation(newHolder);
        newHolder.itemView.setAlpha(0);
        pendingChanges.add(new RecyclerView.ViewHolder[]{oldHolder, newHolder});
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (final RecyclerView.ViewHolder holder : pendingAdds) {
            dispatchAddStarting(holder);
            fade(holder.itemView, 1, new Runnable() {
                @Override
                public void run() {
                    dispatchAddFinished(holder);
                }
            });
        }
        pendingAdds.clear();
        for (final RecyclerView.ViewHolder[] change : pendingChanges) {
            dispatchChangeStarting(change[0], true);
            dispatchChangeStarting(change[1], false);
            fade(change[0].itemView, 0, new Runnable() {
                @Override
                public void run() {
                    change[0].itemView.setAlpha(1);
                    dispatchChangeFinished(change[0], true);
                }
            });
            fade(change[1].itemView, 1, new Runnable() {
                @Override
                public void run() {
                    dispatchChangeFinished(change[1], false);
                }
            });
        }
        pendingChanges.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        if (pendingAdds.remove(item)) {
            item.itemView.setAlpha(1);
        }
        item.itemView.setAlpha(1);
    }

    private static void fade(View view, float alpha, Runnable end) {
        view.animate().alpha(alpha).setDuration(DURATION).withEndAction(end).start();
    }
}
