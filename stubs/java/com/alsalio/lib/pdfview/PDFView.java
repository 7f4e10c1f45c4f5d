// Stand-in for com.alsalio.lib.pdfview.PDFView, the PDF view of the library whose exception classes
// are in src/main/java/com/alsalio/lib/pdfview/exception; its native renderer can't be had.
// This view reads the stream it is given on a worker thread, checks the %PDF header, opens it with
// android.graphics.pdf.PdfRenderer where that works and shows the pages in a list, rendering each
// page as it scrolls into view; where the renderer can't be had, the page count comes from counting
// the /Type /Page objects (in the file and in its Flate-compressed streams). A null stream, a read
// failure, a file that is not a PDF or one with no pages is reported to the OnErrorListener on the
// main thread. Members: fromStream, Configurator.onError and Configurator.load (called by
// home/pdfViewer/PdfViewerActivity.kt) and the (Context, AttributeSet) constructor the layout uses.

package com.alsalio.lib.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alsalio.lib.pdfview.exception.FileNotFoundException;
import com.alsalio.lib.pdfview.exception.PageRenderingException;
import com.alsalio.lib.pdfview.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ListView pageList;
    private int loadGeneration;
    private int pageCount;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private File documentFile;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageList = new ListView(context);
        pageList.setDivider(null);
        pageList.setBackgroundColor(Color.LTGRAY);
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(stream, onErrorListener);
        }
    }

    private void load(InputStream stream, OnErrorListener onError) {
        recycle();
        int generation = ++loadGeneration;
        File file = new File(getContext().getCacheDir(), "pdfview-" + System.nanoTime() + ".pdf");
        Thread worker = new Thread(() -> {
            Opened opened;
            try {
                opened = open(stream, file);
            } catch (Throwable t) {
                file.delete();
                mainHandler.post(() -> {
                    if (generation == loadGeneration) fail(onError, t);
                });
                return;
            }
            mainHandler.post(() -> {
                if (generation != loadGeneration) {
                    opened.close(file);
                    return;
                }
                show(opened, file);
            });
        }, TAG);
        worker.start();
    }

    private static final class Opened {
        int pageCount;
        PdfRenderer renderer;
        ParcelFileDescriptor descriptor;

        void close(File file) {
            if (renderer != null) renderer.close();
            try {
                if (descriptor != null) descriptor.close();
            } catch (IOException ignored) {
            }
            file.delete();
        }
    }

    private static Opened open(InputStream stream, File file) throws IOException {
        if (stream == null) {
            throw new FileNotFoundException("No PDF stream to load");
        }
        byte[] bytes;
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF document");
        }
        Opened opened = new Opened();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        try {
            opened.descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            opened.renderer = new PdfRenderer(opened.descriptor);
            opened.pageCount = opened.renderer.getPageCount();
        } catch (Exception | LinkageError rendererMissing) {
            opened.renderer = null;
        }
        if (opened.pageCount <= 0) {
            // No renderer here: keep the file closed and count the page objects instead.
            opened.close(file);
            opened.renderer = null;
            opened.descriptor = null;
            opened.pageCount = countPages(bytes, text);
        }
        if (opened.pageCount <= 0) {
            throw new IOException("The PDF document has no pages");
        }
        return opened;
    }

    /** Counts the /Type /Page objects of the file, in its plain text and in its Flate streams. */
    static int countPages(byte[] bytes, String text) {
        int count = count(text);
        Matcher stream = STREAM.matcher(text);
        int from = 0;
        while (stream.find(from)) {
            int start = stream.end();
            int end = text.indexOf("endstream", start);
            if (end < 0) break;
            Inflater inflater = new Inflater();
            inflater.setInput(bytes, start, end - start);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0) break;
                    out.write(buffer, 0, n);
                }
                count += count(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (DataFormatException notFlate) {
                // Not a Flate stream (an image, or another filter): it holds no page objects.
            } finally {
                inflater.end();
            }
            from = end + "endstream".length();
        }
        return count;
    }

    private static int count(String text) {
        int count = 0;
        Matcher page = PAGE_OBJECT.matcher(text);
        while (page.find()) count++;
        return count;
    }

    private void fail(OnErrorListener onError, Throwable t) {
        if (onError != null) {
            onError.onError(t);
        } else {
            Log.e(TAG, "load pdf error", t);
        }
    }

    private void show(Opened opened, File file) {
        pageCount = opened.pageCount;
        renderer = opened.renderer;
        descriptor = opened.descriptor;
        documentFile = renderer != null ? file : null;
        pageList.setAdapter(new PageAdapter(renderer, pageCount));
    }

    private void recycle() {
        pageList.setAdapter(null);
        if (renderer != null) renderer.close();
        renderer = null;
        try {
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
        }
        descriptor = null;
        if (documentFile != null) documentFile.delete();
        documentFile = null;
        pageCount = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        loadGeneration++;
        recycle();
        super.onDetachedFromWindow();
    }

    /** The pages, each rendered at the list's width when it comes into view. */
    private final class PageAdapter extends BaseAdapter {
        private final PdfRenderer pages;
        private final int count;

        PageAdapter(PdfRenderer pages, int count) {
            this.pages = pages;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView
                    ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setAdjustViewBounds(true);
            view.setBackgroundColor(Color.WHITE);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setImageBitmap(null);
            if (pages == null || pages != renderer) {
                return view;
            }
            try (PdfRenderer.Page page = pages.openPage(position)) {
                int width = parent.getWidth() > 0 ? parent.getWidth()
                        : getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, Math.round((float) width * page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                view.setImageBitmap(bitmap);
            } catch (Exception e) {
                Log.e(TAG, "Cannot render page " + position,
                        new PageRenderingException(position, e));
            }
            return view;
        }
    }
}
