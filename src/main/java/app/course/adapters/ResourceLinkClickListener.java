/*
 * Opens the link of the resource at a fixed position with an ACTION_VIEW intent. It asks the
 * adapter's authLib for the link text and parses that into a Uri.
 */
package app.course.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ResourceLinkClickListener implements View.OnClickListener {

    public final ResourceAdapter adapter;
    public final int position;

    public ResourceLinkClickListener(ResourceAdapter resourceAdapter, int position) {
        this.adapter = resourceAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.authLib.GetResourceLink(adapter.resources.get(position))));
        view.getContext().startActivity(browserIntent);
    }
}
