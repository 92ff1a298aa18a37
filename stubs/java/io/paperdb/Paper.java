// Stand-in for Paper (io.paperdb.Paper): key-value books kept as files under the app's files folder.
package io.paperdb;

import android.content.Context;

import java.io.File;

/**
 * Each book is the folder files/io.paperdb/&lt;name&gt;, each key a file in it.
 */
public class Paper {

    private static final String DEFAULT_BOOK = "io.paperdb";

    private static File sRoot;

    public static void init(Context context) {
        sRoot = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static Book book(String name) {
        return new Book(new File(sRoot, name));
    }
}
