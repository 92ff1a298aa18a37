// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.model.LinkTapEvent): a tap on a link in the document.
package com.github.barteksc.pdfviewer.model;

public class LinkTapEvent {

    /**
     * The tapped link; uri is null for a link inside the document.
     */
    public static class Link {

        private final String mUri;

        public Link(String uri) {
            mUri = uri;
        }

        public String getUri() {
            return mUri;
        }
    }

    private final Link mLink;

    public LinkTapEvent(Link link) {
        mLink = link;
    }

    public Link getLink() {
        return mLink;
    }
}
