/*
 * A zoomable image view that draws crop boxes over the image and lets touches move or resize them.
 * Whenever the base class changes the image transform (layout, scale, reset, fit, pan), each box's
 * matrix is brought back in step and its display rect recomputed, so the boxes stay glued to the
 * image. Touch handling reads a CropImageHelper that must be set with setCropHelper before the
 * first touch. Once a crop is applied, touches are ignored. While a crop is pending, touches only
 * pick a box and the release commits it. Otherwise a down picks a box and handle, and later moves
 * drag it.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evredex.drugshop.app.MotionController;
import com.evredex.drugshop.component.CropBox;

import java.util.ArrayList;

public class CropImageView extends MotionController {

    /**
     * Hit-test result from the last ACTION_DOWN; it is reused as the handle for every dragEdge
     * call in the same gesture.
     */
    int activeHandle;

    public ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();

    private CropImageHelper cropHelper;

    /**
     * Previous touch position, so that each move passes only the distance since the last event.
     */
    float lastX;
    float lastY;

    /**
     * Box being dragged in the current gesture; null between gestures and reset on ACTION_UP.
     */
    CropBox selectedBox = null;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);

    	// Without an image there is no transform to map boxes onto, so nothing is resynced.
    	if (getImage() == null) return;
        for (CropBox box : cropBoxes) {
            // The whole image matrix is copied, so boxes take on the full new transform; any
            // active box is then zoomed back into view.
            box.matrix.set(getImageMatrix());
            box.updateDisplayRect();
            if (box.active) {
                zoomToBox(box);
            }
        }
       
    }

    @Override
    protected void onScaleChanged(float scale, float centerX, float centerY) {
        super.onScaleChanged(scale, centerX, centerY);
        for (CropBox box : cropBoxes) {
            box.matrix.set(getImageMatrix());
            box.updateDisplayRect();
        }
    }

    @Override
    protected void onImageReset() {
        super.onImageReset();
        for (CropBox box : cropBoxes) {
            box.matrix.set(getImageMatrix());
            box.updateDisplayRect();
        }
    }

    @Override
    protected void onImageFit() {
        super.onImageFit();
        for (CropBox box : cropBoxes) {
            box.matrix.set(getImageMatrix());
            box.updateDisplayRect();
        }
    }

    @Override
    protected void onTranslateChanged(float deltaX, float deltaY) {
        super.onTranslateChanged(deltaX, deltaY);
        for (int i = 0; i < cropBoxes.size(); ++i) {
            CropBox box = cropBoxes.get(i);
            // Only the pan delta is applied here, unlike the other callbacks, which copy the whole
            // image matrix; both keep box and image aligned.
            box.matrix.postTranslate(deltaX, deltaY);
            box.updateDisplayRect();
        }
    }
    
    /**
     * Every box is deactivated first and then at most the first one hit is activated, so
     * afterwards no more than one box is active, and none if the touch misses.
     */
    private void selectBoxAt(MotionEvent event) {
        for (int i = 0; i < cropBoxes.size(); ++i) {
            CropBox box = cropBoxes.get(i);
            box.setActive(false);
            box.updateDisplayRect();
        }
            
        // the first box under the touch point becomes active; a hit test of 1 means no hit
        for (int i = 0; i < cropBoxes.size(); ++i) {
            CropBox box = cropBoxes.get(i);
            int edge = box.hitTest(event.getX(), event.getY());
            if (edge == 1) {
                continue;
            }
            if (!box.isActive()) {
                box.setActive(true);
                box.updateDisplayRect();
            }
            break;
        }
            
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The helper is used without a null check, so setCropHelper is a precondition for any
    	// touch.
    	CropImageHelper helper = this.cropHelper;
    	// Returning false leaves the event unconsumed once the crop is final.
    	if (helper.cropApplied){
    		return false;
    	}
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        {
        	// In pending mode a down only chooses a box; no drag starts.
        	if (helper.pendingCrop) {
            	selectBoxAt(event);
            	break;
            }

            // Only the first box hit is taken, so overlapping boxes resolve by list order.
            for (int i = 0; i < cropBoxes.size(); ++i) {
                CropBox box = cropBoxes.get(i);
                int edge = box.hitTest(event.getX(), event.getY());
                // 1 means no hit, 32 means inside the box (move instead of resize)
                if (edge != 1) {
                    // The hit result is kept as the handle passed to dragEdge on later moves.
                    activeHandle = edge;
                    selectedBox = box;
                    lastX = event.getX();
                    lastY = event.getY();
                    selectedBox.setMode(activeHandle == 32 ? 
                	CropBox.HighlightMode.Move : CropBox.HighlightMode.Grow);
                    break;
                }
            }
            
            break;
        }

        case MotionEvent.ACTION_UP:
        {
        	// Commit: the active box becomes helper.cropBox, the others are hidden and the view
        	// zooms to it. The early return also skips the recentring below.
        	if (helper.pendingCrop) {
            	for (int i = 0; i < cropBoxes.size(); ++i) {
            		CropBox box = cropBoxes.get(i);
            		if (box.isActive()) {
            			helper.cropBox = box;
            			for (int j = 0; j < cropBoxes.size(); ++j) {
            				if (j == i) continue;
            				CropBox cbox = cropBoxes.get(j);
            				cbox.setHidden(true);
            			}
            			zoomToBox(box);
            			this.cropHelper.pendingCrop = false;
            			return true;
            		}
            	}
            } else {
            	// A normal release zooms to the edited box and clears its highlight.
            	if (selectedBox != null) {
            		zoomToBox(selectedBox);
            		selectedBox.setMode(CropBox.HighlightMode.None);
            	}
            }
            selectedBox = null;
            break;
        }

        case MotionEvent.ACTION_MOVE:
        {
        	if (helper.pendingCrop) {
            	selectBoxAt(event);
            	break;
            }
        	// If the down missed every box, moves do nothing.
        	if (selectedBox != null) {
            	selectedBox.dragEdge(activeHandle,
                	event.getX()-lastX, event.getY()-lastY);
            	lastX = event.getX();
            	lastY = event.getY();
            	// Pans the image when the dragged box's rect pushes past the view edges.
            	keepInBounds(selectedBox);
            }
            break;
        }
        }

        // Recentring runs after every move or release that reaches this point.
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            center(true, true);
            break;
        case MotionEvent.ACTION_UP:
            center(true, true);
            break;
        }

        return true;
    }

    /**
     * Computes how far cropRect overhangs each edge; left and top give positive shifts, right and
     * bottom negative ones, and left/top win when both sides overhang. Example: getLeft() 0 and
     * box left -20 give deltaLeft 20, so the view pans by 20.
     */
    private void keepInBounds(CropBox box) {
        Rect screenRect = box.cropRect;
        int deltaLeft = Math.max(0, getLeft() - screenRect.left);
        int deltaRight = Math.min(0, getRight() - screenRect.right);
        int deltaTop = Math.max(0, getTop() - screenRect.top);
        int deltaBottom = Math.min(0, getBottom() - screenRect.bottom);
        int dx = deltaLeft != 0 ? deltaLeft : deltaRight;
        int dy = deltaTop != 0 ? deltaTop : deltaBottom;
        if (dx != 0 || dy != 0) {
            panBy(dx, dy);
        }
    }

    /**
     * Aims for a zoom at which the box fills 60% of the tighter view dimension, never below 1.
     * Example: view 1000x800, box 250x400, scale 1: 2.4 vs 1.2, so the target is 1.2. The relative
     * change (1.2-1)/1.2 ≈ 0.17 exceeds 0.1, so it zooms. Smaller changes are skipped, but
     * keepInBounds always runs.
     */
    private void zoomToBox(CropBox box) {
        final Rect screen = box.cropRect;
        float width = screen.width();
        float height = screen.height();
        final float margin = 0.6f;
        float displayHeight = getHeight();
        float displayWidth = getWidth();
        float min = Math.min(displayWidth / width * margin, displayHeight/ height * margin);
        float zoomLevel = Math.max(1f, min * getScale());
        if (Math.abs(zoomLevel - getScale()) / zoomLevel > .1) {
            // The box centre in image coordinates is mapped to screen coordinates so the zoom
            // pivots on the box.
            final float[] coords = new float[] { box.imageCrop.centerX(), box.imageCrop.centerY() };
            getImageMatrix().mapPoints(coords);
            zoomTo(zoomLevel, coords[0], coords[1], 300F);
        }
        keepInBounds(box);
    }

    @Override
    protected void onDraw(Canvas ca) {
        // Boxes are drawn after the image so they appear on top.
        super.onDraw(ca);
        for (int i = 0; i < cropBoxes.size(); ++i) {
            CropBox box = cropBoxes.get(i);
            box.draw(ca);
        }
    }

    /**
     * Replaces all existing boxes with this single one.
     */
    public void setCropBox(CropBox box) {
        cropBoxes.clear();
        cropBoxes.add(box);
        invalidate();
    }

    public void setCropHelper(CropImageHelper cropHelper) {
        this.cropHelper = cropHelper;
    }

    /**
     * Installs the bitmap and a default square crop of 4/5 of the shorter side, centred with
     * integer division. Example: 1000x600 gives side 480 and crop (260,60,740,540).
     */
    public void loadBitmap(Bitmap bitmap) {
        this.setImageBitmap(bitmap);
        setupBitmap(bitmap, true);
        this.setImageMatrix(getImageViewMatrix());
        int w = getImageWidth();
        int h = getImageHeight();
        // The full image bounds are handed to the box alongside the default crop.
        Rect rect = new Rect(0,  0, w, h);
        int side = Math.min(w, h);
        side = side*4/5;
        int cx = (w-side)/2;
        int cy = (h-side)/2;
        RectF default_crop = new RectF(cx, cy, cx+side, cy+side);

        CropBox cbox = new CropBox(this);
        cbox.setup(this.getImageViewMatrix(), rect, default_crop,
                false, true);
        cbox.setActive(true);
        setCropBox(cbox);

        zoomToBox(cbox);

    	// The box starts unhighlighted after the initial zoom.
    	cbox.setMode(CropBox.HighlightMode.None);
    	center(true, true);
    	invalidate();
    }
}
