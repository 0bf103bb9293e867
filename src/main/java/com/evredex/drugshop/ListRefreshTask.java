/*
 * Updates the crop view after face detection: it sets the helper's pending flag, calls
 * cropCenterSquare, redraws, then activates the first crop box.
 */
package com.evredex.drugshop;

class ListRefreshTask implements Runnable {
    final FaceDetectTask detectTask;

    ListRefreshTask(FaceDetectTask detectTask) {
        this.detectTask = detectTask;
    }

    @Override
	public void run() {
        // A faceCount of 2 or more gives true; 0 or 1 gives false.
        this.detectTask.cropHelper.pendingCrop = this.detectTask.faceCount > 1;
        this.detectTask.cropCenterSquare();
        this.detectTask.cropHelper.cropView.invalidate();
        // An empty box list leaves cropBox as it was.
        if (this.detectTask.cropHelper.cropView.cropBoxes.size() > 0) {
            this.detectTask.cropHelper.cropBox = this.detectTask.cropHelper.cropView.cropBoxes.get(0);
            this.detectTask.cropHelper.cropBox.setActive(true);
        }
    }
}
