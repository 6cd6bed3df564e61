/** Stand-in for AndroidPdfViewer's PDFView (a renderer, not rebuilt): shows the pages of a PDF stream, rendered by Android's PdfRenderer, one under another, and reports the page in view or the error. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends ScrollView {
    private final LinearLayout mPages;
    private boolean mSwipeEnabled = true;
    private OnPageChangeListener mOnPageChangeListener;
    private int mCurrentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = mPages.getChildCount() - 1; i >= 0; i--) {
            if (mPages.getChildAt(i).getTop() <= t) {
                showPage(i);
                break;
            }
        }
    }

    private void showPage(int page) {
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(page, mPages.getChildCount());
            }
        }
    }

    private void render(File file, int defaultPage) throws Exception {
        mPages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            // Each page is drawn at once into a full-width bitmap that is kept for as long as the
            // page is shown; the library instead renders only the visible parts on demand.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    mPages.addView(image);
                }
            }
        }
        final int page = Math.max(0, Math.min(defaultPage, mPages.getChildCount() - 1));
        mCurrentPage = -1;
        showPage(page);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, mPages.getChildAt(page) == null ? 0 : mPages.getChildAt(page).getTop());
            }
        });
    }

    /** Settings of one load of a document. */
    public class Configurator {
        private final InputStream mStream;
        private boolean mEnableSwipe = true;
        private int mDefaultPage;
        private OnPageChangeListener mPageChangeListener;
        private OnErrorListener mErrorListener;

        private Configurator(InputStream stream) {
            mStream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            mEnableSwipe = enableSwipe;
            return this;
        }

        /** Pages are laid out one under another here, so only false (vertical) is offered. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /** Pages are shown at the view's width here, with no zoom, so a double tap does nothing. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        /** Copies the stream to a file off the main thread, then renders it on the main thread. */
        public void load() {
            mSwipeEnabled = mEnableSwipe;
            mOnPageChangeListener = mPageChangeListener;
            final Handler main = new Handler(Looper.getMainLooper());
            // The stream is copied to a cache file here because PdfRenderer needs a seekable file
            // descriptor; each load by the same view reuses that file name. The library instead
            // reads the stream into memory.
            final File file = new File(getContext().getCacheDir(), "pdfview-" + System.identityHashCode(PDFView.this) + ".pdf");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Throwable error = null;
                    try (InputStream in = mStream; OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    final Throwable copyError = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (copyError != null) {
                                    throw copyError;
                                }
                                render(file, mDefaultPage);
                            } catch (Throwable t) {
                                if (mErrorListener != null) {
                                    mErrorListener.onError(t);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
