// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.model.LinkTapEvent): a tap on a link in the document (the stand-in PDFView draws no links, so it makes none).
package com.github.barteksc.pdfviewer.model;

public class LinkTapEvent {

    /**
     * The tapped link; uri is null for a link inside the document.
     */
    public static class Link {

        private String mUri;

        public String getUri() {
            return mUri;
        }
    }

    private Link mLink;

    public Link getLink() {
        return mLink;
    }
}
