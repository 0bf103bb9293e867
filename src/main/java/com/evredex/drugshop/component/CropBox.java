/*
 * Draws and edits a crop box over an image shown in a view, keeping the box in two coordinate
 * spaces: imageCrop in image pixels and cropRect in view pixels, linked by the copied matrix.
 * setup must run first, since draw, hitTest and dragEdge all read the matrix, the rects and the
 * grip drawables it sets. hitTest turns a touch into edge flags or MOVE. dragEdge converts the
 * finger delta into image units and calls offsetCrop or resizeCrop, which keep imageCrop inside
 * imageRect, refresh cropRect and invalidate the view. draw then shades the view outside cropRect
 * and paints the border and grips.
 */
package com.evredex.drugshop.component;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evredex.drugshop.R;

public class CropBox {

    /**
     * Grow is the only mode draw checks, and only in circle mode, where it adds a single grip on
     * the rim; setMode invalidates the view only when the mode actually changes.
     */
    public static enum HighlightMode { None, Move, Grow }

    private static final String TAG = "HighlightView";

    View view;
    private HighlightMode mode = HighlightMode.None;
    /**
     * Crop box in view pixels, rebuilt from imageCrop by mapToDisplay after each offset, resize or
     * updateDisplayRect; draw and the circle radius in hitTest read it.
     */
    public Rect cropRect;

    private boolean fixedAspect = false;
    /**
     * Width over height of the crop given to setup; when fixedAspect is set, resizeCrop derives
     * one axis delta from the other with it.
     */
    private float aspectRatio;

    /**
     * Bit flags returned by hitTest. Edge hits are ORed onto NONE, so a touch near the left and
     * top edges yields NONE|LEFT|TOP = 11, while MOVE replaces NONE outright.
     */
    public static final int NONE = 1 << 0;
    public static final int LEFT = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int TOP = 1 << 3;
    public static final int BOTTOM = 1 << 4;
    public static final int MOVE = 1 << 5;

    private boolean circleMode = false;

    private final Paint activeShadePaint = new Paint();
    private final Paint inactiveShadePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Drawable gripDrawable;
    private Drawable gripDrawableAlt;
    boolean hidden;
    public boolean active;
    /**
     * Copy of the image-to-view matrix taken in setup, so a later change to the caller's matrix
     * reaches the box only if assigned to this field before updateDisplayRect.
     */
    public Matrix matrix;

    public RectF imageRect;
    /**
     * Crop in image pixels; setup stores the caller's RectF itself, so offsets and resizes here
     * change that object too.
     */
    public RectF imageCrop;

    public CropBox(View view) {
        this.view = view;
    }

    private void loadGripDrawables() {
        Resources resources = view.getResources();
        gripDrawable = resources.getDrawable(R.drawable.gl_indicator_autocrop);
        gripDrawableAlt = resources.getDrawable(R.drawable.gl_indicator_autocrop2);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * A hidden box draws nothing; an inactive one is outlined in black only; an active one has the
     * view outside it shaded before the border and grips are drawn.
     */
    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }

        canvas.save();
        Path path = new Path();
        if (!isActive()) {
        	borderPaint.setColor(0xff000000);
            canvas.drawRect(cropRect, borderPaint);
        } else {
            Rect viewDrawingRect = new Rect();
            view.getDrawingRect(viewDrawingRect);

            if (circleMode) {
                float width = cropRect.width();
                float height = cropRect.height();

                path.addCircle(
                    cropRect.left + (width / 2),
                    cropRect.top + (height / 2),
                    width / 2,
                    Path.Direction.CW);
                borderPaint.setColor(0xffef04d6);
            } else {
                path.addRect(new RectF(cropRect), Path.Direction.CW);
                borderPaint.setColor(0xffffffff);
            }

            // The view's rectangle minus cropRect is split into rectangles and each is filled with
            // the shade; the subtracted area is the rectangle even in circle mode, so the corners
            // around the circle stay unshaded.
            Region region = new Region();
            region.set(viewDrawingRect);
            region.op(cropRect, Region.Op.DIFFERENCE);

            RegionIterator iterator = new RegionIterator(region);
            Rect r = new Rect();
            while (iterator.next(r)) {
                canvas.drawRect(r, isActive() ? activeShadePaint : inactiveShadePaint);
            }

            canvas.restore();
            // The border is stroked after the shade so it sits on top of it.
            canvas.drawPath(path, borderPaint);

            if (mode == HighlightMode.Grow && circleMode) {
                int width = gripDrawable.getIntrinsicWidth();
                int height = gripDrawable.getIntrinsicHeight();

                // The grip sits on the rim at 45 degrees, up and right of the centre: for a
                // 200-pixel-wide box, radius = round(100 × cos 45°) = 71, then half the grip size
                // is subtracted to centre it there.
                int radius = (int) Math.round(cropRect.width() / 2.0 * Math.cos(Math.PI / 4.0));
                int x = cropRect.left + cropRect.width() / 2 + radius - width / 2;
                int y = cropRect.top + cropRect.height() / 2 - radius - height / 2;

                gripDrawable.setBounds(x, y, x + gripDrawable.getIntrinsicWidth(), y + gripDrawable.getIntrinsicHeight());
                gripDrawable.draw(canvas);
            }

            // In rectangle mode four corner grips are drawn, alternating the two drawables, all
            // sized from gripDrawable's intrinsic size.
            if (!circleMode) {
                int left = cropRect.left + 1;
                int right = cropRect.right + 1;
                int top = cropRect.top + 4;
                int bottom = cropRect.bottom + 3;

                int halfGripWidth = gripDrawable.getIntrinsicWidth() / 2;
                int halfGripHeight = gripDrawable.getIntrinsicHeight() / 2;

                gripDrawableAlt.setBounds(left - halfGripWidth, top - halfGripHeight, left + halfGripWidth, top + halfGripHeight);
                gripDrawableAlt.draw(canvas);

                gripDrawable.setBounds(right - halfGripWidth, top - halfGripHeight, right + halfGripWidth, top + halfGripHeight);
                gripDrawable.draw(canvas);

                gripDrawable.setBounds(left - halfGripWidth, bottom - halfGripHeight, left + halfGripWidth, bottom + halfGripHeight);
                gripDrawable.draw(canvas);

                gripDrawableAlt.setBounds(right - halfGripWidth, bottom - halfGripHeight, right + halfGripWidth, bottom + halfGripHeight);
                gripDrawableAlt.draw(canvas);
            }
        }
    }

    public void setMode(HighlightMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * Reports which part of the displayed box lies under (x, y) in view pixels, with a 20-pixel
     * tolerance.
     */
    public int hitTest(float x, float y) {
        Rect displayRect = mapToDisplay();

        if (circleMode) {
            float distX = x - displayRect.centerX();
            float distY = y - displayRect.centerY();

            int distance = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = cropRect.width() / 2;
            int delta = Math.abs(distance - radius);
            int yfirst = Math.abs(distY) > Math.abs(distX) ? 1 : 0;

            // Within 20 pixels of the rim the dominant axis picks one edge: radius 100 and a touch
            // 95 pixels straight above the centre gives delta 5 and TOP; inside the rim is MOVE,
            // outside is NONE.
            boolean nearRim = delta <= 20;
            if (nearRim) {
                return yfirst != 0 ? (distY < 0 ? TOP : BOTTOM) : (distX < 0 ? LEFT : RIGHT);
            } else if (distance < radius) {
                return MOVE;
            } else {
                return NONE;
            }
        } else {
            // An edge counts when the touch is within 20 pixels of its line and inside the box
            // widened by 20 on the other axis; for a box (100,100)-(300,200), a touch at (105,150)
            // returns NONE|LEFT = 3.
            boolean verticalCheck = (y >= displayRect.top - 20) && (y < displayRect.bottom + 20);
            boolean horizCheck = (x >= displayRect.left - 20) && (x < displayRect.right + 20);

            int retval = NONE;

            if ((Math.abs(displayRect.left - x) < 20) && verticalCheck) {
                retval |= LEFT;
            }

            if ((Math.abs(displayRect.right - x) < 20) && verticalCheck) {
                retval |= RIGHT;
            }

            if ((Math.abs(displayRect.top - y) < 20) && horizCheck) {
                retval |= TOP;
            }

            if ((Math.abs(displayRect.bottom - y) < 20) && horizCheck) {
                retval |= BOTTOM;
            }

            // MOVE is chosen only when no edge was hit and the point lies inside the box.
            if ((retval == NONE) && displayRect.contains((int) x, (int) y)) {
                retval = MOVE;
            }
            return retval;
        }
    }

    /**
     * dx and dy are view-pixel deltas, scaled to image pixels by crop size over displayed size, so
     * a 400-pixel crop shown 200 wide doubles them.
     */
    public void dragEdge(int edge, float dx, float dy) {
        Rect r = mapToDisplay();
        if (edge == NONE) {
            return;
        }

        if (edge == MOVE) {
            offsetCrop(imageCrop.width() / r.width() * dx, imageCrop.height() / r.height() * dy);
        } else {
            // Axes the edge flags don't name are zeroed, and LEFT and TOP flip the sign so pulling
            // those edges outward grows the box: dragging LEFT by -10 view pixels at scale 2 gives
            // newDx = 20, and resizeCrop widens the crop by 40, 20 on each side.
            float newDx = ((edge & (LEFT | RIGHT)) == 0) ? 0.0f : dx;
            float newDy = ((edge & (TOP | BOTTOM)) == 0) ? 0.0f : dy;

            newDx *= (imageCrop.width() / r.width()) * ((edge & LEFT) != 0 ? -1 : 1);
            newDy *= (imageCrop.height() / r.height()) * ((edge & TOP) != 0 ? -1 : 1);

            resizeCrop(newDx, newDy);
        }
    }

    /**
     * After the move, any overrun past imageRect's left or top is pushed back first, then any past
     * right or bottom; a crop left edge at -15 with image left 0 is shifted by +15.
     */
    void offsetCrop(float dx, float dy) {
        Rect invalRect = new Rect(cropRect);

        imageCrop.offset(dx, dy);
        imageCrop.offset(
            Math.max(0, imageRect.left - imageCrop.left),
            Math.max(0, imageRect.top - imageCrop.top));
        imageCrop.offset(
            Math.min(0, imageRect.right - imageCrop.right),
            Math.min(0, imageRect.bottom - imageCrop.bottom));

        cropRect = mapToDisplay();
        invalRect.union(cropRect);
        invalRect.inset(-10, -10);
        view.invalidate();
    }

    /**
     * Grows or shrinks the crop symmetrically about its centre, by dx on each side horizontally
     * and dy vertically, in image pixels.
     */
    void resizeCrop(float dx, float dy) {
        // With a fixed aspect the non-zero delta drives the other, dx taking precedence.
        if (fixedAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(imageCrop);
        // Growth is capped to what still fits the image: image 500 wide, crop 480 and dx 20 would
        // give 520, so dx becomes (500 - 480) / 2 = 10; height works the same way, and a fixed
        // aspect recomputes the partner delta.
        if (dx > 0f && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2;
            if (fixedAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0f && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2;
            if (fixedAspect) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        // A result narrower than 25 image pixels, or shorter than 25 divided by the aspect ratio
        // when fixed, is rejected and the crop is left unchanged.
        float minWidth = 25F;
        if (r.width() < minWidth) {
            return;
        }

        float minHeight = fixedAspect ? minWidth / aspectRatio : minWidth;
        if (r.height() < minHeight) {
            return;
        }
        // A box that now pokes past one side of the image is slid back inside without changing its
        // size.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0f);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0f);
        }
        if (r.top < imageRect.top) {
            r.offset(0f, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0f, -(r.bottom - imageRect.bottom));
        }
        imageCrop.set(r);
        cropRect = mapToDisplay();
        view.invalidate();
    }

    public Rect getCropRect() {
        return new Rect((int) imageCrop.left,
                (int) imageCrop.top,
                (int) imageCrop.right,
                (int) imageCrop.bottom);
    }

    /**
     * Maps imageCrop through matrix and rounds each side to the nearest view pixel, so both must
     * already be set by setup.
     */
    private Rect mapToDisplay() {
        RectF r = new RectF(imageCrop.left, imageCrop.top, imageCrop.right, imageCrop.bottom);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left),
                Math.round(r.top),
                Math.round(r.right),
                Math.round(r.bottom));
    }

    public void updateDisplayRect() {
        cropRect = mapToDisplay();
    }

    /**
     * Circle mode forces a fixed aspect; the ratio comes from the given crop, so its height must
     * be non-zero.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
        if (circle) {
            keepAspect = true;
        }

        matrix = new Matrix(m);
        imageCrop = cropRect;
        this.imageRect = new RectF(imageRect);
        fixedAspect = keepAspect;
        circleMode = circle;

        aspectRatio = imageCrop.width() / imageCrop.height();
        this.cropRect = mapToDisplay();

        activeShadePaint.setARGB(125, 50, 50, 50);
        inactiveShadePaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(3F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        mode = HighlightMode.None;
        loadGripDrawables();
    }
}
