/*
 * A page asks the screen through isFitCenter rather than storing the mode itself.
 */
package app.listeners;

/**
 * What an image pager's page asks of its screen: a tap on the image toggles the full-screen mode,
 * and the mode says how the image is scaled (fit in full screen, cropped otherwise).
 */
public interface ImagePagerListener {

    void onImageClick();

    Boolean isFitCenter();
}
