package app.camera;

/**
 * Supplies the current zoom ratio.
 */
public interface ZoomRatioProvider {

    /**
     * Plain float. No range is enforced by this interface.
     */
    float getZoomRatio();
}
