// Stand-in for the support library's SimpleItemAnimator: the start and finish reports of add and change animations.
package android.support.v7.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    public final void dispatchAddStarting(RecyclerView.ViewHolder item) {
        started(item);
    }

    public final void dispatchAddFinished(RecyclerView.ViewHolder item) {
        finished(item);
    }

    public final void dispatchChangeStarting(RecyclerView.ViewHolder item, boolean oldItem) {
        started(item);
    }

    public final void dispatchChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        finished(item);
    }
}
