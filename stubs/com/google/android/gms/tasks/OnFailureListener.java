// Stand-in for Play services' OnFailureListener: told when a Task has failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
