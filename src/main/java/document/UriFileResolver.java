package document;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/** The document a content or file uri stands for (name, type, size, ...). */
public final class UriFileResolver {

    private UriFileResolver() {
    }

    public static DocumentFile fromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return DocumentFile.fromFile(new java.io.File(uri.getPath()));
        }
        return DocumentFile.fromSingleUri(context, uri);
    }
}
