/*
 * Holder that pairs an opened camera with its id, facing and orientation, each fixed at
 * construction.
 */
package unnamed;

import android.hardware.Camera;

import com.evtanix.qrcodelib.camera.open.CameraFacing;

/**
 * Encapsulates a {@link android.hardware.Camera} instance, and the properties/characteristics
 * of that camera.
 */
public final class OpenCamera {
  /**
   * Has no getter and appears only in toString.
   */
  private final int cameraId;
  private final Camera camera;
  private final CameraFacing facing;
  private final int orientation;

  public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    // With id 1 and orientation 270 this gives "Camera #1 : ", then the facing's string, a comma
    // and 270.
    return "Camera #" + cameraId + " : " + facing + ',' + orientation;
  }

}
