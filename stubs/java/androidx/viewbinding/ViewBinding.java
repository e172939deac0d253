/*
 * Stand-in for androidx.viewbinding (not served by Maven Central): only what databinding/ calls.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one inflated layout. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
