// Stand-in for the image cropper's view type: only the crop shapes are called.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }
}
