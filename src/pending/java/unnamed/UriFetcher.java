/*
 * Loads the resource at a Uri and returns it wrapped in a LoadResult.
 */
package unnamed;

import android.net.Uri;

public interface UriFetcher {
    LoadResult<UriResource> fetch(Uri uri);
}
