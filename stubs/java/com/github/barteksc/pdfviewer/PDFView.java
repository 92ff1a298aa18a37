// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): opens the file with PDFBox and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PDFView extends FrameLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Collects the listeners; load reads the document at once and reports its page count or error.
     */
    public class Configurator {

        private final File mFile;
        private OnLoadCompleteListener mOnLoad;
        private OnErrorListener mOnError;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mOnError = listener;
            return this;
        }

        /**
         * The handler is ignored, unlike the library's.
         */
        public Configurator linkHandler(LinkHandler linkHandler) {
            return this;
        }

        /**
         * Runs on the calling thread and calls back before returning, whereas the library decodes
         * in the background and calls back later.
         */
        public void load() {
            int pages;
            try (PDDocument document = PDDocument.load(mFile)) {
                pages = document.getNumberOfPages();
            } catch (Exception e) {
                if (mOnError != null) {
                    mOnError.onError(e);
                }
                return;
            }
            if (mOnLoad != null) {
                mOnLoad.loadComplete(pages);
            }
        }
    }
}
