// Stand-in for androidx.viewbinding.ViewBindings (the Android Gradle plugin's view-binding runtime,
// which no registry here serves): the lookup the app's hand-written bindings call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups used by bindings. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Finds the view with the given id among rootView's descendants, rootView itself excluded. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
