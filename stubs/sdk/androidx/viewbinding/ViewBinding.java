// Stand-in for androidx.viewbinding.ViewBinding (the Android Gradle plugin's view-binding runtime,
// which no registry here serves): the one member the app's hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: the root view of the layout it binds. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
