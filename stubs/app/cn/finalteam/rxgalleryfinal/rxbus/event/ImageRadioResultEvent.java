/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent),
 * written for this project: no registry serves the library.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.io.File;

/**
 * One image was picked (single choice).
 */
public class ImageRadioResultEvent {

    private final File file;

    public ImageRadioResultEvent(File file) {
        this.file = file;
    }

    /** The picked image, copied to a local file. */
    public File getResult() {
        return file;
    }
}
