// Stand-in for Play services' OnCompleteListener: told when a Task has finished, well or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
