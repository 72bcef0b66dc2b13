// Stand-in for the outside page-curl renderer (not the real library): shows one page flat, with no
// curl, and turns one page on a horizontal swipe (to the right: the index goes down).
package com.zalvoria.kids.HijabGirls.Story;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CurlView extends View {
    public static final int SHOW_ONE_PAGE = 1;

    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private PageProvider pageProvider;
    private SizeChangedObserver sizeChangedObserver;
    private final CurlPage page = new CurlPage();
    private final Rect pageRect = new Rect();
    private float marginLeft, marginTop, marginRight, marginBottom;
    private int currentIndex;
    private float downX;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        updatePage();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        sizeChangedObserver = observer;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        updatePage();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The mode is ignored and one page always shows, whereas the page-curl library's CurlView
     * switches between one-page and two-page display.
     */
    public void setViewMode(int viewMode) {
    }

    public void setMargins(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
        updatePage();
    }

    private void updatePage() {
        int w = getWidth(), h = getHeight();
        if (pageProvider == null || w == 0 || h == 0) {
            return;
        }
        pageRect.set((int) (w * marginLeft), (int) (h * marginTop),
                w - (int) (w * marginRight), h - (int) (h * marginBottom));
        pageProvider.updatePage(page, pageRect.width(), pageRect.height(), currentIndex);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page.front != null) {
            canvas.drawBitmap(page.front, null, pageRect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pageProvider != null) {
            float dx = event.getX() - downX;
            int next = currentIndex + (dx > 0 ? -1 : 1);
            if (Math.abs(dx) > getWidth() / 10f && next >= 0 && next < pageProvider.getPageCount()) {
                setCurrentIndex(next);
            }
        }
        return true;
    }
}
