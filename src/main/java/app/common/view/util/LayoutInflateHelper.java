/*
 * Inflates a layout with the inflater of the parent view's context; root and attachToRoot are
 * passed through, so the parent need not be the root.
 */
package app.common.view.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a list row from the parent's context.
 */
public final class LayoutInflateHelper {

    private LayoutInflateHelper() {
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
